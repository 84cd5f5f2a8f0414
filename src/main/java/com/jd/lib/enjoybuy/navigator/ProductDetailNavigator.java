/*
 * Turns a product list entry into the extras the product detail screen takes, then starts that
 * screen through DeeplinkProductDetailHelper.
 */
package com.jd.lib.enjoybuy.navigator;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.enjoybuy.bean.Brand;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

/**
 * 商品详情的页面跳转.
 */

public final class ProductDetailNavigator extends BaseNavigator {

    public static void startProductDetail(Activity context, Brand.ProductListBean product) {
        String image = "";
        String title = "";
        String price = "";
        // The id stays -1 when the product is null, its skuId is empty, or the skuId does not
        // parse as a long. For example, "12x" throws and is caught, while "123" gives 123.
        long id = -1;

        if (product != null) {
            try {
                if (!TextUtils.isEmpty(product.skuId)) {
                    id = Long.parseLong(product.skuId);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            title = product.productName;
            image = product.productImgUrl;
            price = product.jdPrice;
        }

        // The id is always put. Title, image and price are put only when non-empty, so a null
        // product yields a bundle holding just id -1.
        Bundle extras = new Bundle();
        extras.putLong("id", id);

        if (!TextUtils.isEmpty(title)) {
            extras.putString("title", title);
        }
        if (!TextUtils.isEmpty(image)) {
            extras.putString("image", image);
        }
        if (!TextUtils.isEmpty(price)) {
            extras.putString("price", price);
        }

        DeeplinkProductDetailHelper.startProductDetail(context, extras);
    }
}
