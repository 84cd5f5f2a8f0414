package com.jd.lib.enjoybuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Fades in the gradient background and the title as the list scrolls, opaque once scrollOffset
 * reaches headerHeight; shows the snap-to-top button past one screen height and hides it below.
 */
final class BrandScrollListener extends RecyclerView.OnScrollListener {

	final EnjoyBuyBrandActivity activity;

	BrandScrollListener(EnjoyBuyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		activity.scrollOffset += dy;
		float alpha = Math.min(1, activity.scrollOffset / activity.headerHeight);
		activity.gradientBgView.setAlpha(alpha);
		activity.titleView.setAlpha(alpha);
		if (activity.scrollOffset > DPIUtil.getHeight()) {
			if (activity.snapToTopView.getVisibility() == View.GONE) {
				EnjoyBuyBrandActivity.toggleSnapToTop(activity, true);
			}
		} else {
			if (activity.snapToTopView.getVisibility() == View.VISIBLE) {
				EnjoyBuyBrandActivity.toggleSnapToTop(activity, false);
			}
		}
	}
}
