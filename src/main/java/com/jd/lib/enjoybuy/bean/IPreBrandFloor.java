/*
 * Numbers pre-brand rows with values that are not contiguous (1, 2, 3, 7, 11, 12). For an unknown
 * show type SFeedInfo returns 0, which matches none of them.
 */
package com.jd.lib.enjoybuy.bean;

public interface IPreBrandFloor  extends IBaseFloor{



    /**
     * 品牌
     */
    int TYPE_PRE_BRAND = 1;
    /**
     * 错误信息
     */
    int TYPE_PRE_ERROR = 2;

    /**
     * 底部提示信心
     */
    int TYPE_PRE_FOOTER = 3;
    /**
     * 标题
     */
    int TYPE_PRE_TITLE = 7;

    /**
     * 商品流
     */
    int TYPE_PRE_BRAND_BD = 11;

    /**
     * 品牌流
     */
    int TYPE_PRE_BRAND_BC = 12;

    /**
     * 分类
     */
    int getPreType();

}
