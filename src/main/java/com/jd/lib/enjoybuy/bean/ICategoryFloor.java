/*
 * Numbers category-list rows. The implementations in this package return one of the constants 1 to
 * 5 from getCategoryType.
 */
package com.jd.lib.enjoybuy.bean;

public interface ICategoryFloor  extends IBaseFloor{

    /**
     * 品牌
     */
    int TYPE_CATEGORY_BRAND = 1;
    /**
     * 商品
     */
    int TYPE_CATEGORY_PRODUCT = 2;

    /**
     * 错误信息
     */
    int TYPE_CATEGORY_ERROR = 3;

    /**
     * 底部提示信心
     */
    int TYPE_CATEGORY_FOOTER = 4;
    /**
     * 推荐标题
     */
    int TYPE_CATEGORY_RECOMMEND = 5;


    /**
     * 分类
     */
    int getCategoryType();

}
