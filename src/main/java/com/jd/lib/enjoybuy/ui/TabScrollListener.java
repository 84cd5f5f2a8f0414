/*
 * Tracks one tab's scrolling. It shows or hides the snap-to-top button once the summed scroll
 * passes one DPIUtil.getHeight(). On every scroll-state change it widens the fragment's
 * visible-position window, and when idle near the end it requests the next feed page. It shares
 * floors, page, canLoadMore and loadingMore with the fragment and ChosenDataCallback.
 */
package com.jd.lib.enjoybuy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.FooterFloor;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.request.HttpRequestUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class TabScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Sum of every dy since the listener was created in onCreateView; upward scrolls subtract, so
     * it tracks distance from the top.
     */
    private float                scrolledDistance = 0;
    final EnjoyBuyTabFragment fragment;

    TabScrollListener(EnjoyBuyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDistance += dy;
        if (scrolledDistance > DPIUtil.getHeight()) {
            // Checking visibility first keeps a runnable from being posted on every scroll event,
            // since each runnable flips visibility at once.
            if (fragment.snapToTopView.getVisibility() == View.GONE) {
                fragment.postToUi(new ShowSnapToTopRunnable(this));
            }
        } else {
            if (fragment.snapToTopView.getVisibility() == View.VISIBLE) {
                fragment.postToUi(new HideSnapToTopRunnable(this));
            }
        }
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        fragment.lastVisiblePos = fragment.findLastVisiblePosition(recyclerView);
        int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        // The window only widens: first keeps the smaller value and max the larger, until
        // saveVisiblePosition or loadChosenData resets them.
        fragment.firstVisiblePos = firstVisibleItem >= fragment.firstVisiblePos ? fragment.firstVisiblePos : firstVisibleItem;
        fragment.maxVisiblePos = fragment.lastVisiblePos > fragment.maxVisiblePos ? fragment.lastVisiblePos : fragment.maxVisiblePos;
        int totalItemCount = fragment.layoutManager.getItemCount();

        // Fires when idle with the last visible item among the final two. With 20 items, positions
        // 18 and 19 trigger a request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisiblePos >= totalItemCount - 2) {
            if (fragment.loadingMore) {
                Log.d(EnjoyBuyTabFragment.TAG, "ignore manually update!");
            } else {
                // Set before the request: its listener clears it on a worker thread, possibly
                // before sendRequest returns.
                fragment.loadingMore = true;
                if (fragment.canLoadMore) {
                    // A footer is added only when the last item is non-null and not already a
                    // footer.
                    if (fragment.floors.size() > 0 && fragment.floors.get(fragment.floors.size() - 1) != null && fragment.floors.get(fragment.floors.size() - 1).getChoiceType() != IChoiceFloor.TYPE_FOOTER) {
                        fragment.floors.add(new FooterFloor());
                        int newPos = fragment.floors.size();
                        fragment.postToUi(new NotifyItemInsertedTask(fragment, newPos));
                    }

                    JSONObject param = new JSONObject();
                    try {
                        param.put("tabId", fragment.tabId);
                        // The page is sent as a string, then bumped so the next request asks for
                        // the following page.
                        param.put("page", "" + fragment.page);
                        fragment.page++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HttpRequestUtil.sendRequest(fragment.activity, "queryFeedInfo", param, true, new FeedResponseListener(fragment));
                }
            }
        }
    }
}
