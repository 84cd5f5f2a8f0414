package com.jd.lib.enjoybuy;

import android.support.design.widget.AppBarLayout;

/**
 * Fades in the title's gradient background as the header scrolls away; it is opaque once the
 * header has scrolled tabBarHeight.
 */
final class MainAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

	final EnjoyBuyMainActivity activity;

	MainAppBarOffsetListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		float alpha = Math.min(1, -verticalOffset / activity.tabBarHeight);
		activity.gradientBgView.setAlpha(alpha);
	}
}
