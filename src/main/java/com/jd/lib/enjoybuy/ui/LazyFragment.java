/*
 * Base fragment that defers loading until it is shown. Subclasses supply loadData, which runs from
 * onCreateView when this is the visible tab, or from setUserVisibleHint once the fragment becomes
 * visible while resumed. It holds the host as a BaseActivity, the tab index and count, and running
 * position counters for subclasses. It posts runnables through the activity or through its own
 * Handler.
 */
package com.jd.lib.enjoybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;

public abstract class LazyFragment extends Fragment {
    protected boolean canLoad;
    protected boolean hasLoaded;

    public BaseActivity activity;
    private Handler uiHandler = new Handler();
    
    protected int tabIndex;
    protected int totalTabCount;
    /**
     * Running 1-based counters that subclasses stamp onto items as they arrive.
     */
    protected int productPosition = 1;
    protected int brandPosition = 1;
    protected int feedCounter = 1;

    protected abstract void loadData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a BaseActivity fails the cast; the exception is printed and
            // activity stays null, so postToUi uses the handler.
            this.activity = (BaseActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 如果是当前展示的Fragment，则加载数据
        if (getUserVisibleHint()) {
            loadData();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both checks are needed: a hint arriving before resume is handled later by onCreateView
        // instead.
        if (isVisibleToUser && isResumed()) {
            loadData();
        }
    }

    public final void postToUi(Runnable runnable) {
        if (activity != null) {
            activity.post(runnable);
        } else {
            uiHandler.post(runnable);
        }
    }
}
