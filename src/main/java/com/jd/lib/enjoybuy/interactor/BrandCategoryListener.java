/*
 * Handles the HTTP response of the brand category query sent by BrandCategoryModel, posting its
 * events through that model. A readable body has its "data" object parsed into a Brand. The Brand
 * is posted in a Bundle, keyed by the success event type. A network error or a failed parse posts
 * the fail event instead.
 */
package com.jd.lib.enjoybuy.interactor;

import android.os.Bundle;
import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.bean.Brand;
import com.jd.lib.enjoybuy.event.EnjoyBuyEvent;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 查询品牌类目的Listener
 *
 */
final class BrandCategoryListener implements HttpGroup.OnCommonListener {
    
    final BrandCategoryModel interactor;
    
    BrandCategoryListener(BrandCategoryModel interactor) {
        this.interactor = interactor;
    }

    /**
     * Nothing is set up before the request is sent.
     */
    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public final void onEnd(HttpResponse response) {
        // A null response or body posts the fail event, as a network error does.
        if (response == null || response.getFastJsonObject() == null) {
            interactor.postEventType("event_type_query_brand_category_activity_fail");
            return;
        }

        JDJSONObject fastJsonObject = response.getFastJsonObject();

        Log.d("EnjoyBuy-",fastJsonObject.toJSONString());

        // When data is null, the toString call below throws, and the catch posts the fail event.
        JDJSONObject data = fastJsonObject.optJSONObject("data");

        try{
            Brand brandCategory = JDJSONObject.parseObject(data.toString(), Brand.class);

            EnjoyBuyEvent event = new EnjoyBuyEvent("event_type_query_brand_category_activity_success");
            Bundle bundle = new Bundle();
            // The key is the success event type, so a receiver reads the Brand back from the
            // Bundle with that same string.
            bundle.putParcelable("event_type_query_brand_category_activity_success", brandCategory);
            event.setBundle(bundle);
            interactor.postEvent(event);
        }catch (Exception e){
            interactor.postEventType("event_type_query_brand_category_activity_fail");
        }
    }

    @Override
    public final void onError(HttpError error) {
        // Gives the same fail event as a bad body, so receivers handle a single failure type.
        interactor.postEventType("event_type_query_brand_category_activity_fail");
    }

}
