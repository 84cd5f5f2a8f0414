/*
 * Holds a brand item, a product, an id string and a position for the third recommended entry of a
 * RecommendFloor, and reports a tap as a brand click.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;

final class RecommendThirdItemClickListener implements View.OnClickListener {

    final RecommendFloor floor;

    final FloorClickListener listener;
    final CategoryBrandItem item;
    final CategoryProductItem product;
    final String id;
    final int position;

    RecommendThirdItemClickListener(RecommendFloor floor, FloorClickListener listener, CategoryBrandItem item,
                                    CategoryProductItem product, String id, int position) {
        this.floor = floor;
        this.listener = listener;
        this.item = item;
        this.product = product;
        this.id = id;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The call passes the stored item, the separately supplied id and the position. A null
        // listener makes the tap a no-op.
        if (listener != null) {
            listener.onBrandClick(item, id, position);
        }
    }

}
