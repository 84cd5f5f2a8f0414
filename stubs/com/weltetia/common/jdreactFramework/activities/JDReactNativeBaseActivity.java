package com.weltetia.common.jdreactFramework.activities;

import com.facebook.react.ReactRootView;
import com.weltetia.common.BaseActivity;

/**
 * Stand-in for the host app's React Native base activity: only the layout callback its
 * subclasses implement.
 */
public abstract class JDReactNativeBaseActivity extends BaseActivity {

    public interface LayoutSetup {

        int getLayout();

        void initLayout(ReactRootView mReactRootView, String url, boolean readBundleFromLocal, String jdBundlePath, String rctBundleFile);
    }
}
