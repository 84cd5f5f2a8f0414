/*
 * Network callback for one page of the category feed. onEnd parses the response's data object into
 * a CategoryFeed, stores it on the fragment, and passes its titles and hot threshold to the
 * adapter. It then edits fragment.floors in place: the last entry is removed, a RecommendTitle may
 * be added, and floors are appended for each feed entry before addNotifyDataTask is called.
 * Position counters kept on the fragment carry the numbering across pages. Both onEnd and onError
 * clear loadingMore, the flag that marks a page load in flight.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryFeed;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.bean.RecommendTitle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

final class FeedResponseListener implements HttpGroup.OnCommonListener
{
    /**
     * Fragment whose floors list, feed, position counters and loading flag this listener reads and
     * changes directly.
     */
    final EnjoyBuyTabFragment fragment;

    FeedResponseListener(EnjoyBuyTabFragment fragment)
    {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onEnd(HttpResponse httpResponse)
    {
        // Cleared before any check, so an empty or null response still lets the next page be
        // requested.
        fragment.loadingMore = false;
        if (httpResponse == null || httpResponse.getFastJsonObject() == null) {
            return;
        }

        JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
        Log.d("EnjoyBuy-", fastJsonObject.toJSONString());

        // optJSONObject gives null when data is missing; res.toString() then throws inside the
        // try, and the catch shows the load-fail views.
        JDJSONObject res = fastJsonObject.optJSONObject("data");
        try {
            // Each page replaces the stored feed instead of merging, so fragment.feed holds the
            // latest successfully parsed page.
            fragment.feed = JDJSONObject.parseObject(res.toString(), CategoryFeed.class);
            if (fragment.feed != null && fragment.feed.feedInfoList != null) {
                if (fragment.adapter != null) {
                    fragment.adapter.setTitles(fragment.feed.mainTitle, fragment.feed.subTitle, fragment.feed.subTitleTime);
                    fragment.adapter.setHotThreshold(fragment.feed.specificPromoCount);
                }
                // drop the trailing item before appending the new page
                if (fragment.floors.size() > 0) {
                    fragment.floors.remove(fragment.floors.size() - 1);
                }
                // When recommendTitleAdded is false a RecommendTitle is appended ahead of the new
                // items and a delete task is queued to go with it.
                if (!fragment.recommendTitleAdded) {
                    fragment.floors.add(new RecommendTitle());
                    fragment.addDeleteItemTask();
                }

                for (CategoryFeed.FeedInfo info : fragment.feed.feedInfoList) {
                    if (info == null) {
                        continue;
                    }
                    // showType picks the floor kind: 2 adds one brand item, 4 a run of products
                    // and 5 promotion floors; any other value adds nothing.
                    switch (info.showType) {
                    case 2: {
                        CategoryBrandItem item = info.brandCategory;
                        // The brand counter lives on the fragment, so numbering continues from the
                        // previous page instead of restarting.
                        item.position = fragment.brandPosition;
                        fragment.brandPosition++;
                        fragment.floors.add(item);
                        break;
                    }
                    case 4: {
                        List<CategoryProductItem> productList = info.bdProductList;
                        if (productList != null) {
                            int index = 0;
                            for (CategoryProductItem productItem : productList) {
                                if (productItem == null) {
                                    continue;
                                }
                                productItem.position = fragment.productPosition;
                                // index counts only the non-null products in this list and resets
                                // for each entry, while productPosition keeps counting across
                                // pages; for A, null, B, C the isleft values are 1, 2, 1.
                                if (index % 2 == 0) {
                                    productItem.isleft = 1;
                                } else {
                                    productItem.isleft = 2;
                                }
                                index++;
                                fragment.floors.add(productItem);
                                fragment.productPosition++;
                            }
                        }
                        break;
                    }
                    case 5: {
                        List<CategoryFeed.FeedInfo.InsertPromotion> insertFloorList = info.insertPromotionFloor;
                        if (insertFloorList != null) {
                            // only the first insert promotion is used
                            for (CategoryFeed.FeedInfo.InsertPromotion item : insertFloorList) {
                                // A promotion takes the next promotion position and also advances
                                // brandPosition: with brandPosition at 3, a promotion makes the
                                // following brand item get 4.
                                item.position = fragment.promotionPosition;
                                fragment.promotionPosition++;
                                fragment.brandPosition ++;
                                // floorType 1 to 3 map to the three insert-floor choice types; any
                                // other value sets choiceType to 0.
                                switch (item.floorType) {
                                case 1:
                                    item.choiceType = IChoiceFloor.TYPE_INSERT_FLOOR_1;
                                    break;
                                case 2:
                                    item.choiceType = IChoiceFloor.TYPE_INSERT_FLOOR_2;
                                    break;
                                case 3:
                                    item.choiceType = IChoiceFloor.TYPE_INSERT_FLOOR_3;
                                    break;
                                default:
                                    item.choiceType = 0;
                                    break;
                                }
                                fragment.floors.add(item);
                                break;
                            }
                        }
                        break;
                    }
                    }
                }
                // Called once, after every floor from this page has been appended.
                fragment.addNotifyDataTask();
            } else {
                // A parsed feed without feedInfoList counts as a failure and leaves floors
                // untouched.
                fragment.showLoadFailForError();
                fragment.showLoadFail();
            }
        } catch (Exception e) {
            // Any exception while parsing or building floors also lands here, and floors may
            // already have been partly changed by then.
            fragment.showLoadFail();
            fragment.showLoadFailForError();
            e.printStackTrace();
        }

    }

    public void onReady(HttpGroup.HttpSettingParams params)
    {

    }


    @Override
    public void onError(HttpError httpError)
    {
        // Clears the flag so the next page load can start, then shows the error view without
        // touching floors.
        fragment.loadingMore = false;
        fragment.showLoadFailForError();
    }

}
