package com.jd.lib.enjoybuy;

import android.animation.ValueAnimator;

/**
 * Scales the snap-to-top button with the animation's fraction: growing when showing, shrinking
 * when hiding.
 */
final class SnapToTopUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final EnjoyBuyBrandActivity activity;
	final boolean show;

	SnapToTopUpdateListener(EnjoyBuyBrandActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		float scale = show ? animator.getAnimatedFraction() : 1 - animator.getAnimatedFraction();
		activity.snapToTopView.setScaleX(scale);
		activity.snapToTopView.setScaleY(scale);
	}
}
