package com.weltetia.common.model.smarttablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the host app's tab strip: SmartTabLayout with a settable horizontal text padding,
 * applied to the tabs the next setViewPager builds.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    private int tabViewTextHorizontalPadding = -1;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabViewTextHorizontalPadding(int padding) {
        tabViewTextHorizontalPadding = padding;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        // Until a padding is set, the tabs keep the padding SmartTabLayout gives them.
        if (tabViewTextHorizontalPadding >= 0) {
            View tab;
            for (int i = 0; (tab = getTabAt(i)) != null; i++) {
                tab.setPadding(tabViewTextHorizontalPadding, tab.getPaddingTop(), tabViewTextHorizontalPadding, tab.getPaddingBottom());
            }
        }
    }
}
