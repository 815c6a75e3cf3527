package com.ex.android.http.executer;

import android.util.SparseArray;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.HttpTask;
import com.ex.android.http.task.listener.HttpTaskListener;

/**
 * Runs HttpTasks under int ids, one running task per id: starting an id again aborts the task that
 * still runs under it.
 */
public class HttpTaskExecuter {

	private final SparseArray<HttpTask> mHttpTasks = new SparseArray<HttpTask>();

	public void executeHttpTask(int what, HttpTaskParams params, HttpTaskListener<String, ?> listener) {
		executeHttpTask(what, params, 0, listener);
	}

	/**
	 * @param timeoutMillis 0 keeps the client-wide timeout
	 */
	public void executeHttpTask(int what, HttpTaskParams params, int timeoutMillis, HttpTaskListener<String, ?> listener) {
		abortHttpTask(what);
		HttpTask task = new HttpTask();
		task.setHttpTaskParams(params);
		task.setTimeoutMillis(timeoutMillis);
		task.setListener(listener);
		mHttpTasks.put(what, task);
		task.execute();
	}

	public boolean isHttpTaskRunning(int what) {
		HttpTask task = mHttpTasks.get(what);
		return task != null && task.isRunning();
	}

	public void abortHttpTask(int what) {
		HttpTask task = mHttpTasks.get(what);
		if (task != null) {
			task.abort();
			mHttpTasks.remove(what);
		}
	}

	public void abortAllHttpTask() {
		for (int i = 0; i < mHttpTasks.size(); i++) {
			mHttpTasks.valueAt(i).abort();
		}
		mHttpTasks.clear();
	}
}
