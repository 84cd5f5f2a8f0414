/*
 * Scales the snap-to-top view uniformly on each animator frame. When expanding, the scale follows
 * the animated fraction from 0 to 1; otherwise it is 1 minus the fraction. For example, a fraction
 * of 0.25 gives 0.25 when expanding and 0.75 when shrinking.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;

final class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CategoryTabFragment fragment;
    final boolean expand;

    ScaleAnimatorUpdateListener(CategoryTabFragment fragment, boolean expand) {
        this.fragment = fragment;
        this.expand = expand;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value;
        if (expand) {
            value = animator.getAnimatedFraction();
        } else {
            value = 1 - animator.getAnimatedFraction();
        }
        fragment.snapToTopView.setScaleX(value);
        fragment.snapToTopView.setScaleY(value);
    }
}
