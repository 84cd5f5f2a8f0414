/*
 * Presenter between the brand category screen and BrandCategoryModel. loadBrandCategory only
 * forwards the query, and the answer arrives later as an EnjoyBuyEvent on the main thread.
 * onEventMainThread reads the event type and, on success, the Brand stored in the bundle under a
 * key equal to that type. It then tells the view to render the Brand, or reports an empty or
 * failed load. The lifecycle and background-event hooks do nothing, and createNullObject supplies
 * a view whose methods do nothing.
 */
package com.jd.lib.enjoybuy.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.jd.lib.enjoybuy.bean.Brand;
import com.jd.lib.enjoybuy.event.EnjoyBuyEvent;
import com.jd.lib.enjoybuy.interactor.BrandCategoryModel;
import com.jd.lib.enjoybuy.ui.BrandCategoryView;
import com.jd.lib.enjoybuy.ui.NullBrandCategoryView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

@SuppressLint("LongLogTag")
public final class BrandCategoryPresenter extends BasePresenter<BrandCategoryView> {

    /**
     * Created once in the constructor; every query goes through it.
     */
    private BrandCategoryModel repository;

    public BrandCategoryPresenter() {
        repository = new BrandCategoryModel();
    }

    public final void loadBrandCategory(IMyActivity activity, String tabId) {
        repository.queryBrandCategory(activity, tabId);
    }

    @Override
    protected final void onAttach(IBaseUI ui) {

    }

    @Override
    protected final void onDetach(IBaseUI ui) {

    }

    @Override
    protected final void onSuspend() {

    }

    @Override
    protected final IBaseUI createNullObject() {
        return new NullBrandCategoryView();
    }

    @Override
    public final void onEvent(BaseEvent event) {

    }

    @Override
    public final void onEventMainThread(BaseEvent event) {
        // Events of any other class are ignored.
        if(event instanceof EnjoyBuyEvent) {
            EnjoyBuyEvent buyEvent = (EnjoyBuyEvent) event;
            String type = buyEvent.getType();
            Bundle bundle = buyEvent.getBundle();
            switch (type) {
                case "event_type_query_brand_category_activity_success":
                    Brand brand = bundle.getParcelable("event_type_query_brand_category_activity_success");
                    // A Brand counts as content when brandCategory or productList is non-null. A
                    // null Brand, or one with both fields null, is reported as a finished load
                    // through showLoadResult(true) instead.
                    if(brand != null && (brand.brandCategory != null || brand.productList != null)) {
                        getUI().showBrandCategory(brand);
                    }else{
                        getUI().showLoadResult(true);
                    }
                    break;

                case "event_type_query_brand_category_activity_fail":
                    // A failure carries no Brand; only the failed flag reaches the view.
                    getUI().showLoadResult(false);
                    break;

                default:
                    break;
            }
        }
    }
}
