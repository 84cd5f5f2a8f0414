/*
 * Sends a tap on a category product card to the adapter's FloorClickListener, with the position
 * stored on the item; the listener is read at tap time, so one set after binding still receives
 * it.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryProductItem;

final class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final CategoryProductItem item;

    CategoryItemClickListener(CategoryAdapter adapter, CategoryProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // With no listener, the tap is ignored.
        if (adapter.listener != null) {
            // Reports the product's place among the tab's products.
            adapter.listener.onProductClick(item, item.position);
        }
    }
}
