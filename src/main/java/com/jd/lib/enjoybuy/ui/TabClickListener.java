/*
 * Handles item clicks from the adapter for one tab. Each click builds an event string, sends it
 * through JDMtaUtils.onClickWithPageId, then opens a web page, product detail, URL or brand page.
 * Product and brand strings begin with tabName_(tabIndex+1)_totalTabCount; stage and list clicks
 * use their own ids. A null item, stage or banner is ignored.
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

final class TabClickListener implements FloorClickListener {

    final EnjoyBuyTabFragment fragment;

    TabClickListener(EnjoyBuyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStrategyBannerClick(ChoicenessData.ChosenData.StrategyBanner strategyBanner) {
        Log.d(EnjoyBuyTabFragment.TAG, "onStrategyClicked " + strategyBanner);
        // Banners without a link do nothing. The event parameter is always "1_1".
        if(strategyBanner != null && !TextUtils.isEmpty(strategyBanner.linkUrl)) {
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_Banner", EnjoyBuyTabFragment.class.getSimpleName(), "1_1", "JDiscount_Main");
            JumpUtil2.openWebPage(fragment.activity, strategyBanner.linkUrl);
        }
    }

    @Override
    public final void onProductClick(CategoryProductItem categoryProductItem, int contentIndex) {
        Log.d(EnjoyBuyTabFragment.TAG, "onProductClicked " + contentIndex);
        if (categoryProductItem != null) {
            // A stockFlag of 2 maps to 1 and any other flag to 2, matching the product exposure
            // records. Tab "A" at index 0 of 3 with stock type 1, sku 11 and position 4 gives
            // "A_1_3_1_11_4_" plus biinfo.
            int stockType = categoryProductItem.stockFlag == 2 ? 1 : 2;
            String eventParam = fragment.tabName + "_" + (fragment.tabIndex + 1) + "_" + fragment.totalTabCount + "_" + stockType + "_" + categoryProductItem.skuId + "_" + categoryProductItem.position + "_" + categoryProductItem.biinfo;
            Log.d(EnjoyBuyTabFragment.TAG, eventParam);
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_Product", EnjoyBuyTabFragment.class.getSimpleName(), eventParam, "JDiscount_Main");
            JumpUtil2.openProductDetail(fragment.activity, categoryProductItem.skuId, categoryProductItem.productName, categoryProductItem.productImgUrl, categoryProductItem.promotionPrice);
        }
    }

    @Override
    public final void onBrandClick(CategoryBrandItem brandItem, String brandId, int position) {
        if (brandItem != null) {
            // The floor position reported is the item's own position field, not the adapter
            // position argument.
            int floorPosition = brandItem.position;
            StringBuilder skuIds = new StringBuilder();
            if (brandItem.productList != null && brandItem.productList.size() > 0) {
                for (int i = 0; i < brandItem.productList.size(); i++) {
                    CategoryProductItem productItem = brandItem.productList.get(i);
                    if (productItem != null) {
                        if (skuIds.length() > 0) {
                            skuIds.append(",");
                        }
                        skuIds.append(productItem.skuId);
                    }
                }
            } else {
                skuIds.append(0);
            }
            // Tab "A" at index 0 of 3, brand "7", position 2 and skus 11,12 give
            // "A_1_3_7_2_1_11,12_" plus biinfo.
            String eventParam = fragment.tabName + "_" + (fragment.tabIndex + 1) + "_" + fragment.totalTabCount + "_" + brandId + "_" + floorPosition + "_" + 1 + "_" + skuIds + "_" + brandItem.biinfo;
            Log.d(EnjoyBuyTabFragment.TAG, eventParam);
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_BrandCategoryActivity", EnjoyBuyTabFragment.class.getSimpleName(), eventParam, "JDiscount_Main");
            // Without a link, the brand page opens by brandId through the deep-link helper under
            // the key "brandCategoryId"; otherwise the link is opened.
            if (TextUtils.isEmpty(brandItem.linkUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("brandCategoryId", brandId);
                DeepLinkEnjoyBuyHelper.startEnjoyBuyBrandActivity(fragment.activity, bundle);
            } else {
                JumpUtil2.openUrl(fragment.activity, brandItem.linkUrl);
            }
        }
    }


    @Override
    public final void onChoicenessStageClick(ChoicenessData.ChosenData.Floor.Stage stage, String chosenId, int choiseIndex) {
        if (stage != null) {
            // choiseIndex is the running floor index ChosenDataCallback assigned, giving
            // chosenId_index.
            String eventParam = chosenId + "_" + choiseIndex;
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_SelectedActivity", "EnjouBuyTabFragment", eventParam, "JDiscount_Main");
            JumpUtil2.openWebPage(fragment.activity, stage.linkUrl);
        }
    }

    @Override
    public final void onFeedStageClick(CategoryFeed.FeedInfo.Stage stage, String feedName, int position) {
        if (stage != null) {
            // The event is floorId_position_feedName.
            String eventParam = new StringBuilder().append(stage.floorId).append("_").append(position).append("_").append(feedName).toString();
            Log.d(EnjoyBuyTabFragment.TAG, "event_param = " + eventParam);
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_InsertActivity", "EnjouBuyTabFragment", eventParam, "JDiscount_Main");
            JumpUtil2.openWebPage(fragment.activity, stage.linkUrl);
        }
    }

    @Override
    public final void onProductListClick(CategoryProductItem item, int position, int choiseIndex, int viewX, String chosenId) {
        Log.d(EnjoyBuyTabFragment.TAG, "onLimitProductClicked " + position);
        if (item != null) {
            // A stockFlag of 1 maps to 2 and any other flag to 1, which agrees with the
            // product-click rule for flags 1 and 2.
            int stockType = item.stockFlag == 1 ? 2 : 1;
            // The position is sent 1-based: item 0 goes out as 1.
            String eventParam = item.skuId + "_" + (position + 1) + "_" + choiseIndex + "_" + viewX + "_" + chosenId + "_" + stockType;
            Log.d(EnjoyBuyTabFragment.TAG, "event_param " + eventParam);
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_PanicBuyProduct", "EnjouBuyTabFragment", eventParam, "JDiscount_Main");
            JumpUtil2.openProductDetail(fragment.activity, item.skuId, item.productName, item.productImgUrl, item.promotionPrice);
        }
    }
}
