package com.ex.android.http.task.listener;

import com.ex.android.http.task.HttpTask;

/**
 * Callbacks of one HttpTask. onTaskResponse parses on the worker thread; the others run on the
 * main thread.
 */
public interface HttpTaskListener<RESP, RESULT> {

	void onTaskPre();

	RESULT onTaskResponse(HttpTask task, RESP response) throws Exception;

	void onTaskSuccess(RESULT result);

	/**
	 * @param errorCode an HttpTaskStatus code, or the HTTP status the server answered with
	 */
	void onTaskFailed(int errorCode);

	void onTaskAbort();
}
