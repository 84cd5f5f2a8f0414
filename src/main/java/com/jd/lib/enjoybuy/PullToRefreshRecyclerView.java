/*
 * Pull-to-refresh wrapper around a plain RecyclerView that only accepts pulls from the end, as a
 * load-more gesture; isReadyForPullEnd judges this from the last child that is laid out.
 */
package com.jd.lib.enjoybuy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView refreshableView = getRefreshableView();
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        View lastChild;
        int pos = -1, lastPos;
        boolean isLoadMoreEnable = true;
        // With no adapter or no items the flag stays true, so an empty list is always ready.
        if (null != adapter && adapter.getItemCount() != 0) {
            lastChild = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
            if (null != lastChild) {
                // If no child is laid out, pos stays -1, which fails the check below whenever the
                // adapter has items.
                pos = refreshableView.getChildAdapterPosition(lastChild);
            }
            lastPos = refreshableView.getAdapter().getItemCount();
            // For example, with 20 items a last child at position 19 whose bottom is within
            // getBottom is ready; one at position 17 is not.
            if ((pos >= lastPos - 1)
                    && (refreshableView.getChildAt(
                    refreshableView.getChildCount() - 1).getBottom() <= refreshableView.getBottom())) {
                isLoadMoreEnable = true;
            } else {
                isLoadMoreEnable = false;
            }
        }
        return isLoadMoreEnable;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return false;
    }
}
