/*
 * Forwards a click to the adapter's item listener, passing the captured stage, an empty string and
 * the promotion's position. The adapter, stage and promotion are fixed when the listener is built.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryFeed;

final class InsertDoubleFirstClickListener implements View.OnClickListener {
	final ChoicenessAdapter adapter;
	final CategoryFeed.FeedInfo.Stage stage;
	final CategoryFeed.FeedInfo.InsertPromotion promotion;

	InsertDoubleFirstClickListener(ChoicenessAdapter adapter, CategoryFeed.FeedInfo.Stage stage, CategoryFeed.FeedInfo.InsertPromotion promotion) {
			this.adapter = adapter;
			this.stage = stage;
			this.promotion = promotion;
	}

	@Override
	public final void onClick(View view) {
			// Clicks are dropped while the adapter has no listener. When one is set, promotion
			// must be non-null because its position is read.
			if (adapter.itemListener != null) {
					adapter.itemListener.onFeedStageClick(stage, "", promotion.position);
			}
	}
}
