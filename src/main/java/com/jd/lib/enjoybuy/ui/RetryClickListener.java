/*
 * Click handler for ErrorView's retry button that calls the view's retryListener only when one is
 * set.
 */
package com.jd.lib.enjoybuy.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final ErrorView errorView;

    RetryClickListener(ErrorView view) {
        errorView = view;
    }

    @Override
    public final void onClick(View view) {
        if (errorView.retryListener != null) {
            errorView.retryListener.onRetry();
        }
    }
}
