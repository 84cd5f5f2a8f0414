/*
 * A title marker row: it reports 7 for choice and pre-brand lists and 5 for category lists.
 */
package com.jd.lib.enjoybuy.bean;

public class RecommendTitle implements ICategoryFloor , IChoiceFloor, IPreBrandFloor {

    public RecommendTitle() {
        super();
    }

    @Override
    public int getChoiceType() {
        return IChoiceFloor.TYPE_RECOMMEND_TITLE;
    }

    @Override
    public int getCategoryType() {
        return ICategoryFloor.TYPE_CATEGORY_RECOMMEND;
    }

    @Override
    public int getPreType() {
        return IPreBrandFloor.TYPE_PRE_TITLE;
    }
}
