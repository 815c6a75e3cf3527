package com.ex.android.http.task.listener;

/**
 * Text response listener; onTaskSaveCache returning true stores the parsed result in the cache
 * dir.
 */
public interface HttpTaskStringListener<T> extends HttpTaskListener<String, T> {

	boolean onTaskSaveCache(T resultObj);
}
