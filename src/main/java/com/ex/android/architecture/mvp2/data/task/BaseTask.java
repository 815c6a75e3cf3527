/*
 * Abstract ITask base that only stores the constructor's parameters in mTaskParams for subclasses
 * to use.
 */
package com.ex.android.architecture.mvp2.data.task;

public abstract class BaseTask<TASK_PARAMS, DATA> implements ITask<DATA> {

    protected TASK_PARAMS mTaskParams;

    public BaseTask(TASK_PARAMS taskParams) {
        this.mTaskParams = taskParams;
    }
}
