package com.weltetia.common.jdreactFramework;

/**
 * Stand-in for the host app's React package registry: there are no React packages to register
 * here.
 */
public final class JDReactAuraHelper {

    private static final JDReactAuraHelper INSTANCE = new JDReactAuraHelper();

    public static JDReactAuraHelper getInstance() {
        return INSTANCE;
    }

    public void setPackageManger() {
    }
}
