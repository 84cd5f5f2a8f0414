package com.weltetia.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Stand-in for the host app's base activity: status-bar flags read in onCreate, one HttpGroup
 * per activity, posting to the main thread and an automatic page view on resume.
 */
public class BaseActivity extends FragmentActivity implements IMyActivity {

    protected boolean statusBarTransparentEnable;
    protected boolean statusBarTintEnable;
    private boolean useBasePV = true;
    private HttpGroup httpGroup;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses set the flags before super.onCreate; with both on, content goes under the
        // status bar.
        if (statusBarTransparentEnable && statusBarTintEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, getClass().getSimpleName(), "", "", "");
        }
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTintEnable;
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
