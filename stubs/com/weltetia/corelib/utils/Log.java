package com.weltetia.corelib.utils;

/**
 * Stand-in for the host app's log wrapper: writes to android.util.Log.
 */
public final class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
