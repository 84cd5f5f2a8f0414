package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

/**
 * Clears the root background once data has arrived.
 */
final class ClearBackgroundRunnable3 implements Runnable {

    final ChosenDataCallback callback;

    ClearBackgroundRunnable3(ChosenDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ChosenDataCallback callback = this.callback;
        callback.fragment.rootView.setBackgroundColor(Color.TRANSPARENT);
    }
}
