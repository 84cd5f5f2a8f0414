/*
 * Paints the fragment's root view white when run; the HTTP listener posts it whenever it falls
 * back to a single error floor.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Color;

final class SetWhiteBackgroundRunnable implements Runnable {
    final PreBrandFragment fragment;
    
    SetWhiteBackgroundRunnable(PreBrandFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.rootView.setBackgroundColor(Color.WHITE);
    }
}
