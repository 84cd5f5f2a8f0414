/*
 * Decides grid span sizes: a product floor takes 1 span and every other floor takes 2. A position
 * past the end of floors, or a null floors list, also takes 2 spans.
 */
package com.jd.lib.enjoybuy.ui;

import android.support.v7.widget.GridLayoutManager;

import com.jd.lib.enjoybuy.bean.ICategoryFloor;

final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CategoryTabFragment fragment;

    CategorySpanSizeLookup(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {

        if (fragment.floors != null && position < fragment.floors.size()) {
            if (fragment.floors.get(position).getCategoryType() == ICategoryFloor.TYPE_CATEGORY_PRODUCT) {
                return 1;
            } else {
                return 2;
            }
        }

        return 2;
    }
}
