/*
 * Receives page-change callbacks from a ViewPager on behalf of a HotCakeFloor; each of the three
 * callbacks returns without doing anything, so paging has no effect here.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.support.v4.view.ViewPager;

final class HotCakePageListener implements ViewPager.OnPageChangeListener {

    final HotCakeFloor floor;

    HotCakePageListener(HotCakeFloor floor) {
        this.floor = floor;
    }

    public final void onPageScrollStateChanged(int state) {

    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public final void onPageSelected(int position) {

    }

}
