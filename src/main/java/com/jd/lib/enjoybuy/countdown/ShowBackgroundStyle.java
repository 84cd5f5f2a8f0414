/*
 * Draws each number on a rounded box by overriding the base style's width, height and drawNumber
 * hooks. The shared drawFields pass therefore sizes and spaces the boxes without changes of its
 * own.
 */
package com.jd.lib.enjoybuy.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jd.lib.enjoybuy.R;

/**
 * 显示时间方框的方案：每个数字画在圆角矩形背景上
 */
class ShowBackgroundStyle extends HideBackgroundStyle {
    int timeBgColor;
    float timeBgSize;
    float timeBgRadius;
    private Paint bgPaint;
    private final RectF bgRect = new RectF();

    @Override
    void initStyleAttr(Context context, TypedArray a) {
        super.initStyleAttr(context, a);
        // White text by default, on the dark box.
        timeTextColor = a.getColor(R.styleable.CountdownView_timeTextColor, Color.WHITE);
        timeBgColor = a.getColor(R.styleable.CountdownView_timeBgColor, 0xFF444444);
        // A size of 0 lets boxes fit the text; a larger value acts as a minimum box width and
        // height.
        timeBgSize = a.getDimension(R.styleable.CountdownView_timeBgSize, 0);
        timeBgRadius = a.getDimension(R.styleable.CountdownView_timeBgRadius, 0);
    }

    @Override
    void initialize() {
        // super.initialize measures through the overridden numberWidth, so the cached "00", day
        // and hour widths already include the box minimum.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(timeBgColor);
        super.initialize();
    }

    @Override
    int getContentHeight() {
        return Math.max(super.getContentHeight(), (int) Math.ceil(timeBgSize));
    }

    @Override
    float numberWidth(String number) {
        // Each slot is at least timeBgSize wide: text 20 px with size 30 gives 30, and text 40
        // gives 40.
        return Math.max(timeBgSize, super.numberWidth(number));
    }

    @Override
    void drawNumber(Canvas canvas, String number, float x, float width) {
        // Box height is the larger of timeBgSize and the line height, centred on centerY, which
        // matches what getContentHeight reserves.
        float height = Math.max(timeBgSize, timePaint.descent() - timePaint.ascent());
        bgRect.set(x, centerY - height / 2, x + width, centerY + height / 2);
        // The box is drawn before the number so the text sits on top.
        canvas.drawRoundRect(bgRect, timeBgRadius, timeBgRadius, bgPaint);
        super.drawNumber(canvas, number, x, width);
    }
}
