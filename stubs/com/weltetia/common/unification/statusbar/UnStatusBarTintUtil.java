package com.weltetia.common.unification.statusbar;

import android.app.Activity;

/**
 * Stand-in for the host app's status-bar helper: the height from the system's
 * status_bar_height dimen.
 */
public final class UnStatusBarTintUtil {

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
