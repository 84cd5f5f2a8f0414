/*
 * Hides the snap-to-top button when run. It sets the view GONE at once, then runs a 300 ms
 * animator whose frames scale the button from 1 down to 0 through ButtonScaleListener.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;
import android.view.View;

final class HideButtonRunnable implements Runnable {
    final PreBrandScrollListener listener;
    
    HideButtonRunnable(PreBrandScrollListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        PreBrandFragment host = listener.fragment;
        
        host.snapToTopView.setVisibility(View.GONE);
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(1, 0);
        fadeAnim.setDuration(300);
        fadeAnim.addUpdateListener(new ButtonScaleListener(host, false));
        fadeAnim.start();
    }
}
