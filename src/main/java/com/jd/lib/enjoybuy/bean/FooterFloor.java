/*
 * A footer marker that reports the footer constant in all three type schemes. Its only state is
 * isLoadMore, which starts true.
 */
package com.jd.lib.enjoybuy.bean;

public class FooterFloor implements ICategoryFloor, IChoiceFloor, IPreBrandFloor {


    public boolean isLoadMore = true;

    public FooterFloor() {
        super();
    }


    @Override
    public int getChoiceType() {
        return IChoiceFloor.TYPE_FOOTER;
    }

    @Override
    public int getCategoryType() {
        return ICategoryFloor.TYPE_CATEGORY_FOOTER;
    }

    @Override
    public int getPreType() {
        return IPreBrandFloor.TYPE_PRE_FOOTER;
    }
}
