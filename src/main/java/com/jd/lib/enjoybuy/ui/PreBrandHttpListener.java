/*
 * Turns one queryPreviewBrand response into floors on the shared fragment. It parses data into
 * PreBrandNew and appends BC brand floors and BD product floors stamped with running positions. It
 * then adds an ErrorFloor when no floors are held, or a closing FooterFloor when the page added
 * none. Every path marks the fragment loaded, posts RefreshAdapterRunnable so the adapter receives
 * floors through postToUi, and clears loading. Background changes are posted too: transparent at
 * the start of onEnd, white on each error path.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ErrorFloor;
import com.jd.lib.enjoybuy.bean.FooterFloor;
import com.jd.lib.enjoybuy.bean.IPreBrandFloor;
import com.jd.lib.enjoybuy.bean.PreBrandNew;
import com.jd.lib.enjoybuy.bean.RecommendTitle;
import com.jd.lib.enjoybuy.request.CollectionUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

/**
 * Handles one queryPreviewBrand response. loadType is the requested page; only page 1 adds a
 * RecommendTitle header, and hands the answer's titles to the adapter for it.
 */
final class PreBrandHttpListener implements HttpGroup.OnCommonListener {
    final PreBrandFragment fragment;
    /**
     * The page number that was requested.
     */
    final int loadType;
    
    PreBrandHttpListener(PreBrandFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }
    
    @Override
    public void onReady(HttpGroup.HttpSettingParams settingParams) {
    
    }
    
    @Override
    public final void onEnd(HttpResponse response) {
        // The cast requires the host to be the main activity; a detached fragment gives null and
        // the refresh call is skipped.
        EnjoyBuyMainActivity activity = ((EnjoyBuyMainActivity) fragment.getActivity());
        if (activity != null) {
            activity.postPageRefresh();
        }
        
        fragment.postToUi(new ClearBackgroundRunnable(this));
        if (response != null && response.getFastJsonObject() != null) {
            // Size before parsing, so growth can be measured later; 10 floors before and 10 after
            // means the page added nothing.
            int oldSize = fragment.floors == null ? 0 : fragment.floors.size();
            JDJSONObject jsonObject = response.getFastJsonObject();
            Log.d("EnjoyBuy-", jsonObject.toJSONString());
            
            // When data is absent, dataObject is null and the toString call below throws inside
            // the try, so no floors are added.
            JDJSONObject dataObject = jsonObject.optJSONObject("data");
            
            try {
                fragment.preBrand = JDJSONObject.parseObject(dataObject.toString(), PreBrandNew.class);
                
                // Floors are appended only when feedInfoList passes CollectionUtil.checkList and
                // is non-empty; other answers add nothing.
                if (fragment.preBrand != null && CollectionUtil.checkList(fragment.preBrand.feedInfoList) != null
                        && fragment.preBrand.feedInfoList.size() > 0) {
                    // The header goes first, before any page-1 item, so it lands at position 0
                    // after loadPage cleared the list.
                    if (loadType == 1) {
                        fragment.floors.add(new RecommendTitle());
                        if (fragment.adapter != null) {
                            fragment.adapter.setHeaderText(fragment.preBrand.mainTitle, fragment.preBrand.subTitle);
                        }
                    }

                    for (int i = 0; i < fragment.preBrand.feedInfoList.size(); i++) {
                        // A BC brand takes the next brand number, e.g. brandPosition 3 stamps 3
                        // and leaves 4. Feed entries of any other type are skipped.
                        if (fragment.preBrand.feedInfoList.get(i).getPreType() == IPreBrandFloor.TYPE_PRE_BRAND_BC) {
                            fragment.preBrand.feedInfoList.get(i).brandCategory.preType = IPreBrandFloor.TYPE_PRE_BRAND_BC;
                            fragment.preBrand.feedInfoList.get(i).brandCategory.position = fragment.brandPosition;
                            fragment.brandPosition++;
                            fragment.floors.add(fragment.preBrand.feedInfoList.get(i).brandCategory);
                        } else if (fragment.preBrand.feedInfoList.get(i).getPreType() == IPreBrandFloor.TYPE_PRE_BRAND_BD) {
                            // Each BD product takes the next product number. Its isleft is 1 for
                            // even j and 2 for odd j, so j=0 is 1 and j=1 is 2.
                            List<CategoryProductItem> products = fragment.preBrand.feedInfoList.get(i).bdProductList;
                            if (products != null && products.size() > 0) {
                                for (int j = 0; j < fragment.preBrand.feedInfoList.get(i).bdProductList.size(); j++) {
                                    products.get(j).position = fragment.productPosition;
                                    fragment.productPosition++;
                                    products.get(j).preType = IPreBrandFloor.TYPE_PRE_BRAND_BD;
                                    if (j % 2 == 0) {
                                        products.get(j).isleft = 1;
                                    } else {
                                        products.get(j).isleft = 2;
                                    }
                                    fragment.floors.add(products.get(j));
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Any failure part way through keeps whatever floors were appended before it.
                e.printStackTrace();
            }
            
            // An empty result replaces the list with a single ErrorFloor on a white background and
            // stops paging.
            if (fragment.floors == null || fragment.floors.size() == 0) {
                fragment.hasMore = false;
                fragment.postToUi(new SetWhiteBackgroundRunnable(fragment));
                fragment.floors.clear();
                fragment.floors.add(new ErrorFloor());
            } else {
                int newSize = fragment.floors.size();
                // No growth, e.g. 12 floors before and 12 after, ends paging with a footer whose
                // isLoadMore is false.
                if (newSize <= oldSize) {
                    FooterFloor floor = new FooterFloor();
                    floor.isLoadMore = false;
                    fragment.hasMore = false;
                    fragment.floors.add(floor);
                }
            }

            // Marks the fragment loaded so the lazy loadData path will not request page 1 again.
            fragment.hasLoaded = true;
            fragment.postToUi(new RefreshAdapterRunnable(fragment));
        } else {
            // A null response, or one without a JSON body, takes the same error path as onError.
            fragment.hasMore = false;
            fragment.postToUi(new SetWhiteBackgroundRunnable(fragment));
            fragment.floors.clear();
            fragment.floors.add(new ErrorFloor());
            fragment.hasLoaded = true;
            fragment.postToUi(new RefreshAdapterRunnable(fragment));
        }
        
        // Cleared after the floors are updated, so the next idle scroll near the end can request
        // again.
        fragment.loading = false;
    }
    
    @Override
    public void onError(HttpError error) {
        EnjoyBuyMainActivity activity = ((EnjoyBuyMainActivity) fragment.getActivity());
        if (activity != null) {
            activity.postPageRefresh();
        }
        
        fragment.hasMore = false;
        fragment.postToUi(new SetWhiteBackgroundRunnable(fragment));
        // Replaces every held floor, so a failure on a later page also drops the earlier pages and
        // leaves only the ErrorFloor.
        fragment.floors.clear();
        fragment.floors.add(new ErrorFloor());
        fragment.hasLoaded = true;
        fragment.postToUi(new RefreshAdapterRunnable(fragment));
        
        fragment.loading = false;
    }
}
