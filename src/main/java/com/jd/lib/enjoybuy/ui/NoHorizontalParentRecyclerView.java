/*
 * RecyclerView that, on every touch dispatch, tells its nearest ViewPager ancestor not to
 * intercept, so swipes inside this list stay with it.
 */
package com.jd.lib.enjoybuy.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 阻止外层ViewPager拦截触摸事件的RecyclerView
 */
public class NoHorizontalParentRecyclerView extends RecyclerView {

    public NoHorizontalParentRecyclerView(Context context) {
        super(context);
    }

    public NoHorizontalParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoHorizontalParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The walk starts at this view and climbs getParent() until it reaches an instance of
        // ViewPager, passing over any views in between.
        ViewParent parent = this;
        // 向上寻找类型为ViewPager的父布局
        do {
            parent = parent.getParent();
        } while (! (parent instanceof ViewPager));
        // 阻止ViewPager拦截事件
        parent.requestDisallowInterceptTouchEvent(true);
        // The disallow request is made on each event, before the normal dispatch.
        return super.dispatchTouchEvent(event);
    }
}
