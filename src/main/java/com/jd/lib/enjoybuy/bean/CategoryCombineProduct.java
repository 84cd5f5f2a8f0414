/*
 * Pairs a left and a right product in one row. It reports the same category and choice types as a
 * single CategoryProductItem.
 */
package com.jd.lib.enjoybuy.bean;

public class CategoryCombineProduct implements ICategoryFloor, IChoiceFloor {

    /**
     * 左边商品
     */
    public CategoryProductItem leftProduct;
    /**
     * 右边商品
     */
    public CategoryProductItem rightProduct;

    @Override
    public int getCategoryType() {
        return ICategoryFloor.TYPE_CATEGORY_PRODUCT;
    }

    @Override
    public int getChoiceType() {
        return IChoiceFloor.TYPE_FEED_PRODUCT;
    }

}
