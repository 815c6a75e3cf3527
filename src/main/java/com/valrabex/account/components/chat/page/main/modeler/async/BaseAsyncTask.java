/*
 * Adapts the ITask contract so subclasses supply only two hooks: syncTask returns whatever
 * executeSyncResultTask gives, and asyncTask hands the callback to executeAsyncReusltTask. cancel
 * does nothing and getLevel always returns 0.
 */
package com.valrabex.account.components.chat.page.main.modeler.async;

import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;

public abstract class BaseAsyncTask<DATA> implements ITask<DATA> {

    private int mTag;

    /**
     * Stores the value that tag() returns, 0 until set, and returns this so it can be chained onto
     * construction.
     */
    public BaseAsyncTask<DATA> setTag(int tag) {
        mTag = tag;
        return this;
    }

    @Override
    public DATA syncTask() throws Exception {

        DATA result = executeSyncResultTask();

        return result;
    }

    @Override
    public void asyncTask(ITaskCallback<DATA> callback) {

        executeAsyncReusltTask(callback);

    }

    @Override
    public void cancel() {

    }

    @Override
    public int tag() {

        return mTag;
    }

    @Override
    public int getLevel() {

        return 0;
    }

    /**
     * 执行
     */
    protected abstract DATA executeSyncResultTask();

    /**
     * 执行具体任务:普通异步任务
     */
    protected abstract void executeAsyncReusltTask(ITaskCallback callback);

}
