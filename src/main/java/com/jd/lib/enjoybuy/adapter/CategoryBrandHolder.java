/*
 * Category-page counterpart of the brand holder: the item view must itself be a RecommendFloor,
 * and bindFloor hands it CategoryBrandItem data with the listener and adapter position, ignoring
 * other floor types.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.ICategoryFloor;
import com.jd.lib.enjoybuy.ui.floors.RecommendFloor;

/**
 * 分类页面的品牌推荐楼层view Holder
 */
public final class CategoryBrandHolder extends RecyclerView.ViewHolder {

    private RecommendFloor recommendFloor;

    public CategoryBrandHolder(View itemView) {
        super(itemView);
        recommendFloor = (RecommendFloor) itemView;
    }

    public final void bindFloor(ICategoryFloor iFloor, FloorClickListener listener) {
        if(recommendFloor != null && iFloor instanceof CategoryBrandItem){
            // getAdapterPosition can be RecyclerView.NO_POSITION while an adapter update is still
            // pending.
            recommendFloor.bindData((CategoryBrandItem) iFloor, listener, getAdapterPosition());
        }
    }
}
