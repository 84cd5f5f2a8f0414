/*
 * Wraps a LoadMoreFooter row and pushes a floor's load state into it: a FooterFloor with
 * isLoadMore set gives state 1, otherwise state 2.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.FooterFloor;
import com.jd.lib.enjoybuy.bean.IBaseFloor;
import com.jd.lib.enjoybuy.ui.LoadMoreFooter;

/**
 * 加载更多FooterHolder
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {

    public final void bindFloor(IBaseFloor floor) {
        // Floors of any other type leave the footer as it was.
        if (footer != null && floor instanceof FooterFloor) {
            footer.setLoadState(((FooterFloor) floor).isLoadMore ? 1 : 2);
        }
    }

    public FooterViewHolder(View v) {
        super(v);
        // The item view itself must be a LoadMoreFooter, or this cast throws.
        footer = (LoadMoreFooter) v;
    }

    private LoadMoreFooter footer; // 底部加载更多
}
