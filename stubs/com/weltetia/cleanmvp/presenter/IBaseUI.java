package com.weltetia.cleanmvp.presenter;

/**
 * Stand-in for the host app's MVP view contract.
 */
public interface IBaseUI {

    void showProgress();

    void hideProgress();

    void showToast(String content);

    boolean isRetain();
}
