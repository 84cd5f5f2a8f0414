/*
 * Describes a feed page: titles, a promo count and a list of FeedInfo entries. Each entry holds a
 * brand, a product list and inserted promotion floors built from Stage entries. InsertPromotion is
 * the only type here that implements IChoiceFloor, and its choice type comes from data rather than
 * from a constant.
 */
package com.jd.lib.enjoybuy.bean;

import java.util.List;

public class CategoryFeed {

    public List<FeedInfo> feedInfoList;
    /**
     * Stays -1 until set, the same default used by Brand and CategoryProduct.
     */
    public int specificPromoCount =-1;
    /**
     * 主标题
     */
    public String mainTitle;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 副标题 时间
     */
    public String subTitleTime;
    /**
     * 千人千面
     */
    public static class FeedInfo {

        public CategoryBrandItem brandCategory;
        public int showType;
        public List<CategoryProductItem> bdProductList;
        public List<InsertPromotion> insertPromotionFloor;

        public static class Stage{
            /**
             * 阶段名字
             */
            public String name;
            /**
             * 阶段图片
             */
            public String imgUrl;
            /**
             * 阶段uel
             */
            public String linkUrl;
            /**
             * 阶段
             */
            public int stage;
            public int moduleSort;
            public int linkType;
            public long floorId;
        }

        public static class InsertPromotion implements IChoiceFloor {
            public long floorId;
            public String name;
            public int choiceType;
            public List<Stage> stageList;
            public int floorType;
            /**
             * The insert click listeners pass this value as the last argument of onFeedStageClick.
             */
            public int position;

            @Override
            public int getChoiceType() {
                return choiceType;
            }
        }
    }

}
