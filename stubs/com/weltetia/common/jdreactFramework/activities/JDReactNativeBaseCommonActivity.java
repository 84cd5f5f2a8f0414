package com.weltetia.common.jdreactFramework.activities;

import android.util.Log;

import com.facebook.react.ReactRootView;

/**
 * Stand-in for the host app's common React Native activity: sets the layout and hands an empty
 * ReactRootView to initLayout (no React runtime or bundle is here); events to React are logged.
 */
public abstract class JDReactNativeBaseCommonActivity extends JDReactNativeBaseActivity {

    public void setLayoutSetup(LayoutSetup layoutSetup) {
        setContentView(layoutSetup.getLayout());
        layoutSetup.initLayout(new ReactRootView(this), null, false, null, null);
    }

    public void sendEvent(String eventName, Object params) {
        Log.i("JDReactNative", "sendEvent name=" + eventName + " params=" + params);
    }
}
