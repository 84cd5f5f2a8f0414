/*
 * Click handler for the right session tab of a TimeLimitBuyFloor; it selects index 1 through
 * selectSession, so the tap is reported to click tracking.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

final class RightSessionClickListener implements View.OnClickListener {

    final TimeLimitBuyFloor floor;

    RightSessionClickListener(TimeLimitBuyFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        TimeLimitBuyFloor.selectSession(floor, 1);
    }

}
