/*
 * Paints the fragment's root background white; posted when the brand response parses to a missing
 * or empty brand list.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class EmptyBrandRunnable implements Runnable {
    final BrandCategoryListener listener;

    EmptyBrandRunnable(BrandCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.rootView.setBackgroundColor(Color.WHITE);
    }
}
