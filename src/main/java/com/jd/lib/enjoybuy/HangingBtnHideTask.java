/*
 * Runnable that hides the main activity's hanging button by setting dragView to GONE when run.
 */
package com.jd.lib.enjoybuy;

import android.view.View;

final class HangingBtnHideTask implements Runnable {

	final EnjoyBuyMainActivity activity;

	HangingBtnHideTask(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.dragView.setVisibility(View.GONE);
	}
}
