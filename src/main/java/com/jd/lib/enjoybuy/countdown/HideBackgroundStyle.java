/*
 * Measures and draws a countdown as plain text, one number plus optional suffix per shown field.
 * The calls depend on each other in order: initStyleAttr fills the settings, initialize builds
 * paints from them, setTimes stores values, getContentWidth and getContentHeight size the view,
 * onMeasure fixes the origin and baselines, and onDraw paints. drawFields serves both measuring
 * and drawing, so the reported width always equals the drawn layout. Day and hour widths are
 * cached and only refreshed by remeasure, which the digit-change flags signal.
 */
package com.jd.lib.enjoybuy.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jd.lib.enjoybuy.R;

/**
 * 只显示单纯数字的方案：每个显示的时间字段后跟它的后缀文字，垂直居中绘制。
 * 天按需要的位数显示，其余字段两位（毫秒显示百分之一秒的两位）。
 */
class HideBackgroundStyle {
    /**
     * These flags decide which fields drawFields emits; without attributes, day to second are
     * shown and milliseconds hidden.
     */
    boolean showDay;
    boolean showHour;
    boolean showMinute;
    boolean showSecond;
    boolean showMillisecond;
    /**
     * drawFields only skips the day field under this flag; the hour drawn is whatever setTimes
     * got, and its slot width follows its digit count.
     */
    boolean convertDayToHour; //天数并入小时显示

    boolean timeTextBold;
    float timeTextSize;
    int timeTextColor;
    boolean suffixTextBold;
    float suffixTextSize;
    int suffixTextColor;

    /**
     * Text drawn after each number; an empty suffix also drops both of its margins in drawField.
     */
    String suffixDay;
    String suffixHour;
    String suffixMinute;
    String suffixSecond;
    String suffixMillisecond;
    /**
     * Gaps around each suffix; milliseconds has only a left one because it is the last field and
     * drawField gets 0 on its right.
     */
    float suffixDayLeftMargin;
    float suffixDayRightMargin;
    float suffixHourLeftMargin;
    float suffixHourRightMargin;
    float suffixMinuteLeftMargin;
    float suffixMinuteRightMargin;
    float suffixSecondLeftMargin;
    float suffixSecondRightMargin;
    float suffixMillisecondLeftMargin;

    //当前显示的时间
    int day;
    int hour;
    int minute;
    int second;
    /**
     * Stored in full but drawn as two digits of hundredths.
     */
    int millisecond;
    /**
     * Set by setTimes when the digit count of day or hour differs from the previous value, and
     * read through isDayDigitsChanged and isHourDigitsChanged.
     */
    private boolean dayDigitsChanged;
    private boolean hourDigitsChanged;

    Paint timePaint;
    Paint suffixPaint;
    /**
     * dayWidth and hourWidth follow the current digits; twoDigitsWidth is measured once from "00"
     * and serves minute, second and millisecond.
     */
    private float dayWidth;
    private float hourWidth;
    private float twoDigitsWidth;
    /**
     * Set by onMeasure; drawFields starts x at left and subtracts it again, so the measured width
     * doesn't depend on padding.
     */
    private float left;
    float centerY;
    private float timeBaseline;
    private float suffixBaseline;

