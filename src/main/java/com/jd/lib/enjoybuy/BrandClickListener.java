package com.jd.lib.enjoybuy;

import android.view.View;

/**
 * The error view's retry button reloads the brand category.
 */
final class BrandClickListener implements View.OnClickListener {

	final EnjoyBuyBrandActivity activity;

	BrandClickListener(EnjoyBuyBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.getPresenter().loadBrandCategory(activity, activity.brandCategoryId);
	}
}
