/*
 * Posted by TabScrollListener once the scroll total falls back within one DPIUtil.getHeight(). It
 * hides the snap-to-top button and runs a 300 ms animator from 1 to 0 whose updates go to a
 * ScaleAnimationListener built with false.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;
import android.view.View;

final class HideSnapToTopRunnable implements Runnable {

    final TabScrollListener scrollListener;

    HideSnapToTopRunnable(TabScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        EnjoyBuyTabFragment fragment = scrollListener.fragment;

        // Visibility changes before the animation starts, so TabScrollListener's visibility check
        // stops posting this again while it runs.
        fragment.snapToTopView.setVisibility(View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ScaleAnimationListener(fragment, false));
        animator.start();
    }
}
