/*
 * Wraps a HotCakeFloor item view and hands it the hot-sale floor data; the view must be a
 * HotCakeFloor and the floor an STDayGrab, or the casts throw ClassCastException.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.ui.floors.HotCakeFloor;

/**
 * 热卖楼层
 */
public final class HotCakeViewHolder extends RecyclerView.ViewHolder {

    public HotCakeViewHolder(View v) {
        super(v);
        hotCakeFloor = (HotCakeFloor) v;
    }

    public final void bindHotCakeFloor(IChoiceFloor floor) {
        if (hotCakeFloor != null) {
            hotCakeFloor.bindData((ChoicenessData.ChosenData.STDayGrab) floor);
        }
    }

    /**
     * 热卖楼层主体
     */
    private HotCakeFloor hotCakeFloor;
}
