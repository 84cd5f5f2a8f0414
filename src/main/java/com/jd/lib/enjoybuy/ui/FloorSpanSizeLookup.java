/*
 * Gives each row its width in the two-span grid. BD product floors take one span, so two sit side
 * by side. Every other floor, and any position outside floors, takes the full two spans.
 */
package com.jd.lib.enjoybuy.ui;

import android.support.v7.widget.GridLayoutManager;

import com.jd.lib.enjoybuy.bean.IPreBrandFloor;

final class FloorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PreBrandFragment fragment;
    
    FloorSpanSizeLookup(PreBrandFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getSpanSize(int i) {
        try {
            if (fragment.floors != null && i < fragment.floors.size()) {
                int preType = fragment.floors.get(i).getPreType();
                return preType == IPreBrandFloor.TYPE_PRE_BRAND_BD ? 1 : 2;
            }
        } catch (IndexOutOfBoundsException e) {
            // A list changed between the size check and get lands here and falls through to full
            // width.
            e.printStackTrace();
        }
        return 2;
    }
}
