package com.weltetia.common.model.smarttablayout.utils;

import android.content.Context;

/**
 * Stand-in for the host app's pager item list: SmartTabLayout's FragmentPagerItems under the
 * host's name.
 */
public class FragmentPagerItems extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems {

    public FragmentPagerItems(Context context) {
        super(context);
    }
}
