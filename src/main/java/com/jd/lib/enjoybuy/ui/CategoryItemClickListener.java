/*
 * Turns taps on product and brand floors into a click analytics event followed by navigation. Both
 * handlers build an underscore-joined message that starts with the tab name, the 1-based tab index
 * and the tab count. They log it, send it through JDMtaUtils with page id "JDiscount_Main", and
 * then open a product detail, a link or the brand activity. The other FloorClickListener callbacks
 * have empty bodies, so taps on those floor types do nothing here.
 */
package com.jd.lib.enjoybuy.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryFeed;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.request.JumpUtil2;
import com.weltetia.common.deeplinkhelper.DeepLinkEnjoyBuyHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategoryItemClickListener implements FloorClickListener {
    final CategoryTabFragment fragment;

    CategoryItemClickListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductClick(CategoryProductItem item, int position) {
        if (item != null) {

            // stockFlag 2 is reported as 1 and every other value as 2; for example stockFlag 0
            // gives 2.
            int stockType = 2;
            if (item.stockFlag == 2) {
                stockType = 1;
            } else {
                stockType = 2;
            }

            // Example: tab "Home", tabIndex 0, 5 tabs, stockFlag 2, skuId 123, position 4, biinfo
            // "b" gives "Home_1_5_1_123_4_b"; null fields appear as "null".
            String message = fragment.tabName + "_" + (fragment.tabIndex + 1) + "_" + fragment.totalTabCount + "_" + stockType + "_" + item.skuId + "_" + item.position + "_" + item.biinfo;
            Log.d("Enjoybuy-CategoryTabFragment", message);
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_Product", "CategoryTabFragment", message, "JDiscount_Main");

            // Navigation happens only after the click event is sent.
            JumpUtil2.openProductDetail(fragment.activity, item.skuId, item.productName, item.productImgUrl, item.promotionPrice);
        }
    }

    @Override
    public void onProductListClick(CategoryProductItem item, int floorPosition, int gridPostion, int headerOffset, String ad) {

    }

    @Override
    public void onBrandClick(CategoryBrandItem item, String categoryId, int floorPosition) {
        if (item != null) {
            StringBuilder builder = new StringBuilder();
            // Sku ids are comma-joined and a null item is skipped. An empty or null list is reported
            // as "0".
            if (item.productList != null && item.productList.size() > 0) {
                int listSize = item.productList.size();
                for (int i = 0; i < listSize; i++) {
                    CategoryProductItem productItem = item.productList.get(i);
                    if (productItem != null) {
                        // The separator goes only between written ids, so [null, 11, 12] gives
                        // "11,12"; a non-empty list holding only nulls leaves the field empty
                        // rather than "0".
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(productItem.skuId);
                    }
                }
            } else {
                builder.append(0);
            }
            // Floor position is reported 1-based and the field after it is the fixed value 1;
            // categoryId "c9", floorPosition 2 and skus 11, 12 give "…_c9_3_1_11,12_" followed by
            // biinfo.
            String message = fragment.tabName + "_" + (fragment.tabIndex + 1) + "_" + fragment.totalTabCount + "_" + categoryId + "_" + (floorPosition + 1) + "_" + 1 + "_" + builder + "_" + item.biinfo;
            Log.d("Enjoybuy-CategoryTabFragment", message);
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_BrandCategoryActivity", "CategoryTabFragment",
                    message, "JDiscount_Main");

            // An empty or null linkUrl falls back to the brand activity, with categoryId passed
            // under the key "brandCategoryId".
            if (TextUtils.isEmpty(item.linkUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("brandCategoryId", categoryId);
                DeepLinkEnjoyBuyHelper.startEnjoyBuyBrandActivity(fragment.activity, bundle);
            } else {
                JumpUtil2.openUrl(fragment.activity, item.linkUrl);
            }
        }
    }

    @Override
    public void onChoicenessStageClick(ChoicenessData.ChosenData.Floor.Stage stage, String first_tag, int floorPosition) {

    }

    @Override
    public void onFeedStageClick(CategoryFeed.FeedInfo.Stage stage, String first_tag, int floorPosition) {

    }

    @Override
    public void onStrategyBannerClick(ChoicenessData.ChosenData.StrategyBanner item) {

    }
}
