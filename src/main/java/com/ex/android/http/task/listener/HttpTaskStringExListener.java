/*
 * Adds, for a String task listener, a callback taking the full TextResponse and a cache-save hook.
 */
package com.ex.android.http.task.listener;

import com.ex.android.http.task.HttpTaskClient;

public interface HttpTaskStringExListener<T> extends HttpTaskListener<String, T> {
	public void onTaskResponse(HttpTaskClient.TextResponse response);
	public boolean onTaskSaveCache(T resultObj);
}
