/*
 * Click handler for the refresh control of a RecommendFloor that forwards the tap to the floor's
 * moreActivityListener.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

final class RecommendRefreshClickListener implements View.OnClickListener {

    final RecommendFloor floor;

    RecommendRefreshClickListener(RecommendFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read from the floor when the tap happens, not at construction, so a
        // listener set later is still used. If it is null, nothing happens.
        if (floor.moreActivityListener != null) {
            floor.moreActivityListener.onMoreActivityClick();
        }
    }

}