    /**
     * 读取xml配置，必须在TypedArray回收之前调用
     */
    void initStyleAttr(Context context, TypedArray a) {
        showDay = a.getBoolean(R.styleable.CountdownView_isShowDay, true);
        showHour = a.getBoolean(R.styleable.CountdownView_isShowHour, true);
        showMinute = a.getBoolean(R.styleable.CountdownView_isShowMinute, true);
        showSecond = a.getBoolean(R.styleable.CountdownView_isShowSecond, true);
        showMillisecond = a.getBoolean(R.styleable.CountdownView_isShowMillisecond, false);
        convertDayToHour = a.getBoolean(R.styleable.CountdownView_isConvertDaysToHours, false);

        timeTextBold = a.getBoolean(R.styleable.CountdownView_isTimeTextBold, false);
        // Both text sizes default to 12 dp converted to pixels.
        timeTextSize = a.getDimension(R.styleable.CountdownView_timeTextSize, DensityUtil.dip2px(context, 12));
        timeTextColor = a.getColor(R.styleable.CountdownView_timeTextColor, Color.BLACK);
        suffixTextBold = a.getBoolean(R.styleable.CountdownView_isSuffixTextBold, false);
        suffixTextSize = a.getDimension(R.styleable.CountdownView_suffixTextSize, DensityUtil.dip2px(context, 12));
        suffixTextColor = a.getColor(R.styleable.CountdownView_suffixTextColor, Color.BLACK);

        // suffix applies to day, hour and minute when their own suffix is not set.
        String suffix = a.getString(R.styleable.CountdownView_suffix);
        // With no suffix attributes at all, day gets "天" and hour and minute get ":", giving for
        // example 1天02:03:04.
        suffixDay = suffixText(a, R.styleable.CountdownView_suffixDay, suffix != null ? suffix : "天");
        suffixHour = suffixText(a, R.styleable.CountdownView_suffixHour, suffix != null ? suffix : ":");
        suffixMinute = suffixText(a, R.styleable.CountdownView_suffixMinute, suffix != null ? suffix : ":");
        // Second is followed by "." only when milliseconds are shown, so the two read as 04.56;
        // otherwise nothing follows it.
        suffixSecond = suffixText(a, R.styleable.CountdownView_suffixSecond, showMillisecond ? "." : "");
        suffixMillisecond = suffixText(a, R.styleable.CountdownView_suffixMillisecond, "");

        // suffixLRMargin, default 0, is the fallback for every per-suffix margin.
        float margin = a.getDimension(R.styleable.CountdownView_suffixLRMargin, 0);
        suffixDayLeftMargin = a.getDimension(R.styleable.CountdownView_suffixDayLeftMargin, margin);
        suffixDayRightMargin = a.getDimension(R.styleable.CountdownView_suffixDayRightMargin, margin);
        suffixHourLeftMargin = a.getDimension(R.styleable.CountdownView_suffixHourLeftMargin, margin);
        suffixHourRightMargin = a.getDimension(R.styleable.CountdownView_suffixHourRightMargin, margin);
        suffixMinuteLeftMargin = a.getDimension(R.styleable.CountdownView_suffixMinuteLeftMargin, margin);
        suffixMinuteRightMargin = a.getDimension(R.styleable.CountdownView_suffixMinuteRightMargin, margin);
        suffixSecondLeftMargin = a.getDimension(R.styleable.CountdownView_suffixSecondLeftMargin, margin);
        suffixSecondRightMargin = a.getDimension(R.styleable.CountdownView_suffixSecondRightMargin, margin);
        suffixMillisecondLeftMargin = a.getDimension(R.styleable.CountdownView_suffixMillisecondLeftMargin, margin);
    }

    /**
     * Falls back only when the attribute is absent, in which case getString returns null.
     */
    private static String suffixText(TypedArray a, int index, String defaultText) {
        String text = a.getString(index);
        return text != null ? text : defaultText;
    }

    /**
     * 按读取的配置创建画笔并计算数字宽度
     */
    void initialize() {
        // Numbers use centre alignment, so drawNumber passes each slot's midpoint; suffixes keep
        // left alignment and start at x.
        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(timeTextColor);
        timePaint.setTextSize(timeTextSize);
        timePaint.setFakeBoldText(timeTextBold);
        timePaint.setTextAlign(Paint.Align.CENTER);

        suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        suffixPaint.setColor(suffixTextColor);
        suffixPaint.setTextSize(suffixTextSize);
        suffixPaint.setFakeBoldText(suffixTextBold);

        // Measured after the text size is set, since widths depend on it; remeasure then sizes day
        // and hour from their current values, 0 and 00 before any setTimes.
        twoDigitsWidth = numberWidth("00");
        remeasure();
    }

