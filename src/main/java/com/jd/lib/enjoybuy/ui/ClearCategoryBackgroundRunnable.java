/*
 * Sets the fragment's root background to transparent; BrandCategoryListener posts it whenever a
 * brand response completes.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class ClearCategoryBackgroundRunnable implements Runnable {
    final BrandCategoryListener listener;

    ClearCategoryBackgroundRunnable(BrandCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.rootView.setBackgroundColor(Color.TRANSPARENT);
    }
}
