/*
 * An empty marker row that reports the error constant in all three type schemes, so one instance
 * fits any of those lists.
 */
package com.jd.lib.enjoybuy.bean;

public class ErrorFloor implements ICategoryFloor , IChoiceFloor, IPreBrandFloor {


    public ErrorFloor() {
        super();
    }

    @Override
    public int getChoiceType() {
        return IChoiceFloor.TYPE_ERROR;
    }

    @Override
    public int getCategoryType() {
        return ICategoryFloor.TYPE_CATEGORY_ERROR;
    }

    @Override
    public int getPreType() {
        return IPreBrandFloor.TYPE_PRE_ERROR;
    }
}
