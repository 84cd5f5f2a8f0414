package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.Brand;

/**
 * Forwards a brand product tap with the product's index in the list.
 */
final class BrandProductClickListener implements View.OnClickListener {
    final BrandAdapter adapter;
    final Brand.ProductListBean product;
    final int position;

    BrandProductClickListener(BrandAdapter adapter, Brand.ProductListBean product, int position) {
        this.adapter = adapter;
        this.product = product;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        if (adapter.listener != null) {
            // The position is the product's index in the list (the header row not counted).
            adapter.listener.onProductClicked(product, position);
        }

    }
}
