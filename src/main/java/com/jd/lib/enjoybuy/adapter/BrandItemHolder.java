/*
 * Binds a brand entry to a row whose whole item view is a RecommendFloor, passing the item, the
 * click listener and the current adapter position. Both bindFloor overloads accept only
 * CategoryBrandItem data and ignore other floor types.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.bean.IPreBrandFloor;
import com.jd.lib.enjoybuy.ui.floors.RecommendFloor;

/**
 * 品牌的某一项holder
 */
public final class BrandItemHolder extends RecyclerView.ViewHolder {

    private RecommendFloor recommendFloor;

    public BrandItemHolder(View itemView) {
        super(itemView);
        // The cast requires the item view itself to be a RecommendFloor; any other view fails
        // here, when the holder is built.
        recommendFloor = (RecommendFloor) itemView;
    }

    public final void bindFloor(IChoiceFloor iFloor, FloorClickListener listener) {
        if(recommendFloor != null && iFloor instanceof CategoryBrandItem){
            recommendFloor.bindData((CategoryBrandItem) iFloor, listener, getAdapterPosition());
        }
    }

    public final void bindFloor(IPreBrandFloor iFloor, FloorClickListener listener) {
        if(recommendFloor != null && iFloor instanceof CategoryBrandItem){
            recommendFloor.bindData((CategoryBrandItem) iFloor, listener, getAdapterPosition());
        }
    }
}
