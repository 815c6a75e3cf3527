package com.valrabex.account.components.core.http.basic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ex.android.http.task.HttpTask;
import com.ex.android.http.task.listener.HttpTaskStringListener;
import com.valrabex.account.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Parses the server's envelope ({@link NuanHttpResponse}) on the task's worker thread and its "data" into T
 * (T = String gives data's JSON text). On the main thread: status code 1 gives onTaskResult(data), any other
 * code onTaskFailed(code, server message); a failed request onTaskFailed(HttpTaskStatus code, message).
 */
public abstract class NuanJsonListener<T> implements HttpTaskStringListener<NuanHttpResponse<T>> {

    private static final List<RespHandler> sRespHandlers = new CopyOnWriteArrayList<>();

    private final Class<T> mClass;

    public NuanJsonListener(Class<T> clazz) {
        this.mClass = clazz;
    }

    /**
     * Adds a handler that sees every response of every NuanJsonListener.
     */
    public static void addRespHandler(RespHandler handler) {
        if (handler != null) {
            sRespHandlers.add(handler);
        }
    }

    @Override
    public void onTaskPre() {
    }

    @Override
    public NuanHttpResponse<T> onTaskResponse(HttpTask task, String response) throws Exception {
        for (RespHandler handler : sRespHandlers) {
            response = handler.onJzydHttpTaskResponse(task, response);
        }
        NuanHttpResponse<T> resp;
        try {
            JSONObject json = JSON.parseObject(response, Feature.OrderedField);
            int statusCode = json.getIntValue("status_code");
            T data = statusCode == NuanHttpResponse.STATUS_SUCCESS ? json.getObject("data", mClass) : null;
            resp = new NuanHttpResponse<>(statusCode, json.getString("msg"), data);
        } catch (Exception e) {
            for (RespHandler handler : sRespHandlers) {
                handler.onJzydHttpTaskResponseError(task, e, R.string.core_http_response_parse_error);
            }
            throw e;
        }
        for (RespHandler handler : sRespHandlers) {
            handler.onJzydHttpTaskResponseSuccess(resp);
        }
        return resp;
    }

    @Override
    public void onTaskSuccess(NuanHttpResponse<T> resp) {
        if (resp.isSuccess()) {
            onTaskResult(resp.getData());
        } else {
            onTaskFailed(resp.getStatusCode(), resp.getMsg());
        }
    }

    @Override
    public void onTaskFailed(int errorCode) {
        onTaskFailed(errorCode, "网络请求失败(" + errorCode + ")");
    }

    @Override
    public void onTaskAbort() {
    }

    @Override
    public boolean onTaskSaveCache(NuanHttpResponse<T> resp) {
        return false;
    }

    public abstract void onTaskResult(T result);

    public abstract void onTaskFailed(int errorCode, String errorMessage);

    /**
     * Global handler of the responses (set up by the app).
     */
    public interface RespHandler {

        /**
         * Returns the text to parse, given the response text.
         */
        String onJzydHttpTaskResponse(HttpTask task, String httpRespString);

        void onJzydHttpTaskResponseError(HttpTask task, Throwable exception, int exceptionStringResId);

        void onJzydHttpTaskResponseSuccess(NuanHttpResponse<?> resp);
    }
}
