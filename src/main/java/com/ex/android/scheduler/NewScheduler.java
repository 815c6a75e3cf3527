package com.ex.android.scheduler;

/**
 * Runs each command on a new thread.
 */
public class NewScheduler implements IScheduler {

    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
