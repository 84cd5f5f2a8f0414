package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

/**
 * Makes the root background transparent on the UI thread once a brand response arrives.
 */
final class ClearBackgroundRunnable2 implements Runnable {
    final BrandCategoryListener listener;

    ClearBackgroundRunnable2(BrandCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.rootView.setBackgroundColor(Color.TRANSPARENT);
    }
}
