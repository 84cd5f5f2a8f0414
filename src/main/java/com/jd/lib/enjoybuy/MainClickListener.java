package com.jd.lib.enjoybuy;

import android.view.View;

/**
 * A tap on the open menu's background closes it, since showMoreMenu toggles the popup.
 */
final class MainClickListener implements View.OnClickListener {

	final EnjoyBuyMainActivity activity;

	MainClickListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMoreMenu();
	}
}
