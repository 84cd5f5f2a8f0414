/*
 * A brand entry with its products that can sit in three kinds of list. Its category and choice
 * types are fixed constants, but its pre-brand type is read from the preType field.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

public class CategoryBrandItem implements ICategoryFloor, IChoiceFloor, IPreBrandFloor {

    public long id;
    public String name;//品牌名字
    public String operate; //-可爱的outfit遇上全线5折
    public String promotion; //品牌活动名字
    public String logoUrl; //logo图
    public String feedImgUrl; //品牌文字
    public String linkUrl;//更多超级品牌连接
    public String time;
    public int type;
    public int position;
    public String timeText;
    public int preType;
    public String biinfo;
    /**
     * 是否是最后一条阶段数据
     */
    public boolean isLastActivity = false;

    public List<CategoryProductItem> productList;

    public CategoryBrandItem() {
        super();
    }

    @Override
    public int getCategoryType() {
        return ICategoryFloor.TYPE_CATEGORY_BRAND;
    }

    @Override
    public int getChoiceType() {
        return IChoiceFloor.TYPE_FEED_BRAND;
    }

    @Override
    public int getPreType() {
        // Returns 0 unless preType was set, and 0 matches no IPreBrandFloor constant.
        return preType;
    }
}
