/*
 * Counts down on the main looper: start fixes an end time on the elapsed-realtime clock and calls
 * run, which hands the remaining milliseconds to CountdownView and posts itself again. Each tick
 * recomputes the remaining time from stopTime, so late ticks don't add up to drift. On reaching
 * zero it shows 0, calls the view's finish listener if one is set, and stops posting.
 */
package com.jd.lib.enjoybuy.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 在主线程上倒数：每个间隔把剩余时间交给CountdownView，结束时显示0并回调结束监听
 */
final class CountdownTimer extends Timer implements Runnable {
    private final CountdownView view;
    private final long duration;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;

    CountdownTimer(CountdownView view, long duration, long interval) {
        this.view = view;
        this.duration = duration;
        this.interval = interval;
    }

    /**
     * Shows the full duration right away, then ticks every interval.
     */
    @Override
    final void start() {
        // Drops any tick still pending, so a restart never leaves two chains posting.
        handler.removeCallbacks(this);
        stopTime = SystemClock.elapsedRealtime() + duration;
        run();
    }

    @Override
    final void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        long remaining = stopTime - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            view.updateTime(0);
            if (view.listener != null) {
                view.listener.onFinish();
            }
            return;
        }
        view.updateTime(remaining);
        // The delay is capped at what remains: with interval 1000 and 300 ms left, the next tick
        // comes about 300 ms later and takes the zero branch.
        handler.postDelayed(this, Math.min(interval, remaining));
    }
}
