/*
 * Rebuilds a tab's floor list from the answer to its first-page request, then starts feed paging.
 * When paging is still on, it also appends a loading footer and asks for the next feed page. Every
 * answer first posts a background change to the UI and asks the host activity to refresh. The
 * error path replaces the list with one ErrorFloor and turns paging off. Both paths write the
 * fragment's floors, page, floorIndex, canLoadMore and hasLoaded directly, so this callback and
 * the fragment share that state. A parse failure runs onError from inside onEnd, after which onEnd
 * still sets hasLoaded and posts a second redraw.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.bean.ErrorFloor;
import com.jd.lib.enjoybuy.bean.FooterFloor;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.jd.lib.enjoybuy.request.HttpRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ChosenDataCallback implements HttpGroup.OnCommonListener {

    final EnjoyBuyTabFragment fragment;

    ChosenDataCallback(EnjoyBuyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // getActivity() is null once the fragment is detached, so the refresh below is guarded.
        // The cast assumes the host is EnjoyBuyMainActivity.
        EnjoyBuyMainActivity activity = (EnjoyBuyMainActivity) fragment.getActivity();

        // The transparent background is posted before the null checks, so even an empty answer
        // clears it.
        fragment.postToUi(new ClearChosenBackgroundRunnable(this));
        if(activity != null){
            activity.postPageRefresh();
        }
        // A null response or body returns here, leaving floors and hasLoaded untouched and posting
        // no redraw, so a later loadData asks again.
        if (httpResponse == null || httpResponse.getFastJsonObject() == null) {
            return;
        }
        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
        Log.d("EnjoyBuy-", jsonObject.toJSONString());
        JDJSONObject jdJSONObject = jsonObject.optJSONObject("data");
        try {
            ChoicenessData choicenessData = JDJSONObject.parseObject(jdJSONObject.toString(), ChoicenessData.class);
            // A missing chosenList also returns before anything is cleared, with hasLoaded still
            // false.
            if (choicenessData == null || choicenessData.chosenList == null) {
                return;
            }
            // Floors are cleared in place: the adapter holds this same list, so later notify calls
            // see the new contents.
            fragment.floors.clear();
            for (ChoicenessData.ChosenData data : choicenessData.chosenList) {
                if (data == null) {
                    continue;
                }
                // chosenType 1 wraps strategyList in a banner. Type 2 adds grabData as is, even
                // when null. Type 3 adds each non-null floor of floorList, and type 4 adds
                // stDayGrab only when present. Any other type is dropped.
                switch (data.chosenType) {
                    case 1:
                        ChoicenessData.ChosenData.ChoiceBanner choiceBanner = new ChoicenessData.ChosenData.ChoiceBanner();
                        choiceBanner.strategyList = data.strategyList;
                        fragment.floors.add(choiceBanner);
                        break;
                    case 3:
                        if (data.floorList != null) {
                            for (ChoicenessData.ChosenData.Floor floor : data.floorList) {
                                if (floor != null) {
                                    // floorType 1 to 3 selects the floor's choice type; any other
                                    // floorType is still added, keeping whatever type it already
                                    // had.
                                    if (floor.floorType == 1) {
                                        floor.setChoiseType(IChoiceFloor.TYPE_CHOISE_FLOOR_1);
                                    } else if (floor.floorType == 2) {
                                        floor.setChoiseType(IChoiceFloor.TYPE_CHOISE_FLOOR_2);
                                    } else if (floor.floorType == 3) {
                                        floor.setChoiseType(IChoiceFloor.TYPE_CHOISE_FLOOR_3);
                                    }
                                    // choiseIndex comes from the fragment's running floorIndex,
                                    // which nothing here resets. For example, two floors with
                                    // floorIndex at 1 get indices 1 and 2, leaving floorIndex at
                                    // 3.
                                    floor.choiseIndex = fragment.floorIndex;
                                    ++fragment.floorIndex;
                                    fragment.floors.add(floor);
                                }
                            }
                        }
                        break;
                    case 2:
                        fragment.floors.add(data.grabData);
                        break;
                    case 4:
                        if (data.stDayGrab != null) {
                            fragment.floors.add(data.stDayGrab);
                        }
                        break;
                    default:
                        break;
                }
            }
            if (fragment.canLoadMore) {
                // A footer is added only when the list is non-empty, its last item is non-null,
                // and that item is not already a footer.
                if (fragment.floors.size() > 0 && fragment.floors.get(fragment.floors.size() - 1) != null && fragment.floors.get(fragment.floors.size() - 1).getChoiceType() != IChoiceFloor.TYPE_FOOTER) {
                    fragment.floors.add(new FooterFloor());
                    // The footer's index is the new size minus one. With 5 floors it lands at
                    // index 5, and that insertion is what the UI is told about.
                    int newPos = fragment.floors.size() - 1;
                    fragment.postToUi(new NotifyItemInsertedTask(fragment, newPos));
                }
                JSONObject param = new JSONObject();
                try {
                    param.put("tabId", fragment.tabId);
                    // The page goes out as a string and is bumped after use. loadChosenData reset
                    // it to 1, so the first feed request sends "1" and leaves page at 2.
                    param.put("page", "" + fragment.page);
                    fragment.page++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The first feed page is requested right away, without waiting for a scroll.
                HttpRequestUtil.sendRequest(fragment.activity, "queryFeedInfo", param, true, new FeedResponseListener(fragment));
            }

        } catch (Exception e) {
            // A missing data object or an answer that does not parse fails as a network error does.
            onError(null);
        }
        // Reached after a successful rebuild and also after the catch block has already run
        // onError.
        fragment.hasLoaded = true;
        fragment.postToUi(new NotifyDataSetChangedTask(fragment));
    }

    @Override
    public final void onError(HttpError httpError) {
        EnjoyBuyMainActivity activity = (EnjoyBuyMainActivity) fragment.getActivity();
        // White here versus transparent on success.
        fragment.postToUi(new SetBackgroundRunnable(this));
        if(activity != null){
            activity.postPageRefresh();
        }
        // With paging off, TabScrollListener sends no feed request until loadChosenData turns it
        // back on.
        fragment.canLoadMore = false;
        fragment.floors.clear();
        // The ErrorFloor becomes the only item. Its retry reaches the fragment's onRetry through
        // the adapter's error listener.
        fragment.floors.add(new ErrorFloor());
        fragment.hasLoaded = true;
        fragment.postToUi(new NotifyDataSetChangedTask(fragment));
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
