/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException and prints its stack
 * trace, so a change to the adapter data in mid-layout ends that pass instead of crashing the app.
 */
package com.jd.lib.enjoybuy.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 捕获数据在布局过程中被改动时抛出的IndexOutOfBoundsException的GridLayoutManager
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
