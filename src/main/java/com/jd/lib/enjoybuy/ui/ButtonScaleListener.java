/*
 * Scales the snap-to-top button on both axes each animation frame, so show grows it from 0 to 1
 * and hide shrinks it from 1 to 0.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;

final class ButtonScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final PreBrandFragment fragment;
    final boolean show;
    
    ButtonScaleListener(PreBrandFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Uses the animated fraction rather than the animated value, so direction comes only from
        // show; at fraction 0.25 a hide gives scale 0.75.
        float scale = show ? animation.getAnimatedFraction() : 1.0f - animation.getAnimatedFraction();
        fragment.snapToTopView.setScaleX(scale);
        fragment.snapToTopView.setScaleY(scale);
    }
}
