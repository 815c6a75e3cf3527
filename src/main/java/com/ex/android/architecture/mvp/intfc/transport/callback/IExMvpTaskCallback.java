/*
 * Declares a loading task's three notifications: a start signal, success with a result, and
 * failure, which also receives a result object.
 */
package com.ex.android.architecture.mvp.intfc.transport.callback;

import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;

/**
 * 加载任务的反馈，通过这个回调，返回给modeler层与viewer的交互
 */
public interface  IExMvpTaskCallback<RESULT extends IExMvpResult>{

    public void onPre();

    public void onResult(RESULT result);

    public void onFailure(RESULT result);

}
