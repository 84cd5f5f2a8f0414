/*
 * Shows a countdown that splits a remaining time in milliseconds into day, hour, minute, second
 * and millisecond values, and draws them through a display style chosen once from the XML
 * attributes. The constructor picks either the hide-background or the show-background style, and
 * measuring, drawing and digit storage are all delegated to it. start replaces any running timer
 * with a new CountdownTimer that is given this view, a duration and a tick interval. updateTime
 * hands the split values to the style, then either requests a new layout or only a redraw.
 */
package com.jd.lib.enjoybuy.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.enjoybuy.R;

/**
 * 倒计时控件。
 * xml布局的isHideTimeBackground属性决定是否只显示单纯的数字（不显示时间外面的方框）。
 */
public class CountdownView extends View {
    private CountdownCallback display;
    /**
     * Last value passed to updateTime, in milliseconds.
     */
    private long remainingTime;
    /**
     * Remaining time last recorded by the threshold check in updateTime; 0 means nothing recorded
     * yet.
     */
    private long previousRemaining;
    private long threshold; //记录剩余时间的间隔阈值(毫秒)
    private boolean hideBackground; //是否不显示时间外面的方框(即显示时间时，是否忽略掉时间外面的方框而只显示单纯的数字)
    private Timer timer;
    private HideBackgroundStyle style;
    OnFinishListener listener;

    /**
     * 结束的回调
     */
    public interface OnFinishListener{
        void onFinish();
    }

    /**
     * 界面上的数据刷新的回调
     */
    public interface CountdownCallback{
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CountdownView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        //读取配置信息
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.CountdownView);
        // The attribute defaults to true, so a layout that does not set it gets the numbers-only
        // style.
        hideBackground = a.getBoolean(R.styleable.CountdownView_isHideTimeBackground, true);
        //根据配置要使用的方案来加载对应的方案参数信息
        if (hideBackground) {
            style = new HideBackgroundStyle();
        } else {
            style = new ShowBackgroundStyle();
        }

        // The style must read its attributes before recycle, since a recycled TypedArray can no
        // longer be read.
        style.initStyleAttr(context, a);
        a.recycle();
        style.initialize();
    }

    /**
     * 测量控件需要的长宽，并把测量结果交给当前的显示方案。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int contentWidth = this.style.getContentWidth();
        int contentHeight = this.style.getContentHeight();

        // The first argument picks which padding pair measureSize adds: 1 for left and right,
        // anything else for top and bottom.
        int widthSpecSize = measureSize(1, contentWidth, widthMeasureSpec);
        int heightSpecSize = measureSize(2, contentHeight, heightMeasureSpec);
        setMeasuredDimension(widthSpecSize, heightSpecSize);
        // The style receives both the final measured size and its own content size.
        this.style.onMeasure(this, widthSpecSize, heightSpecSize, contentWidth, contentHeight);
    }

    /**
     * 获取测量参数中指定的宽或高。
     *
     * @param dimension 测量类型：1-宽度，非1-高度
     */
    private int measureSize(int dimension, int defaultSize, int measureSpec) {
        int retVal = View.MeasureSpec.getMode(measureSpec);
        int dimensionSize = View.MeasureSpec.getSize(measureSpec);
        if (retVal == View.MeasureSpec.EXACTLY) {
            // In EXACTLY mode the larger value wins, so a content width of 120 with an exact spec
            // of 100 measures 120.
            retVal = Math.max(defaultSize, dimensionSize);
        } else if (dimension == 1) {
            // In any other mode the spec size is ignored: content width 120 with padding 8 and 8
            // gives 136, even under AT_MOST 100.
            retVal = getPaddingLeft() + getPaddingRight() + defaultSize;
        } else {
            retVal = getPaddingTop() + getPaddingBottom() + defaultSize;
        }
        return retVal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        style.onDraw( canvas);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 开始倒数，传入的时间单位是毫秒
     */
    public final void start(long duration) {
        // A zero or negative duration returns at once and leaves any running timer untouched.
        if (duration <= 0) {
            return;
        }
        // Clearing the record makes the threshold check in updateTime start over from the first
        // new value.
        previousRemaining = 0;
        // Cancel the old timer so that only one timer runs for this view at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        long countDownInterval = 1000;

        //如果是要显示毫秒
        if(style.showMillisecond){
            //此处设置为10毫秒的间隔时间来刷新界面上的数字跳转
            countDownInterval = 10;
            // In millisecond mode the first value is shown at once, without waiting for a tick.
            updateTime(duration);
        }

        //按刷新间隔开始倒计时
        timer = new CountdownTimer(this, duration, countDownInterval);
        timer.start();
    }

    /**
     * 停止倒数
     */
    public final void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 将显示的时间全部清零并重绘
     */
    public final void reset() {
        style.setTimes(0, 0, 0, 0, 0);
        invalidate();
    }

    /**
     * 设置倒计时结束的回调
     */
    public final void setOnFinishListener(OnFinishListener onFinishListener){
        listener = onFinishListener;
    }

    /**
     * 刷新控件上的各个数字显示内容：
     * 1.把传过来的毫秒数值即剩余的时间值换算成对应的控件所要展示的时间数字部分的值。
     * 2.按设定的阈值记录剩余时间，并根据需要重新布局或重绘。
     */
    public final void updateTime(long time) {
        // Example: 90,061,500 ms splits into 1 day, 1 hour, 1 minute, 1 second and 500 ms; with
        // convertDayToHour set the day stays 0 and the hour becomes 25.
        remainingTime = time;
        //如果是要显示按天，时，分，秒显示，则拆分对应的内容
        int remainingDay = 0;
        int remainingHour;
        if (!style.convertDayToHour) {
            remainingDay = (int) (remainingTime / (1000 * 60 * 60 * 24));
            remainingHour = (int) (remainingTime % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        }else{
            //天数并入小时显示
            remainingHour = (int) (remainingTime / (1000 * 60 * 60));
        }
        int remainingMinute = (int) (remainingTime % (1000 * 60 * 60) / (1000 * 60));
        int remainingSecond = (int) (remainingTime % (1000 * 60) / 1000);
        int remainingMillisecond = (int) (remainingTime % 1000);
        this.style.setTimes(remainingDay, remainingHour, remainingMinute, remainingSecond, remainingMillisecond);

        //时间差超过阈值时，更新记录的时间点
        if (threshold > 0 && display != null) {//上一次为0表示不存在，则把本次数值记录
            // Example with a threshold of 5000 and a record of 60000: 56000 keeps the record
            // because 61000 is greater than 60000, while 55000 replaces it because 60000 is not.
            if(previousRemaining == 0){
                previousRemaining = remainingTime;
            }else if(threshold + remainingTime <= previousRemaining){
                //此刻时间加上阈值小于等于上一次记录的时间说明已经过了阈值时间了
                previousRemaining = remainingTime;
            }
        }

        // A change in the day or hour digits can change the width of the content, so the style
        // measures again and a new layout is requested; other changes only need a redraw.
        if (this.style.isDayDigitsChanged() || this.style.isHourDigitsChanged()) {
            this.style.remeasure();
            requestLayout();
        } else {
            invalidate();
        }
    }
}
