/*
 * Three hooks a task reports to: a pre hook, a result carrying DATA, and a failure carrying an
 * ExThrowable.
 */
package com.ex.android.architecture.mvp2.data.task;

import com.ex.android.architecture.mvp2.exception.ExThrowable;

/*******************任务相关接口*********************************/

public interface ITaskCallback<DATA> {

    void onTaskPre();

    void onTaskResult(DATA data);

    void onTaskFailure(ExThrowable throwable);

}
