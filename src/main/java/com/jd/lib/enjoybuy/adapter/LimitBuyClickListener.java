/*
 * Forwards a limit-buy card tap with the card's bound position; the adapter's item count, column
 * count and screen time are read at tap time.
 */
package com.jd.lib.enjoybuy.adapter;

import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryProductItem;

final class LimitBuyClickListener implements View.OnClickListener {
    final LimitBuyAdapter adapter;
    final CategoryProductItem item;
    final int position;

    LimitBuyClickListener(LimitBuyAdapter adapter, CategoryProductItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onProductListClick(item, position, adapter.getItemCount(), adapter.columns, adapter.screenTime);
        }
    }
}
