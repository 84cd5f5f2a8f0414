package com.jd.lib.enjoybuy;

import com.weltetia.common.model.smarttablayout.SmartTabLayout;

/**
 * The strip already moves the pager on a tap, so nothing more is done here.
 */
final class MainTabClickListener implements SmartTabLayout.OnTabClickListener {

	final EnjoyBuyMainActivity activity;

	MainTabClickListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabClicked(int position) {

	}
}
