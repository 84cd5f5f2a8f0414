/*
 * Paints the fragment's root background white; posted when the brand request fails or its data
 * can't be parsed.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class ErrorBrandRunnable implements Runnable {
    final BrandCategoryListener listener;

    ErrorBrandRunnable(BrandCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.rootView.setBackgroundColor(Color.WHITE);
    }
}
