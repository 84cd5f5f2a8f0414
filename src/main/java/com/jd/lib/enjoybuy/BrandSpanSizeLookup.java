package com.jd.lib.enjoybuy;

import android.support.v7.widget.GridLayoutManager;

/**
 * In the 2-column grid the header row (view type 0) spans both columns and each product one.
 */
final class BrandSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final EnjoyBuyBrandActivity activity;

	BrandSpanSizeLookup(EnjoyBuyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getSpanSize(int position) {
		return activity.recyclerView.getRefreshableView().getAdapter().getItemViewType(position) == 0 ? 2 : 1;
	}
}
