/*
 * Runnable that keeps a reference to the main activity, and whose run does nothing.
 */
package com.jd.lib.enjoybuy;

final class MainNoOpRunnable implements Runnable {

	final EnjoyBuyMainActivity activity;

	MainNoOpRunnable(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
	}
}
