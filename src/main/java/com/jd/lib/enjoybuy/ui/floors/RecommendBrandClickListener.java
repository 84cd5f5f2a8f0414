/*
 * Reports a tap on a brand entry of a RecommendFloor as a brand click, passing the item, the
 * item's own id as a string, and the list position given at construction.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;

final class RecommendBrandClickListener implements View.OnClickListener {

    final RecommendFloor floor;

    final FloorClickListener listener;
    final CategoryBrandItem item;
    final int position;

    RecommendBrandClickListener(RecommendFloor floor, FloorClickListener listener, CategoryBrandItem item, int position) {
        this.floor = floor;
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            // Concatenating with the empty string turns id into its String form whatever its type,
            // so an id of 42 is passed as "42"; a null item throws here.
            listener.onBrandClick(this.item, "" + item.id, position);
        }
    }

}
