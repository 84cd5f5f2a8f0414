package com.weltetia.common.utils;

import android.text.TextUtils;

/**
 * Stand-in for the host app's string helper.
 */
public final class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
