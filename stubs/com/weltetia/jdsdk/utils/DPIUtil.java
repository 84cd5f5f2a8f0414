package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the host app's display helper; the context-free members read the system display
 * metrics, so they work in field initialisers before any context exists.
 */
public final class DPIUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A width given on a 750-wide design, scaled to the screen width.
     */
    public static int getWidthByDesignValue750(int designValue) {
        return (int) (designValue * metrics().widthPixels / 750f + 0.5f);
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
