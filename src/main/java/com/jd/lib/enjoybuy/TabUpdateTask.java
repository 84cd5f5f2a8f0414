/*
 * Carries the TabBean parsed from a tab response, which may be null, to the activity's updateTabs
 * when it is run.
 */
package com.jd.lib.enjoybuy;

import com.jd.lib.enjoybuy.bean.TabBean;

final class TabUpdateTask implements Runnable {

	final EnjoyBuyMainActivity activity;
	final TabBean tabBean;

	TabUpdateTask(EnjoyBuyMainActivity activity, TabBean tabBean) {
		this.activity = activity;
		this.tabBean = tabBean;
	}


	@Override
	public final void run() {
		activity.updateTabs(tabBean);
	}
}
