/*
 * Adapts an HTTP request to the ITask contract. Subclasses supply a blocking call and an async
 * call. This base class keeps the tag and holds on to the running HttpTask so it can be cancelled.
 */
package com.valrabex.account.components.chat.page.main.modeler.http;

import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.http.task.HttpTask;

public abstract class BaseAsyncHttpTask<DATA> implements ITask<DATA> {

    /**
     * Set only by asyncTask, so calling cancel before asyncTask, or after syncTask, finds null and
     * does nothing.
     */
    private HttpTask mHttpTask;

    private int mTag;

    /**
     * Returns this so the tag can be set in a chain at construction.
     */
    public BaseAsyncHttpTask<DATA> setTag(int mTag){
        this.mTag = mTag;
        return this;
    }

    @Override
    public void cancel() {
        if(mHttpTask != null){
            mHttpTask.abort();
        }
    }

    @Override
    public int tag() {
        return mTag;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public DATA syncTask() throws Exception {
        return executeSyncResultTask();
    }

    @Override
    public void asyncTask(ITaskCallback<DATA> callback) {
        mHttpTask = executeAsyncReusltTask(callback);
    }

    protected abstract DATA executeSyncResultTask();
    protected abstract HttpTask executeAsyncReusltTask(ITaskCallback callback);
}
