/*
 * Wraps a TimeLimitBuyFloor item view and binds it only when the floor is GrabData, passing the
 * click listener along; other floor types leave the view as it was. The item view must be a
 * TimeLimitBuyFloor, or the constructor's cast throws.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.ui.floors.TimeLimitBuyFloor;

public final class TimeLimitViewHolder extends RecyclerView.ViewHolder {

    public TimeLimitViewHolder(View v) {
        super(v);
        timeLimitFloor = (TimeLimitBuyFloor) v;
    }

    public final void bindGrabFloor(IChoiceFloor floor, FloorClickListener listener) {
        if (timeLimitFloor != null && floor instanceof ChoicenessData.ChosenData.GrabData) {
            timeLimitFloor.bindData((ChoicenessData.ChosenData.GrabData) floor, listener);
        }
    }

    /**
     * 限时抢购楼层主体
     */
    private TimeLimitBuyFloor timeLimitFloor;
}
