/*
 * Abstracts where a Runnable runs, letting callers choose an execution strategy.
 */
package com.ex.android.scheduler;

public interface IScheduler {
	public void execute(Runnable command);
}
