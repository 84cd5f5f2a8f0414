/*
 * Image button that the user can drag inside its parent or tap. onTouchEvent tracks raw screen
 * coordinates and turns a gesture into a drag once it passes the system touch slop, then moves the
 * view by each delta. A release with no drag goes to performClick, which gives the stored button
 * bean to the listener. Position changes go through setX and setY, so the layout slot stays put
 * and the offset is held as translation.
 */
package com.jd.lib.enjoybuy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.bean.HandBtn;

/**
 * 悬浮按钮：可在父布局内拖动，点击（未拖动）时把按钮数据交给监听器
 */
public class DragView extends SimpleDraweeView {

    /**
     * Passed unchanged to the listener on a tap; null if it was never set.
     */
    private HandBtn.HangingBtnBean hangingBtn;
    private OnBtnClickListener onBtnClickListener;
    /**
     * Pixels a finger must move on either axis before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * downX and downY mark the press for the slop test; lastX and lastY hold the previous drag
     * point for incremental moves.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public interface OnBtnClickListener {
        void onBtnClick(HandBtn.HangingBtnBean bean);
    }

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHangingBtn(HandBtn.HangingBtnBean hangingBtn) {
        this.hangingBtn = hangingBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, so moving the view doesn't shift the frame
        // the deltas are measured in.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = rawX;
                downY = lastY = rawY;
                dragging = false;
                // Consuming the down is what lets the view receive the moves and the up that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 移动超过touchSlop才算拖动
                if (!dragging && (Math.abs(rawX - downX) > touchSlop || Math.abs(rawY - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Moves by the change since the last point, which starts at the press; the
                    // first drag step therefore includes the slop already crossed, so with slop 8
                    // a move to 10 px jumps 10.
                    moveBy(rawX - lastX, rawY - lastY);
                    lastX = rawX;
                    lastY = rawY;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither clicks nor keeps its drag state.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener first; the result is always reported as
        // handled.
        super.performClick();
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtnClick(hangingBtn);
        }
        return true;
    }

    /**
     * 移动按钮，并限制在父布局范围内
     */
    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        // A parent that isn't a View leaves the position unclamped.
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps the view fully inside its parent: a parent 1080 wide and a view 200 wide limit
            // x to 0..880. A view wider than its parent gets x = 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
