/*
 * Forwards a tap on a floor stage to the ChoicenessAdapter's itemListener, passing the stage and
 * the floor's choiseIndex; if no listener is set on the adapter at tap time, the tap is ignored.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.ChoicenessData;

final class StageClickListener implements View.OnClickListener {
    final ChoicenessAdapter owner;
    final ChoicenessData.ChosenData.Floor.Stage stage;
    final ChoicenessData.ChosenData.Floor floor;

    StageClickListener(ChoicenessAdapter owner, ChoicenessData.ChosenData.Floor.Stage stage, ChoicenessData.ChosenData.Floor floor) {
        this.owner = owner;
        this.stage = stage;
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        if (owner.itemListener != null) {
            owner.itemListener.onChoicenessStageClick(stage, "", floor.choiseIndex);
        }
    }
}
