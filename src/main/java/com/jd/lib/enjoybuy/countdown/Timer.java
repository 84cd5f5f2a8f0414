/*
 * Declares two package-private hooks, start and cancel, for countdown implementations.
 */
package com.jd.lib.enjoybuy.countdown;

/**
 * 倒计时器
 */
abstract class Timer {

    abstract void start();

    abstract void cancel();
}
