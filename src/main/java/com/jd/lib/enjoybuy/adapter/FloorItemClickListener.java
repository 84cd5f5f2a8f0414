/*
 * Reports a tap on a pre-brand product card to PreBrandFloorAdapter's listener, always with
 * position 0 rather than the card's place in the list.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryProductItem;

final class FloorItemClickListener implements View.OnClickListener {
    final PreBrandFloorAdapter adapter;
    final CategoryProductItem item;

    FloorItemClickListener(PreBrandFloorAdapter adapter, CategoryProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // With no listener, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onProductClick(item, 0);
        }
    }
}
