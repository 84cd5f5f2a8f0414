/*
 * Connects the pull gesture on the brand list to the presenter, reusing the same reload call that
 * the error view's retry button makes.
 */
package com.jd.lib.enjoybuy;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The list's pull-up reloads the brand category; showBrandCategory ends the refresh.
 */
final class BrandRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

	final EnjoyBuyBrandActivity activity;

	BrandRefreshListener(EnjoyBuyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// brandCategoryId is read at each pull, so a changed id takes effect on the next refresh.
		activity.getPresenter().loadBrandCategory(activity, activity.brandCategoryId);
	}
}
