package com.jd.lib.enjoybuy;

import android.view.View;

/**
 * A tap on the open menu's background closes it, since showMoreMenu toggles the popup.
 */
final class BrandViewClickListener implements View.OnClickListener {

	final EnjoyBuyBrandActivity activity;

	BrandViewClickListener(EnjoyBuyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMoreMenu();
	}
}
