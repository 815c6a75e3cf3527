/*
 * Throttles events such as double taps. An event is accepted only when the interval has passed
 * since the last accepted one.
 */
package com.ex.android.widget.view.helper;

import android.os.SystemClock;

/**
 * 防重复事件: 距上次被接受的事件超过间隔时才接受
 */
public class RepeatEventHelper {

    private final long mIntervalMillis;
    private long mLastEventMillis;
    private boolean mHasEvent;

    public RepeatEventHelper(long intervalMillis) {
        mIntervalMillis = intervalMillis;
    }

    public boolean performEvent() {
        long now = SystemClock.elapsedRealtime();
        // For example, with an interval of 500: 0 is accepted, 300 is refused, and 600 is
        // accepted. Refused events do not move the start of the window.
        if (mHasEvent && now - mLastEventMillis < mIntervalMillis) {
            return false;
        }
        mHasEvent = true;
        mLastEventMillis = now;
        return true;
    }
}
