/*
 * Makes the snap-to-top button visible, then runs a 300 ms animator whose frames scale it from 0
 * up to 1 through ButtonScaleListener. The scroll listener posts it once scrolling passes a screen
 * height.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;
import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final PreBrandScrollListener listener;
    
    ShowButtonRunnable(PreBrandScrollListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        PreBrandFragment host = listener.fragment;
        
        host.snapToTopView.setVisibility(View.VISIBLE);
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 1);
        fadeAnim.setDuration(300);
        fadeAnim.addUpdateListener(new ButtonScaleListener(host, true));
        fadeAnim.start();
    }
}
