/*
 * Hands the fragment's current floors to its adapter when run; the HTTP listener posts it through
 * postToUi after each response or error.
 */
package com.jd.lib.enjoybuy.ui;

final class RefreshAdapterRunnable implements Runnable {
    final PreBrandFragment fragment;
    
    RefreshAdapterRunnable(PreBrandFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        if (fragment.adapter != null) {
            fragment.adapter.setFloors(fragment.floors);
        }
    }
}
