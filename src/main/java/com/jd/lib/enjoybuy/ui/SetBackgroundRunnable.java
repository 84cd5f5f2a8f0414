/*
 * Posted by ChosenDataCallback.onError. It paints the tab's root view white behind the error
 * floor, undoing ClearChosenBackgroundRunnable's transparency.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class SetBackgroundRunnable implements Runnable {

    final ChosenDataCallback callback;

    SetBackgroundRunnable(ChosenDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.rootView.setBackgroundColor(Color.WHITE);
    }
}
