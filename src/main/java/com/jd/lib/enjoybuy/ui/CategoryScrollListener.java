/*
 * Watches scrolling of the fragment's grid to toggle the snap-to-top view and to ask for more
 * products near the end. Vertical deltas add up in scrollDistance; once it passes one screen
 * height the show animation is posted, and below that the hide animation. Each scroll-state change
 * updates scrollDepth and the widest first and last visible positions seen on the fragment. When
 * scrolling stops within two items of the end and floors are not yet loaded, products are
 * requested.
 */
package com.jd.lib.enjoybuy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    final CategoryTabFragment fragment;
    /**
     * Running sum of dy since this listener was created, with upward scrolls negative; it is not
     * read back from the RecyclerView.
     */
    private float scrollDistance = 0;

    CategoryScrollListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDistance += dy;
        if (scrollDistance > DPIUtil.getHeight()) {
            // The visibility check keeps show from being posted while the view is already shown,
            // and hide while it is hidden.
            if (fragment.snapToTopView.getVisibility() == View.GONE) {
                fragment.postToUi(new ShowBackTopRunnable(this));
            }
        } else {
            if (fragment.snapToTopView.getVisibility() == View.VISIBLE) {
                fragment.postToUi(new HideBackTopRunnable(this));
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.scrollDepth = fragment.findTopVisibleIndex(recyclerView);

        int firstVisible = fragment.gridLayoutManager.findFirstVisibleItemPosition();

        // 记录第一个可见item的位置
        fragment.firstVisiblePosition = firstVisible < fragment.firstVisiblePosition ? firstVisible : fragment.firstVisiblePosition;
        // 记录最后一个可见item的位置
        fragment.lastVisiblePosition = fragment.scrollDepth > fragment.lastVisiblePosition ? fragment.scrollDepth : fragment.lastVisiblePosition;
        int totalItemCount = fragment.gridLayoutManager.getItemCount();

        Log.d("Enjoybuy-CategoryTabFragment", "lastVisibleItem  = " + fragment.scrollDepth + ", totalItemCount = " + totalItemCount);

        // Example: with 20 items, an idle state at scrollDepth 18 or more triggers the load check.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.scrollDepth >= (totalItemCount - 2)) {
            if (fragment.floorsLoaded) {
                Log.d("Enjoybuy-CategoryTabFragment", "ignore manually update!");
            } else {
                fragment.requestProducts();
                // Loading is disabled right after the request is issued.
                fragment.disableProductLoading();
            }
        }
    }
}
