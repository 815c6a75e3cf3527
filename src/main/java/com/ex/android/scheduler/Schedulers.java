/*
 * Holds three shared scheduler instances, created once at class load, so callers can reuse them.
 */
package com.ex.android.scheduler;

public class Schedulers {

	public static final IScheduler DEFAULT = new DefaultScheduler();
	
	public static final IScheduler NEW = new NewScheduler();

	public static final IScheduler UI = new UiScheduler();
}
