/*
 * A single product entry that can sit in category, choice and pre-brand lists. Its category and
 * choice types are always the product constants, while its pre-brand type is whatever preType
 * holds, 0 by default.
 */
package com.jd.lib.enjoybuy.bean;

public class CategoryProductItem implements ICategoryFloor , IChoiceFloor, IPreBrandFloor{

    public String skuId;
    public String productName;
    public String productImgUrl;
    public String jdPrice;
    public String promotionPrice;
    public String linkUrl;
    public String biinfo;
    public String operate;
    public int stockFlag;
    public int npCount = -1; //-1不显示，0抢光了 其他显示数量
    public int isleft=0;
    public int preType;

    public String label;
    public int position;

    public CategoryProductItem() {
        super();
    }

    @Override
    public int getChoiceType() {
        return IChoiceFloor.TYPE_FEED_PRODUCT;
    }

    @Override
    public int getCategoryType() {
        return ICategoryFloor.TYPE_CATEGORY_PRODUCT;
    }

    @Override
    public int getPreType() {
        return preType;
    }
}
