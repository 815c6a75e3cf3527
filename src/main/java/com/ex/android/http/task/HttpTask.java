/*
 * Runs one text request through the shared HttpTaskClient. execute posts onTaskPre to the main
 * thread and hands doRequest to a cached thread pool. The worker checks the network hook, lets the
 * process-wide hooks adjust the params, and builds a GET or POST with an optional timeout. It then
 * sends the request, gives the text to the listener to parse, and may cache the parsed result.
 * finish posts success or a failure code back to the main thread. abort can stop the work at any
 * point: the volatile mAborted flag is read on both threads, so an aborted task's listener gets no
 * callback other than onTaskAbort.
 */
package com.ex.android.http.task;

import android.os.Handler;
import android.os.Looper;

import com.ex.android.http.exception.RequestStatusException;
import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.listener.HttpTaskListener;
import com.ex.android.http.task.listener.HttpTaskStringExListener;
import com.ex.android.http.task.listener.HttpTaskStringListener;
import com.ex.android.http.utils.HttpRequestUtil;
import com.ex.android.http.utils.HttpTaskCommonUtil;
import com.ex.android.http.utils.HttpTaskConfig;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * One asynchronous text request through the shared HttpTaskClient. The request is built, sent and
 * parsed on a worker thread; onTaskPre, onTaskSuccess, onTaskFailed and onTaskAbort run on the
 * main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpTask {

	// If this returns false, the task fails with TASK_FAILED_NETWORK_DISABLE before any request is
	// built.
	public interface HttpTaskNetworkListener {
		boolean onHttpTaskCheckNetworkEnable();
	}

	/**
	 * Process-wide hooks, called on the worker thread for every task.
	 */
	public interface HttpTaskExeListener {
		void onHttpTaskSetParams(HttpTaskParams params);

		void onHttpTaskStringResponse(HttpTask task, String responseString);

		void onHttpTaskRequestFailed(HttpTask task, int failedCode);
	}

	// These statics are shared by every task. The client and cache dir must be set before a task
	// runs; a null cache dir turns caching off.
	private static HttpTaskClient sHttpTaskClient;
	private static File sCacheDir;
	private static HttpTaskNetworkListener sNetworkListener;
	private static final List<HttpTaskExeListener> sExeListeners = new CopyOnWriteArrayList<HttpTaskExeListener>();
	// The cached pool reuses idle threads and adds new ones as needed, so concurrent tasks do not
	// queue behind each other.
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	private HttpTaskParams mHttpTaskParams;
	private HttpTaskListener mListener;
	private int mTimeoutMillis;
	// Written by the worker thread and read by abort on the caller's thread. volatile makes each
	// side see the other's latest value.
	private volatile HttpRequestBase mRequest;
	private volatile boolean mRunning;
	// Set by abort and checked by the worker before sending, in finish, and again in the posted
	// result runnable.
	private volatile boolean mAborted;

	public static void setHttpTaskClient(HttpTaskClient client) {
		sHttpTaskClient = client;
	}

	public static void setCacheDir(File cacheDir) {
		sCacheDir = cacheDir;
	}

	public static void setHttpTaskNetworkListener(HttpTaskNetworkListener listener) {
		sNetworkListener = listener;
	}

	public static void setDebug(boolean debug) {
		HttpTaskConfig.setDebug(debug);
	}

	public static void addHttpTaskExeListener(HttpTaskExeListener listener) {
		sExeListeners.add(listener);
	}

	public void setHttpTaskParams(HttpTaskParams params) {
		mHttpTaskParams = params;
	}

	public void setListener(HttpTaskListener<String, ?> listener) {
		mListener = listener;
	}

	/**
	 * 0 or less keeps the client-wide timeout.
	 */
	public void setTimeoutMillis(int timeoutMillis) {
		mTimeoutMillis = timeoutMillis;
	}

	public boolean isRunning() {
		return mRunning;
	}

	/**
	 * Starts the request unless this task is already running; may be called from any thread.
	 */
	public void execute() {
		// A running task ignores a second execute. A task that has finished or been aborted can be
		// executed again.
		if (mRunning) {
			return;
		}
		mRunning = true;
		// Clears a previous abort so that the new run delivers its callbacks.
		mAborted = false;
		// Posted before the worker starts, so onTaskPre is queued on the main thread before any
		// result. It is skipped if the task is aborted first.
		postMain(new Runnable() {
			@Override
			public void run() {
				if (!mAborted) {
					mListener.onTaskPre();
				}
			}
		});
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				doRequest();
			}
		});
	}

	/**
	 * Stops a running task; its listener hears onTaskAbort and nothing else after it.
	 */
	public void abort() {
		if (!mRunning) {
			return;
		}
		// The flag is set before the request is aborted, so a worker that wakes with an I/O error
		// sees the abort and drops its result in finish.
		mAborted = true;
		mRunning = false;
		HttpRequestUtil.abort(mRequest);
		postMain(new Runnable() {
			@Override
			public void run() {
				mListener.onTaskAbort();
			}
		});
	}

	private void doRequest() {
		if (sNetworkListener != null && !sNetworkListener.onHttpTaskCheckNetworkEnable()) {
			finish(HttpTaskStatus.TASK_FAILED_NETWORK_DISABLE, null);
			return;
		}
		try {
			// The hooks run before the request is built, so params they add or change go into the
			// request.
			for (HttpTaskExeListener exeListener : sExeListeners) {
				exeListener.onHttpTaskSetParams(mHttpTaskParams);
			}
			if (mHttpTaskParams.isPost()) {
				HttpPost post = new HttpPost();
				HttpRequestUtil.fillPost(post, mHttpTaskParams);
				mRequest = post;
			} else {
				HttpGet get = new HttpGet();
				HttpRequestUtil.fillGet(get, mHttpTaskParams);
				mRequest = get;
			}
			// A value of 0 or less leaves the client-wide timeout in force.
			if (mTimeoutMillis > 0) {
				HttpTaskClient.setRequestTimeout(mRequest, mTimeoutMillis);
			}
		} catch (Exception e) {
			printIfDebug(e);
			finish(HttpTaskStatus.TASK_FAILED_SETPARAMS_ERROR, null);
			return;
		}
		// Catches an abort that came while the request was being built, so nothing is sent.
		if (mAborted) {
			return;
		}

		String text;
		try {
			// An extended listener gets the whole response before its text goes to parsing.
			if (mListener instanceof HttpTaskStringExListener) {
				HttpTaskClient.TextResponse response = sHttpTaskClient.executeTextGetResponse(mRequest);
				((HttpTaskStringExListener) mListener).onTaskResponse(response);
				text = response.getTextResult();
			} else {
				text = sHttpTaskClient.executeText(mRequest);
			}
		} catch (Exception e) {
			printIfDebug(e);
			finish(getFailedCode(e), null);
			return;
		}
		for (HttpTaskExeListener exeListener : sExeListeners) {
			exeListener.onHttpTaskStringResponse(this, text);
		}

		Object result;
		try {
			// The listener parses on the worker thread. A throw becomes
			// TASK_FAILED_RESPONSE_PARSE_ERROR.
			result = mListener.onTaskResponse(this, text);
		} catch (Exception e) {
			printIfDebug(e);
			finish(HttpTaskStatus.TASK_FAILED_RESPONSE_PARSE_ERROR, null);
			return;
		}
		if (sCacheDir != null && isSaveCache(result)) {
			// The file name is the decimal hash of the URL, for example "-1427012345". Two URLs
			// with the same hash share one file.
			HttpTaskCommonUtil.writeObj(result, sCacheDir, String.valueOf(mHttpTaskParams.getUrl().hashCode()));
		}
		finish(HttpTaskStatus.TASK_SUCCESS, result);
	}

	private boolean isSaveCache(Object result) {
		if (mListener instanceof HttpTaskStringListener) {
			return ((HttpTaskStringListener) mListener).onTaskSaveCache(result);
		}
		return mListener instanceof HttpTaskStringExListener && ((HttpTaskStringExListener) mListener).onTaskSaveCache(result);
	}

	/**
	 * Hands the outcome to the main thread; dropped when the task was aborted in between.
	 */
	private void finish(final int code, final Object result) {
		if (mAborted) {
			return;
		}
		// Failure hooks run on the worker thread, before the main-thread callback is posted.
		if (code != HttpTaskStatus.TASK_SUCCESS) {
			for (HttpTaskExeListener exeListener : sExeListeners) {
				exeListener.onHttpTaskRequestFailed(this, code);
			}
		}
		postMain(new Runnable() {
			@Override
			public void run() {
				// An abort can arrive between posting and running, so the flag is checked again on
				// the main thread.
				if (mAborted) {
					return;
				}
				// mRunning is cleared only here, on the main thread, just before the listener
				// hears the outcome.
				mRunning = false;
				if (code == HttpTaskStatus.TASK_SUCCESS) {
					mListener.onTaskSuccess(result);
				} else {
					mListener.onTaskFailed(code);
				}
			}
		});
	}

	// Subclasses must be tested before their superclasses. ConnectException is a SocketException
	// and every branch down to IOException is an IOException. A RequestStatusException returns the
	// HTTP status itself, so a 404 reaches onTaskFailed as 404.
	private static int getFailedCode(Exception e) {
		if (e instanceof RequestStatusException) {
			return ((RequestStatusException) e).getStatusCode();
		} else if (e instanceof InterruptedIOException) {
			// SocketTimeoutException and the client's ConnectTimeoutException
			return HttpTaskStatus.TASK_FAILED_TIMEOUT_ERROR;
		} else if (e instanceof UnknownHostException) {
			return HttpTaskStatus.TASK_FAILED_UNKNOW_HOST_ERROR;
		} else if (e instanceof ConnectException) {
			return HttpTaskStatus.TASK_FAILED_CONNECT_ERROR;
		} else if (e instanceof SocketException) {
			String msg = HttpTaskCommonUtil.filterTextNull(e.getMessage());
			// A connection reset is told apart from other socket errors only by the text of the
			// message. A null message counts as empty.
			return msg.contains("ECONNRESET") || msg.contains("reset")
					? HttpTaskStatus.TASK_FAILED_SOCKET_ECONNRESET_ERROR : HttpTaskStatus.TASK_FAILED_SOCKET_ERROR;
		} else if (e instanceof IOException) {
			return HttpTaskStatus.TASK_FAILED_IO_ERROR;
		} else if (e instanceof IllegalStateException) {
			// the client's connection pool was shut down
			return HttpTaskStatus.TASK_FAILED_SHUTDOWN_ERROR;
		}
		// Any other exception, such as a runtime error from the client, ends up here.
		return HttpTaskStatus.TASK_FAILED_SERVER_OPTION;
	}

	private static void postMain(Runnable runnable) {
		// A new Handler on the main looper, so posting works from any thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static void printIfDebug(Exception e) {
		if (HttpTaskConfig.isDebug()) {
			e.printStackTrace();
		}
	}
}
