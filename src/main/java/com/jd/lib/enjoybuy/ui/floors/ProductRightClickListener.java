/*
 * Forwards a tap on the right half of a combined product row to the floor's FloorClickListener as
 * a product click on rightProduct, with slot index 1.
 */
package com.jd.lib.enjoybuy.ui.floors;

import android.view.View;

import com.jd.lib.enjoybuy.adapter.FloorClickListener;
import com.jd.lib.enjoybuy.bean.CategoryCombineProduct;

final class ProductRightClickListener implements View.OnClickListener {

    final ProductFloor floor;

    final FloorClickListener listener;
    final CategoryCombineProduct product;

    ProductRightClickListener(ProductFloor floor, FloorClickListener listener, CategoryCombineProduct product) {
        this.floor = floor;
        this.listener = listener;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // With no listener the tap is ignored; when a listener is present, product must be
        // non-null, or reading rightProduct throws.
        if (listener != null) {
            listener.onProductClick(product.rightProduct, 1);
        }
    }

}
