/*
 * Callback through which the floor adapters report taps on brands, feed and choiceness stages,
 * single products, list products and strategy banners to the screen that owns them.
 */
package com.jd.lib.enjoybuy.adapter;

import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryFeed;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ChoicenessData;

public interface FloorClickListener {

    void onBrandClick(CategoryBrandItem brandItem, String title, int position);

    void onFeedStageClick(CategoryFeed.FeedInfo.Stage stage, String title, int position);

    void onProductClick(CategoryProductItem item, int position);

    /**
     * LimitBuyAdapter passes the tapped card's index, its item count, its column count and its
     * screen time.
     */
    void onProductListClick(CategoryProductItem productItem, int position, int totalSize, int columns, String screenTime);

    void onChoicenessStageClick(ChoicenessData.ChosenData.Floor.Stage stage, String title, int position);

    void onStrategyBannerClick(ChoicenessData.ChosenData.StrategyBanner strategyBanner);
}
