/*
 * Runnable that ends the pull-to-refresh state by calling onRefreshComplete on the activity's
 * pullToRefreshLayout when run.
 */
package com.jd.lib.enjoybuy;

final class MainRefreshCompleteRunnable implements Runnable {

	final EnjoyBuyMainActivity activity;

	MainRefreshCompleteRunnable(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.pullToRefreshLayout.onRefreshComplete();
	}
}
