/*
 * Ties a popup's lifetime to an animator: the popup given to the constructor is kept so that
 * onAnimationEnd can close it.
 */
package com.jd.lib.enjoybuy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.weltetia.common.widget.popupwindow.JDPopupWindow;

/**
 * Dismisses the reminder popup when its 3 s animator ends.
 */
final class MainPopupDismissListener extends AnimatorListenerAdapter {

	final EnjoyBuyMainActivity activity;
	final JDPopupWindow popupWindow;

	MainPopupDismissListener(EnjoyBuyMainActivity activity, JDPopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// onAnimationEnd also fires after the animator is cancelled, so cancelling it closes the
		// popup too.
		popupWindow.dismiss();
	}
}
