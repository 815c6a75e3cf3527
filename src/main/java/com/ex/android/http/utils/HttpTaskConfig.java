/*
 * Keeps one process-wide debug flag, off by default, behind static methods.
 */
package com.ex.android.http.utils;

public class HttpTaskConfig {

	private static boolean mDebug = false;

	public static void setDebug(boolean isDebug) {
		mDebug = isDebug;
	}

	public static boolean isDebug() {
		return mDebug;
	}

}
