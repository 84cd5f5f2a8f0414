package com.jd.lib.enjoybuy;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final EnjoyBuyMainActivity activity;

	MainPageChangeListener(EnjoyBuyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// The page being left reports its exposure before the index moves to the new page.
		activity.pauseCurrentPage();
		activity.currentPageIndex = position;
	}
}
