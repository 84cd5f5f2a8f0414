/*
 * Handles taps on the preview-brand list. A brand or product tap builds an underscore-joined
 * tracking string from the tab name, the 1-based tab index, the tab count and the item's data. It
 * logs that string, reports it through JDMtaUtils, then opens a page: the brand's link or brand
 * activity, or the product detail. The other four floor callbacks have empty bodies, so those taps
 * do nothing in this list.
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

final class FloorClickCallback implements FloorClickListener {
    final PreBrandFragment fragment;
    
    FloorClickCallback(PreBrandFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onBrandClick(CategoryBrandItem brandItem, String brandCategoryId, int position) {
        // A null brand item does nothing: no report and no navigation.
        if (brandItem != null) {
            int itemPosition = brandItem.position;
            
            // Joins the skus of non-null products with commas, so skus 11 and 22 give "11,22". A
            // missing or empty list gives "0" instead, which keeps that field from being empty.
            StringBuilder productIds = new StringBuilder();
            if ((brandItem.productList != null) && (brandItem.productList.size() > 0)) {
                for (int i = 0; i < brandItem.productList.size(); i++) {
                    CategoryProductItem product = brandItem.productList.get(i);
                    if (product != null) {
                        if (productIds.length() > 0) {
                            productIds.append(",");
                        }
                        productIds.append(product.skuId);
                    }
                }
            } else {
                productIds.append(0);
            }
    
            // Fields go in a fixed order: tab name, tabIndex+1, tab count, category id, item
            // position, a literal 0, sku list, biinfo. For example "Shoes_2_5_77_3_0_11,22_x".
            String brandCategoryReport = fragment.tabName + "_" + (fragment.tabIndex + 1)
                    + "_" + fragment.totalTabCount + "_" + brandCategoryId
                    + "_" + itemPosition + "_" + 0 + "_" + productIds + "_" + brandItem.biinfo;
            Log.d("Enjoybuy-PreBrandFragment", brandCategoryReport);
            
            //上报进入品牌专区页
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_BrandCategoryActivity", "EnjoyBuyTabFragment",
                    brandCategoryReport, "JDiscount_Main");
            // A null or empty linkUrl falls back to the native brand page, whose bundle carries
            // only the category id.
            if (TextUtils.isEmpty(brandItem.linkUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("brandCategoryId", brandCategoryId);
                DeepLinkEnjoyBuyHelper.startEnjoyBuyBrandActivity(fragment.activity, bundle);
            } else {
                JumpUtil2.openUrl(fragment.activity, brandItem.linkUrl);
            }
        }
    }

    @Override
    public final void onProductClick(CategoryProductItem product, int position) {
        Log.d("Enjoybuy-PreBrandFragment", "onProductClicked " + position);
        
        if (product != null) {
            int stockType;
            // A stockFlag of 2 maps to stock type 1, and every other value, including 0, maps to
            // 2.
            if (product.stockFlag == 2) {
                stockType = 1;
            } else {
                stockType = 2;
            }
    
            // Product report order: tab name, tabIndex+1, tab count, stock type, sku, the item's
            // running list position, biinfo.
            String floorReport = fragment.tabName + "_" + (fragment.tabIndex + 1)
                    + "_" + fragment.totalTabCount + "_" + stockType
                    + "_" + product.skuId + "_" + product.position
                    + "_" + product.biinfo;
    
            Log.d("Enjoybuy-PreBrandFragment", floorReport);
    
            //上报商品点击
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "JDiscountMain_Product", "EnjoyBuyTabFragment",
                    floorReport, "JDiscount_Main");
    
            // Passes the name, image URL and promotion price along with the sku to the detail
            // opener.
            JumpUtil2.openProductDetail(fragment.activity, product.skuId, product.productName, product.productImgUrl, product.promotionPrice);
        }
    }
    
    /**
     * Strategy banners, feed stages, choiceness stages and product lists get no handling here.
     */
    @Override
    public final void onStrategyBannerClick(ChoicenessData.ChosenData.StrategyBanner banner) {
    
    }
    
    
    @Override
    public void onFeedStageClick(CategoryFeed.FeedInfo.Stage stage, String subTitle, int newPosition) {
    
    }
    
    @Override
    public void onChoicenessStageClick(ChoicenessData.ChosenData.Floor.Stage stage, String floorTitle, int position) {
    
    }
    
    @Override
    public void onProductListClick(CategoryProductItem productItem, int feedId, int position, int newPosition, String deeplink) {
    
    }
}