    void setTimes(int day, int hour, int minute, int second, int millisecond) {
        // Old and new lengths are compared before the fields are overwritten: day 10 after 9 sets
        // the flag, 11 after 10 doesn't. Hour uses the padded form, so 9 to 10 stays two digits
        // while 99 to 100 changes.
        dayDigitsChanged = String.valueOf(day).length() != String.valueOf(this.day).length();
        hourDigitsChanged = twoDigits(hour).length() != twoDigits(this.hour).length();
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    boolean isDayDigitsChanged() {
        return dayDigitsChanged;
    }

    boolean isHourDigitsChanged() {
        return hourDigitsChanged;
    }

    /**
     * 天和小时的位数变化后重新计算它们的宽度
     */
    void remeasure() {
        // Uses the values last given to setTimes, so it belongs after setTimes when a digit flag
        // is set; otherwise the slot keeps its old width.
        dayWidth = numberWidth(String.valueOf(day));
        hourWidth = numberWidth(twoDigits(hour));
    }

    int getContentWidth() {
        // Runs the layout with no canvas and rounds up, so the integer width is never smaller than
        // the text.
        return (int) Math.ceil(drawFields(null));
    }

    int getContentHeight() {
        // Line height of each paint is descent minus ascent, with ascent negative; the taller of
        // time and suffix sets the content height.
        float timeHeight = timePaint.descent() - timePaint.ascent();
        float suffixHeight = suffixPaint.descent() - suffixPaint.ascent();
        return (int) Math.ceil(Math.max(timeHeight, suffixHeight));
    }

    /**
     * 记录绘制的起点和垂直居中的基线
     */
    void onMeasure(View view, int viewWidth, int viewHeight, int contentWidth, int contentHeight) {
        left = view.getPaddingLeft();
        // Middle of the padded area: with top and bottom padding of 10 and height 100, this is 50.
        centerY = view.getPaddingTop() + (viewHeight - view.getPaddingTop() - view.getPaddingBottom()) / 2f;
        // Shifts the baseline so the glyph middle sits on centerY: ascent -30 and descent 8 give
        // centerY + 11.
        timeBaseline = centerY - (timePaint.descent() + timePaint.ascent()) / 2;
        suffixBaseline = centerY - (suffixPaint.descent() + suffixPaint.ascent()) / 2;
    }

    void onDraw(Canvas canvas) {
        drawFields(canvas);
    }

    /**
     * 依次绘制显示的字段，canvas为null时只计算宽度。返回总宽度。
     */
    private float drawFields(Canvas canvas) {
        // Each shown field advances x by its number slot, then by the suffix margins and width; a
        // hidden field takes no space.
        float x = left;
        if (showDay && !convertDayToHour) {
            x = drawField(canvas, x, String.valueOf(day), dayWidth, suffixDay, suffixDayLeftMargin, suffixDayRightMargin);
        }
        if (showHour) {
            x = drawField(canvas, x, twoDigits(hour), hourWidth, suffixHour, suffixHourLeftMargin, suffixHourRightMargin);
        }
        if (showMinute) {
            x = drawField(canvas, x, twoDigits(minute), twoDigitsWidth, suffixMinute, suffixMinuteLeftMargin, suffixMinuteRightMargin);
        }
        if (showSecond) {
            x = drawField(canvas, x, twoDigits(second), twoDigitsWidth, suffixSecond, suffixSecondLeftMargin, suffixSecondRightMargin);
        }
        if (showMillisecond) {
            // Hundredths: 987 ms draws as 98, and 5 ms as 00.
            x = drawField(canvas, x, twoDigits(millisecond / 10), twoDigitsWidth, suffixMillisecond, suffixMillisecondLeftMargin, 0);
        }
        return x - left;
    }

    private float drawField(Canvas canvas, float x, String number, float numberWidth, String suffix, float leftMargin, float rightMargin) {
        if (canvas != null) {
            drawNumber(canvas, number, x, numberWidth);
        }
        x += numberWidth;
        // An empty suffix adds no margins, so blanking a separator also closes its gap.
        if (suffix.length() > 0) {
            x += leftMargin;
            if (canvas != null) {
                canvas.drawText(suffix, x, suffixBaseline, suffixPaint);
            }
            // Suffix width is measured on every pass rather than cached.
            x += suffixPaint.measureText(suffix) + rightMargin;
        }
        return x;
    }

    float numberWidth(String number) {
        return timePaint.measureText(number);
    }

    /**
     * 在x开始、宽width的位置居中绘制数字
     */
    void drawNumber(Canvas canvas, String number, float x, float width) {
        // The centre-aligned paint draws at x + width/2, centring the number in its slot even when
        // the slot is wider than the text.
        canvas.drawText(number, x + width / 2, timeBaseline, timePaint);
    }

    private static String twoDigits(int value) {
        // Pads only single digits: 5 becomes 05, while 123 stays 123 and widens the slot.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
