/*
 * Sets grid widths so feed products take one of the two spans and pair up side by side. Every
 * other floor, a null entry, or a position past the list's end takes the full width of 2.
 */
package com.jd.lib.enjoybuy.ui;

import android.support.v7.widget.GridLayoutManager;

import com.jd.lib.enjoybuy.bean.IChoiceFloor;

final class ChosenSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final EnjoyBuyTabFragment fragment;

    ChosenSpanSizeLookup(EnjoyBuyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            // Positions can run ahead of floors while the list is being rebuilt, so out-of-range
            // positions fall through to the full width.
            if (fragment.floors != null && position < fragment.floors.size()) {
                IChoiceFloor floor = fragment.floors.get(position);
                if (floor != null) {
                    return floor.getChoiceType() == IChoiceFloor.TYPE_FEED_PRODUCT ? 1 : 2;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
