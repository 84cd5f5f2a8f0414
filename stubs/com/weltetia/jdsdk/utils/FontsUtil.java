package com.weltetia.jdsdk.utils;

import android.widget.TextView;

/**
 * Stand-in for the host app's font helper: the host's price font is not here, so the text keeps
 * its font.
 */
public final class FontsUtil {

    public static void changeTextFont(TextView textView, int fontType) {
    }
}
