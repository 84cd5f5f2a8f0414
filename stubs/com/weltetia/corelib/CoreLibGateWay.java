package com.weltetia.corelib;

/**
 * Stand-in for the host app's core library entry: nothing to start here, the flag is only kept.
 */
public final class CoreLibGateWay {

    private static boolean initFlag;

    public static void init(boolean flag) {
        initFlag = flag;
    }
}
