package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the host app's MVP activity: sets the layout, creates presenter and navigator,
 * attaches the presenter to this view and registers it on EventBus until onDestroy.
 */
public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity implements IBaseUI {

    private P presenter;
    private N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    protected abstract int createLayout();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
        presenter.attachUI(this);
        EventBus.getDefault().register(presenter);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(presenter);
        presenter.detachUI();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public N getNavigator() {
        return navigator;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
}
