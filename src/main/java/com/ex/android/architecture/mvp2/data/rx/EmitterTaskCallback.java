/*
 * Adapts an ITaskCallback to an RxJava ObservableEmitter, so a task reporting through the callback
 * drives one Observable: a result becomes onNext and then onComplete, and a failure becomes
 * onError.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.exception.ExThrowable;

import io.reactivex.ObservableEmitter;

/**
 * ITaskCallback 包装
 */
class EmitterTaskCallback implements ITaskCallback {

    final RxTasksManager manager;
    final ObservableEmitter emitter;

    EmitterTaskCallback(RxTasksManager manager , ObservableEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onTaskResult(Object result) {
        // Completing right after the first value means the emitter ignores any later result.
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void onTaskFailure(ExThrowable throwable) {
        emitter.onError(throwable);
    }

    @Override
    public void onTaskPre() {

    }
}
