/*
 * Handles the brand-category response for CategoryTabFragment and then always starts the product
 * request. On completion and on error it asks the host activity to refresh and posts background
 * changes for the fragment's root view. A non-empty brand list is stored on the fragment, the
 * activity counters are reset, the first activities are loaded and brandsLoaded is set. An empty
 * list or an error paints the root white and clears floors. requestProducts() is the last call on
 * every path, so products load after brands whatever the brand outcome.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.bean.CategoryBrand;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class BrandCategoryListener implements HttpGroup.OnCommonListener {
    final CategoryTabFragment fragment;

    BrandCategoryListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSetting) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A null activity, as when the fragment is detached, skips only the page refresh; the rest
        // of the handling still runs.
        EnjoyBuyMainActivity activity = (EnjoyBuyMainActivity) fragment.getActivity();
        if (activity != null) {
            activity.postPageRefresh();
        }
        // Posted on every completed response, even one with no JSON body; the empty and error
        // branches below post a white background after it.
        fragment.postToUi(new ClearCategoryBackgroundRunnable(this));
        // With no response or no JSON object, floors and brandsLoaded stay as they were and only
        // the product request follows.
        if (httpResponse != null && httpResponse.getFastJsonObject() != null) {
            JDJSONObject jsonObject = httpResponse.getFastJsonObject();
            Log.d("EnjoyBuy-", jsonObject.toJSONString());
            // A missing "data" object makes data.toString() throw; the catch then handles it as an
            // error: brandsLoaded = false, a white background and no floors.
            JDJSONObject data = jsonObject.optJSONObject("data");
            try {
                CategoryBrand categoryBrand = JDJSONObject.parseObject(data.toString(), CategoryBrand.class);
                if (categoryBrand != null && categoryBrand.brandCategoryList != null && categoryBrand.brandCategoryList.size() > 0) {
                    // Old loaded activities are reset before the new page size and list are
                    // assigned, and both are assigned before loadMoreActivities runs.
                    fragment.resetLoadedActivities();

                    fragment.activityPageSize = categoryBrand.pageSize;
                    fragment.brandActivities = categoryBrand.brandCategoryList;
                    fragment.resetMoreActivityCount();
                    fragment.loadMoreActivities();
                    fragment.brandsLoaded = true;
                } else {
                    // A null parse result and an empty or null brand list both land here;
                    // brandsLoaded keeps its earlier value.
                    fragment.postToUi(new EmptyBrandRunnable(this));
                    fragment.floors.clear();
                }

            } catch (Exception e) {
                fragment.brandsLoaded = false;
                fragment.postToUi(new ErrorBrandRunnable(this));
                fragment.floors.clear();
            }

        }
        // Runs on success, empty, parse failure and null response alike.
        fragment.requestProducts();
    }

    @Override
    public void onError(HttpError httpError) {
        EnjoyBuyMainActivity activity = (EnjoyBuyMainActivity) fragment.getActivity();
        if (activity != null) {
            activity.postPageRefresh();
        }
        fragment.postToUi(new ErrorBrandRunnable(this));
        fragment.floors.clear();
        fragment.requestProducts();
    }
}
