/*
 * Runnable that, when run, calls the main activity's static refreshCurrentPage with the activity
 * it holds.
 */
package com.jd.lib.enjoybuy;

final class MainRefreshFinishRunnable implements Runnable {

	final EnjoyBuyMainActivity activity;

	MainRefreshFinishRunnable(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		EnjoyBuyMainActivity.refreshCurrentPage(activity);
	}
}
