package com.valrabex.account.components.core.architecture.mvp.modeler;

import com.ex.android.http.executer.HttpTaskExecuter;
import com.ex.android.http.params.HttpTaskParams;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;

/**
 * Base of the app's modelers: runs their http tasks, one running task per "what", and aborts them on release.
 */
public class NuanBaseModeler {

    private HttpTaskExecuter mHttpTaskExecuter = new HttpTaskExecuter();

    protected void executeHttpTask(int what, HttpTaskParams params, NuanJsonListener<?> listener) {
        mHttpTaskExecuter.executeHttpTask(what, params, listener);
    }

    protected void executeHttpTask(int what, HttpTaskParams params, int timeoutMillis, NuanJsonListener<?> listener) {
        mHttpTaskExecuter.executeHttpTask(what, params, timeoutMillis, listener);
    }

    public void abortAllHttpTask() {
        mHttpTaskExecuter.abortAllHttpTask();
    }

    public void release() {
        abortAllHttpTask();
    }
}
