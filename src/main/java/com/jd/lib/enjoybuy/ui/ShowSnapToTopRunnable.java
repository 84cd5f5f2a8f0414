/*
 * Posted by TabScrollListener once the scroll total passes one DPIUtil.getHeight(). It shows the
 * snap-to-top button and runs a 300 ms animator from 0 to 1 whose updates go to a
 * ScaleAnimationListener built with true.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;
import android.view.View;

final class ShowSnapToTopRunnable implements Runnable {

    final TabScrollListener scrollListener;

    ShowSnapToTopRunnable(TabScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        EnjoyBuyTabFragment fragment = scrollListener.fragment;

        // Visible is set first, so the scroll listener's check stops posting this again during the
        // animation.
        fragment.snapToTopView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(new ScaleAnimationListener(fragment, true));
        animator.start();
    }
}
