/*
 * Makes the app bar's fling follow the last drag direction. onNestedPreScroll records the sign of
 * each dy, and onNestedFling flips a velocity that disagrees with it. For a RecyclerView fling
 * toward the top, the fling is marked consumed once the list is more than three items down, and
 * then everything is passed on.
 */
package com.jd.lib.enjoybuy;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 重写AppBarLayout的Behavior，实现触摸滑动过程中动态调整Fling速度。
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    private boolean scrolledDown;

    /**
     * 当处于列表底部时，列表为"惯性惯性"滑动，Appbar滑动方向没有改变，但是用户方向改变，
     * 于是用一个标志位记录列表方向，通过修改"惯性惯性"滑动的初速度的方向，来操作Appbar
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // && binds tighter than ||. For example, a velocityY of 2000 after a last dy of -5 (flag
        // false) becomes -2000.
        if (velocityY > 0 && !scrolledDown || velocityY < 0 && scrolledDown) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // For example, a first visible position of 10 gives true and a position of 2 gives
            // false.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        /*** > 0，向上滑动，小于则向下滑动*/
        scrolledDown = dy > 0;
    }

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
