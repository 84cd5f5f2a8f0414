/*
 * Static navigation helpers. Web pages open in the screen registered as "webactivity" with the URL
 * in the extra "url", and product details go through DeeplinkProductDetailHelper. openUrl routes a
 * link string to one of these by its scheme prefix.
 */
package com.jd.lib.enjoybuy.request;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.jump.OpenAppJumpBuilder;

public final class JumpUtil2 {

    public static void openWebPage(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.startActivityDirect(context, "webactivity", bundle);
    }

    public static void openProductDetail(Activity activity, String skuId, String title, String imageUrl, String price){
        // The id stays -1 when skuId is empty or not a valid long, the same rule
        // ProductDetailNavigator.startProductDetail uses.
        long id = -1;
        try {
            if (!TextUtils.isEmpty(skuId)) {
                id = Long.parseLong(skuId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // An empty title, image or price is left out of the extras rather than stored as an empty
        // string.
        Bundle extras = new Bundle();
        extras.putLong("id", id);

        if (!TextUtils.isEmpty(title)) {
            extras.putString("title", title);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            extras.putString("image", imageUrl);
        }
        if (!TextUtils.isEmpty(price)) {
            extras.putString("price", price);
        }

        DeeplinkProductDetailHelper.startProductDetail(activity, extras);
    }

    /**
     * 两种Jump方式：
     * 1、URL以openapp开头；
     * 2、URL以http开头
     * @param url 跳转协议
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("openapp")) {
                OpenAppJumpBuilder openAppJumpBuilder = new OpenAppJumpBuilder.Builder(Uri.parse(url)).build();
                openAppJumpBuilder.jump(context);
            } else if (url.toLowerCase().startsWith("http")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                DeepLinkCommonHelper.startActivityDirect(context, "webactivity", bundle);
            }
        }
    }
}
