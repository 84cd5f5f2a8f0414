package com.jd.lib.enjoybuy.interactor;

import com.jd.lib.enjoybuy.request.HttpRequestUtil;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class BrandCategoryModel extends EventInteractor {
    /**
     * 查询某个品牌类目下的所有品牌
     * @param owner Let JDActivity pass in the current activity as an argument for Http requests
     * @param brandCategoryId
     */
    public final void queryBrandCategory(IMyActivity owner, String brandCategoryId) {
        JSONObject json = new JSONObject();
        // If the put fails, the error is only printed and the request is still sent without the
        // id.
        try {
            json.put("brandCategoryId", brandCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener keeps this model so its callbacks can post the result events through it.
        HttpRequestUtil.sendRequest(owner, "queryBrandCategoryActivity", json, true, new BrandCategoryListener(this));
    }
}
