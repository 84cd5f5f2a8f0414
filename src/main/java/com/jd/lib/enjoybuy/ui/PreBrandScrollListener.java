/*
 * Watches list scrolling for two jobs. It shows or hides the snap-to-top button once the summed
 * vertical scroll crosses one screen height. When scrolling stops near the end, it asks the
 * fragment for its next page. Each state change also widens the fragment's
 * firstVisible/lastVisible window used by exposure reports.
 */
package com.jd.lib.enjoybuy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

final class PreBrandScrollListener extends RecyclerView.OnScrollListener {
    final PreBrandFragment fragment;
    
    /**
     * Sum of every dy received, positive when scrolling down.
     */
    private float scrollOffset = 0f;
    
    PreBrandScrollListener(PreBrandFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        
        scrollOffset += dy;
        // Posts a show only while the button is GONE and a hide only while it is VISIBLE, so
        // repeated frames do not restart the animation.
        if (scrollOffset > DPIUtil.getHeight()) {
            if (fragment.snapToTopView.getVisibility() == View.GONE) {
                fragment.postToUi(new ShowButtonRunnable(this));
            }
        } else {
            if (fragment.snapToTopView.getVisibility() == View.VISIBLE) {
                fragment.postToUi(new HideButtonRunnable(this));
            }
        }
    }
    
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        
        int lastFullVisibleItemPosition = fragment.findLastFullyVisible(recyclerView);
        int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        // Keeps the smallest first and the largest last position seen, so the window covers
        // everything shown since it was reset.
        fragment.firstVisible = firstVisibleItemPosition >= fragment.firstVisible ? fragment.firstVisible : firstVisibleItemPosition;
        fragment.lastVisible = lastFullVisibleItemPosition > fragment.lastVisible ? lastFullVisibleItemPosition : fragment.lastVisible;
        
        int totalItemCount = fragment.layoutManager.getItemCount();
        
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 20 items, stopping with position 18 or later fully visible requests nextPage.
            if (lastFullVisibleItemPosition >= (totalItemCount - 2)) {
                if (fragment.loading) {
                    Log.d("Enjoybuy-PreBrandFragment", "ignore manually update!");
                } else {
                    // Set before the request: its listener clears it on a worker thread.
                    fragment.loading = true;
                    fragment.loadPage(fragment.nextPage);
                }
            }
        }
    }
}
