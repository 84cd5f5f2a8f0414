/*
 * Binds combined-product floors on the category page to an item view that must itself be a
 * ProductFloor; bindFloor skips any data that is not a CategoryCombineProduct.
 */
package com.jd.lib.enjoybuy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.enjoybuy.bean.CategoryCombineProduct;
import com.jd.lib.enjoybuy.bean.ICategoryFloor;
import com.jd.lib.enjoybuy.ui.floors.ProductFloor;

/**
 * 分类页面的组合商品楼层view Holder
 */
public final class CategoryCombineHolder extends RecyclerView.ViewHolder {

    private ProductFloor productFloor;

    public final void bindFloor(ICategoryFloor iFloor, FloorClickListener listener) {
        if(productFloor != null && iFloor instanceof CategoryCombineProduct){
            productFloor.bindData((CategoryCombineProduct) iFloor, listener);
        }
    }

    /**
     * Protected, so it is built from within this package; the cast fails at construction for any
     * view that is not a ProductFloor.
     */
    protected CategoryCombineHolder(View itemView) {
        super(itemView);
        productFloor = (ProductFloor) itemView;
    }
}
