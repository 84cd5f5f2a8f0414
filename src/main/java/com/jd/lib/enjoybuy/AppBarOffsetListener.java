package com.jd.lib.enjoybuy;

import android.support.design.widget.AppBarLayout;

/**
 * Keeps the app bar's offset in scrollOffset: 0 when fully expanded, negative as it collapses.
 */
final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

	final CoordinatorContainerView view;

	AppBarOffsetListener(CoordinatorContainerView view) {
		this.view = view;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		view.scrollOffset = verticalOffset;
	}
}
