/*
 * Shared timer settings: a three-second timeout, a one-second interval, and elapsed milliseconds.
 */
package com.telsavio.telsavio.helper;

class TimerConfig {
    // 定时器的超时时间
    static final long timeoutMs = 3 * 1000;

    // 定时器的时间间隔
    static final long intervalMs = 1 * 1000;

    // 已经过去的时间(ms)
    static long elapsedMs;
}
