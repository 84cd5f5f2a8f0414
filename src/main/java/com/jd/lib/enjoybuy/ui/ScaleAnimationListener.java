/*
 * Scales an EnjoyBuyTabFragment's snapToTopView on both axes with the animator's fraction, growing
 * it when show is true and shrinking it otherwise.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;

final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final EnjoyBuyTabFragment holder;

    final boolean show;

    ScaleAnimationListener(EnjoyBuyTabFragment fragment, boolean visible) {
        holder = fragment;
        show = visible;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // For example, a fraction of 0.25 gives a scale of 0.25 when showing and 0.75 when hiding.
        float scale = show ? valueAnimator.getAnimatedFraction() : 1 - valueAnimator.getAnimatedFraction();
        holder.snapToTopView.setScaleX(scale);
        holder.snapToTopView.setScaleY(scale);
    }
}
