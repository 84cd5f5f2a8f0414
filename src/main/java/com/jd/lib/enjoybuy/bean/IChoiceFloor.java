/*
 * Numbers choice-list rows. Floor and InsertPromotion return values taken from data that are never
 * checked against these constants, so a row can report anything, including the 31–33 and 41–43
 * ranges.
 */
package com.jd.lib.enjoybuy.bean;

public interface IChoiceFloor extends IBaseFloor{

    int TYPE_CHOICE_BANNER = 1;

    int TYPE_CHOICE_GRAB = 2;

    int TYPE_CHOICE_FLOOR = 3;

    int TYPE_CHOICE_STDAY_GRAB = 10;

    /**
     * 1.2.3 对应floortype 31 32 33
     */
    int TYPE_CHOISE_FLOOR_1 = 31;

    int TYPE_CHOISE_FLOOR_2 = 32;

    int TYPE_CHOISE_FLOOR_3 = 33;


    /**
     *
     * 对应floortype 41 42 43
     */
    int TYPE_INSERT_FLOOR_1 = 41;

    int TYPE_INSERT_FLOOR_2 = 42;

    int TYPE_INSERT_FLOOR_3 = 43;

    /**
     * 千人千面 频道头部
     */
    int TYPE_FEED_INSERT = 4;

    /**
     * 千人千面 品牌流
     */
    int TYPE_FEED_BRAND = 5;

    /**
     * 千人千面 商品流
     */
    int TYPE_FEED_PRODUCT = 6;

    int TYPE_RECOMMEND_TITLE = 7;

    int TYPE_ERROR = 8;

    int TYPE_FOOTER = 9;

    int getChoiceType();
}
