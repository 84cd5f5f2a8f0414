/*
 * Makes the fragment's root view transparent when run; the HTTP listener's onEnd posts it before
 * it parses a response.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class ClearBackgroundRunnable implements Runnable {
    final PreBrandHttpListener listener;
    
    ClearBackgroundRunnable(PreBrandHttpListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        listener.fragment.rootView.setBackgroundColor(Color.TRANSPARENT);
    }
}
