package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.Brand;

/**
 * Forwards a brand product tap with its position shifted by one.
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
            // Subtracts one, so adapter positions are taken to include one row before the
            // products; position 0 would report -1.
            adapter.listener.onProductClicked(product, position - 1);
        }

    }
}
