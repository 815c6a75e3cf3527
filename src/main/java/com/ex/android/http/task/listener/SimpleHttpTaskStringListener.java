/*
 * No-op HttpTaskStringListener: subclasses override only the callbacks they need.
 */
package com.ex.android.http.task.listener;

import com.ex.android.http.task.HttpTask;

public class SimpleHttpTaskStringListener<T> implements HttpTaskStringListener<T> {

	@Override
	public void onTaskPre() {
	}

	@Override
	public void onTaskSuccess(T resultObj) {
	}

	@Override
	public void onTaskFailed(int errorCode) {
	}

	@Override
	public void onTaskAbort() {
	}

	@Override
	public boolean onTaskSaveCache(T resultObj) {
		// Declines caching by default.
		return false;
	}

	@Override
	public T onTaskResponse(HttpTask task, String response) throws Exception {
		// Produces no parsed result unless overridden.
		return null;
	}

}
