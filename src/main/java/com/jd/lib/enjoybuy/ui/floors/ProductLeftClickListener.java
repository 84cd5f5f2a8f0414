/*
 * Forwards a tap on the left half of a combined product row to the floor's FloorClickListener as a
 * product click on leftProduct, with slot index 0.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryCombineProduct;

final class ProductLeftClickListener implements View.OnClickListener {

    final ProductFloor floor;

    final FloorClickListener listener;
    final CategoryCombineProduct product;

    ProductLeftClickListener(ProductFloor floor, FloorClickListener listener, CategoryCombineProduct product) {
        this.floor = floor;
        this.listener = listener;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // A null listener makes the tap do nothing; otherwise product must be non-null, or reading
        // leftProduct throws.
        if (listener != null) {
            listener.onProductClick(product.leftProduct, 0);
        }
    }

}
