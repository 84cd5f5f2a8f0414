/*
 * Sends a click on the only image of a single-image ChoicenessData floor to the adapter's
 * itemListener, passing the first stage, an empty string and the floor's choiseIndex.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.ChoicenessData;

final class ChoiseSingleStageClickListener implements View.OnClickListener {
    final ChoicenessAdapter adapter;
    final ChoicenessData.ChosenData.Floor.Stage stage;
    final ChoicenessData.ChosenData.Floor floor;

    ChoiseSingleStageClickListener(ChoicenessAdapter adapter, ChoicenessData.ChosenData.Floor.Stage stage, ChoicenessData.ChosenData.Floor floor) {
        this.adapter = adapter;
        this.stage = stage;
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        // itemListener is read at click time, so a null listener drops the click.
        if (adapter.itemListener != null) {
            adapter.itemListener.onChoicenessStageClick(stage, "", floor.choiseIndex);
        }
    }
}
