/*
 * Forwards a product row click to the adapter's itemListener as onProductClick with the bound item
 * and a fixed 0; with no listener set, the click is ignored.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryProductItem;

final class ProductItemClickListener implements View.OnClickListener {
    final ChoicenessAdapter adapter;
    final CategoryProductItem item;

    ProductItemClickListener(ChoicenessAdapter adapter, CategoryProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onProductClick(item, 0);
        }
    }
}
