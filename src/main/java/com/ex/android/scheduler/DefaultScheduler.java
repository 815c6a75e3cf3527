/*
 * Runs each command synchronously on the caller's thread, so exceptions reach the caller.
 */
package com.ex.android.scheduler;

public class DefaultScheduler implements IScheduler {

	@Override
	public void execute(Runnable command) {
		command.run();
	}
}
