/*
 * Click handler for the left session tab of a TimeLimitBuyFloor; it selects index 0 through
 * selectSession, so the tap is reported to click tracking.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

final class LeftSessionClickListener implements View.OnClickListener {

    final TimeLimitBuyFloor floor;

    LeftSessionClickListener(TimeLimitBuyFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        TimeLimitBuyFloor.selectSession(floor, 0);
    }

}
