/*
 * Confirms a repeated action, such as pressing back twice to exit. It returns true only when a
 * second event comes within the interval of the first one.
 */
package com.ex.android.widget.view.helper;

import android.os.SystemClock;

/**
 * "再按一次": 首次返回 false, 间隔内的第二次返回 true
 */
public class DelayEventHelper {

    private final long mIntervalMillis;
    private long mFirstEventMillis;
    private boolean mWaiting;

    public DelayEventHelper(long intervalMillis) {
        mIntervalMillis = intervalMillis;
    }

    public boolean performEvent() {
        long now = SystemClock.elapsedRealtime();
        // For example, with an interval of 2000: at 0 it returns false, and at 1500 it returns
        // true. A second press at 2500 instead returns false and starts a new wait.
        if (mWaiting && now - mFirstEventMillis <= mIntervalMillis) {
            // This starts the sequence over, so a third quick press returns false again.
            mWaiting = false;
            return true;
        }
        mWaiting = true;
        mFirstEventMillis = now;
        return false;
    }
}
