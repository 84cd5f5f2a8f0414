/*
 * Keeps a view placed just below the app bar as the bar scrolls, but never higher than the status
 * bar plus a 48dp title height.
 */
package com.jd.lib.enjoybuy;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 处理PagerTab与AppBar的联动
 */
public class TabBehavior extends CoordinatorLayout.Behavior<View> {
    private Context context;

    public TabBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // For example, an app bar at y -400 with height 600 puts its bottom at 200. With a 72px
        // status bar and 48dp = 144px at density 3 the floor is 216, so the child is placed at
        // 216.
        float y = dependency.getY() + dependency.getHeight();
        int statusBarHeight = 0;
        /**版本不低于19时读取状态栏高度*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The system's status_bar_height dimension is looked up by name; below API 19, or if
            // it is missing, the height counts as 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        if (y <= statusBarHeight + DPIUtil.dip2px(48)) {
            y = statusBarHeight + DPIUtil.dip2px(48);
        }
        child.setY(y);
        return true;
    }

}
