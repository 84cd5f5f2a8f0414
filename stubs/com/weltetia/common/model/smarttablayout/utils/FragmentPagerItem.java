package com.weltetia.common.model.smarttablayout.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the host app's pager item: SmartTabLayout's FragmentPagerItem under the host's name.
 */
public class FragmentPagerItem extends com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem {

    protected FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        super(title, width, className, args);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, DEFAULT_WIDTH, clazz.getName(), args);
    }
}
