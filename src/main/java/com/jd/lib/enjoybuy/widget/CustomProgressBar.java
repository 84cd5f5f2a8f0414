/*
 * ProgressBar subclass that offers only the two XML inflation constructors, plus a setter for
 * itemCount; progress drawing is the stock ProgressBar's.
 */
package com.jd.lib.enjoybuy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 热卖商品的水平进度条，进度为已抢百分比
 */
public class CustomProgressBar extends ProgressBar {

    private int itemCount; //百分比所对应的商品总数

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the count; no redraw or progress change follows.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
