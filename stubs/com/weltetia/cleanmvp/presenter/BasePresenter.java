package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * Stand-in for the host app's MVP presenter base: holds the attached view and answers the null
 * object while detached; EventBus delivers events to onEvent and onEventMainThread.
 */
public abstract class BasePresenter<V extends IBaseUI> {

    private V ui;

    public void attachUI(V ui) {
        this.ui = ui;
        onAttach(ui);
    }

    public void detachUI() {
        IBaseUI old = ui;
        ui = null;
        onDetach(old);
    }

    @SuppressWarnings("unchecked")
    public V getUI() {
        return ui != null ? ui : (V) createNullObject();
    }

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onDetach(IBaseUI ui);

    protected abstract void onSuspend();

    protected abstract IBaseUI createNullObject();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
