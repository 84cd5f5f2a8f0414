/*
 * Handles the product-list response by appending to fragment.floors and then showing them. On a
 * parsed response it adds a recommend title, the products, and then a footer or an error floor.
 * Each product takes a running position from fragment.productPosition and an isleft of 1 or 2 that
 * alternates across non-null items. onEnd marks floors loaded before reading the body, and the
 * scroll listener checks that flag before asking for more. Both paths first disable product
 * loading.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.bean.CategoryProduct;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ErrorFloor;
import com.jd.lib.enjoybuy.bean.FooterFloor;
import com.jd.lib.enjoybuy.bean.RecommendTitle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ProductListener implements HttpGroup.OnCommonListener {
    final CategoryTabFragment fragment;

    ProductListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSetting) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // disableProductLoading is called first, before the response is read, on both success and
        // error.
        fragment.disableProductLoading();
        // Set before the body is read, so it holds even when the body is missing or parsing fails.
        fragment.markFloorsLoaded();
        if (httpResponse != null && httpResponse.getFastJsonObject() != null) {
            JDJSONObject jsonObject = httpResponse.getFastJsonObject();
            Log.d("EnjoyBuy-", jsonObject.toJSONString());
            JDJSONObject data = jsonObject.optJSONObject("data");

            try {
                CategoryProduct categoryProduct = JDJSONObject.parseObject(data.toString(), CategoryProduct.class);
                if (categoryProduct != null && fragment.adapter != null) {
                    // The hot threshold is applied even when the product list is empty.
                    fragment.adapter.setHotThreshold(categoryProduct.specificPromoCount);
                }
                if (categoryProduct != null && categoryProduct.productList != null && categoryProduct
                        .productList.size() > 0) {
                    // The title is added once a non-empty list arrives, even when every entry in
                    // it is null.
                    fragment.floors.add(new RecommendTitle());
                    int i = 0;
                    for (CategoryProductItem item : categoryProduct.productList) {
                        if (item != null) {
                            item.position = fragment.productPosition;
                            // i counts only non-null items, so A, null, B, C get isleft 1, 2, 1
                            // and positions p, p+1, p+2.
                            if (i % 2 == 0) {
                                item.isleft = 1;
                            } else {
                                item.isleft = 2;
                            }
                            i++;
                            fragment.floors.add(item);
                            fragment.productPosition++;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached after parsing succeeds or fails: existing floors, including brand floors,
            // get a non-loading footer, and an empty list gets an ErrorFloor.
            if (fragment.floors != null && fragment.floors.size() != 0) {
                FooterFloor footerFloor = new FooterFloor();
                footerFloor.isLoadMore = false;
                fragment.floors.add(footerFloor);
            } else {
                fragment.floors.add(new ErrorFloor());
            }
            fragment.showFloors();
        }

        // Covers a response without a JSON object, which skips the block above and would otherwise
        // leave the list empty.
        if (fragment.floors == null || fragment.floors.size() == 0) {
            fragment.floors.add(new ErrorFloor());
            fragment.showFloors();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        fragment.disableProductLoading();
        // Same footer-or-error choice as onEnd, but floors are not marked loaded here.
        if (fragment.floors != null && fragment.floors.size() != 0) {
            FooterFloor footerFloor = new FooterFloor();
            footerFloor.isLoadMore = false;
            fragment.floors.add(footerFloor);
        } else {
            fragment.floors.add(new ErrorFloor());
        }
        fragment.showFloors();
    }
}
