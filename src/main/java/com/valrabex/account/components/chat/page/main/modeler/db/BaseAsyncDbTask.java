/*
 * Wraps one database operation, supplied by executeResultTask, as an ITask that runs either on the
 * caller's thread through syncTask or on an RxJava io thread through asyncTask. With asyncTask,
 * results and failures reach the callback on the Android main thread.
 */
package com.valrabex.account.components.chat.page.main.modeler.db;

import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.exception.ExThrowable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据库异步任务
 */

public abstract class BaseAsyncDbTask<DATA> implements ITask<DATA> {

    private int mTag;

    /**
     * @param tag 唯一标识
     */
    public BaseAsyncDbTask<DATA> setTag(int tag) {
        // Returns this so a tag can be set while building a task; the tag defaults to 0.
        this.mTag = tag;
        return this;
    }

    @Override
    public int tag() {
        return mTag;
    }

    @Override
    public DATA syncTask() throws Exception {

        return executeResultTask();
    }

    @Override
    public void asyncTask(final ITaskCallback<DATA> callback) {
        // subscribeOn(io) makes executeResultTask run on an io thread, and observeOn(mainThread)
        // moves onNext and onError to the main thread. An exception thrown by executeResultTask,
        // or a null result, reaches onError through the RxJava 2 emitter.
        Observable.<DATA>create(e -> e.onNext(executeResultTask()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DATA>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (callback != null) {
                            // onTaskPre runs on the thread that called asyncTask, before the work
                            // starts.
                            callback.onTaskPre();
                        }
                    }

                    @Override
                    public void onNext(DATA o) {
                        if (callback != null) {
                            callback.onTaskResult(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExThrowable exThrowable = new ExThrowable(e);
                        if (callback != null) {
                            callback.onTaskFailure(exThrowable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * 执行DB具体操作
     */
    public abstract DATA executeResultTask();
}
