/*
 * Pull-to-refresh wrapper whose refreshable view is the CoordinatorContainerView built in
 * createRefreshableView. Only a pull from the start can trigger. That needs the container to be
 * unscrolled and its scrollOffset to be 0 or more. When the host set through setHostActivity is an
 * EnjoyBuyMainActivity, that activity's current page must also be at its top.
 */
package com.jd.lib.enjoybuy;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshCoordinatorLayout extends
        PullToRefreshBase<CoordinatorContainerView> {

    private CoordinatorContainerView containerView;
    private Activity hostActivity;

    @Override
    protected CoordinatorContainerView createRefreshableView(Context context, AttributeSet attrs) {
        containerView = new CoordinatorContainerView(context);
        return containerView;
    }

    public PullToRefreshCoordinatorLayout(Context context) {
        super(context);
    }

    public PullToRefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshCoordinatorLayout(Context context,
                                          Mode mode) {
        super(context, mode);
    }

    public PullToRefreshCoordinatorLayout(Context context,
                                          Mode mode,
                                          AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }


    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public final void setHostActivity(Activity activity){
        this.hostActivity = activity;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Pulling from the end never triggers.
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean isAtTop = true;
        if (hostActivity!=null&&hostActivity instanceof EnjoyBuyMainActivity){
            isAtTop = ((EnjoyBuyMainActivity)hostActivity).isCurrentPageAtTop();
        }
        // For example, scrollY 0 with a scrollOffset of -120 (app bar partly collapsed) is not
        // ready; with no host set, only the first two checks apply.
        return containerView.getScrollY() == 0 && containerView.scrollOffset >= 0 && isAtTop;
    }
}
