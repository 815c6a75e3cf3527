package com.ex.android.scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the command to the main looper.
 */
public class UiScheduler implements IScheduler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
