package com.weltetia.common.model.smarttablayout.utils;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the host app's pager adapter: SmartTabLayout's FragmentPagerItemAdapter under the
 * host's name.
 */
public class FragmentPagerItemAdapter extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter {

    public FragmentPagerItemAdapter(FragmentManager fragmentManager, FragmentPagerItems pages) {
        super(fragmentManager, pages);
    }
}
