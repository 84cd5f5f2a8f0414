/*
 * Wraps an inflated coordinator layout in a FrameLayout, so the pull-to-refresh widget has one
 * view to scroll and measure. The constructor inflates the layout, adds it at full size, then
 * finds the app bar inside it and attaches an offset listener bound to this view. expandAppBar
 * later drives that same app bar.
 */
package com.jd.lib.enjoybuy;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.weltetia.common.model.smarttablayout.SmartTabLayout;

/***
 * 协调布局View,使用时单独包裹一层FrameLayout以便对其进行滑动监听
 */
public final class CoordinatorContainerView extends FrameLayout implements SmartTabLayout.OnTabClickListener {

    /**
     * This is public and read by PullToRefreshCoordinatorLayout, which treats 0 or more as fully
     * expanded. It is updated by AppBarOffsetListener.
     */
    public int scrollOffset = 0;
    private int initialOffset = 0;
    private Context context;
    public CoordinatorLayout coordinatorLayout;
    private FragmentActivity fragmentActivity;
    private AppBarLayout appBarLayout;

    public CoordinatorContainerView(Context context) {
        super(context);
        this.context = context;
        if (context instanceof FragmentActivity) {
            this.fragmentActivity = (FragmentActivity) context;
        }
        // Inflated with a null root, so the XML root's layout params are dropped; they are set
        // explicitly below before the view is added.
        View containerView = LayoutInflater.from(getContext()).inflate(R.layout.coordinator_view_layout, null);
        //通过CoordinatorLayout包裹内容View,可配合自定义Behavior联动
        coordinatorLayout = containerView.findViewById(R.id.coordinator_layout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(layoutParams);
        this.addView(containerView);

        // The lookup only finds the app bar after addView, because it searches this view's own
        // children.
        appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }


    @Override
    public void onTabClicked(int position) {

    }

    /**
     * 展开AppBar
     */
    public final void expandAppBar() {
        // Expands with animation.
        appBarLayout.setExpanded(true, true);
    }


}
