/*
 * Posted through postToUi when chosen data arrives. It makes the tab's root view transparent, the
 * opposite of SetBackgroundRunnable's white on error.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class ClearChosenBackgroundRunnable implements Runnable {

    final ChosenDataCallback callback;

    ClearChosenBackgroundRunnable(ChosenDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.rootView.setBackgroundColor(Color.TRANSPARENT);
    }
}
