/*
 * No-op ITaskCallback: every method has an empty body, so a subclass overrides only the hooks it
 * needs.
 */
package com.ex.android.architecture.mvp2.data.task;

import com.ex.android.architecture.mvp2.exception.ExThrowable;

public class SimpleTaskCallback<DATA> implements ITaskCallback<DATA> {
    @Override
    public void onTaskPre() {
    }

    @Override
    public void onTaskResult(DATA data) {
    }

    @Override
    public void onTaskFailure(ExThrowable throwable) {
    }
}
