package com.ex.android.architecture.mvp2.intfc.modeler;

import com.ex.android.architecture.mvp2.data.rx.TaskBuilder;
import com.ex.android.architecture.mvp2.data.rx.TaskGroupBuilder;
import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;

/**
 * describe m层操作接口
 */
public interface IModeler {

    /**
     * 取消数据请求
     */
    void cancelByTag(String tag);

    /**
     * 启动动一个task任务
     */
    <DATA> void asyncTask(String tag, ITask<DATA> task, ITaskCallback<DATA> callback);

    /**
     * 同步执行task任务
     */
    <DATA> void syncTask(String tag, ITask<DATA> task, ITaskCallback<DATA> callback);

    /**
     * 启动执行task组任务
     */
    void syncTaskBuilder(String tag, TaskBuilder builder);

    /**
     * 启动动执行task组任务
     */
    void asyncTaskBuilder(String tag, TaskBuilder builder);

    /**
     * 启动动执行task组任务
     */
    void syncTaskBuilder(String tag, TaskGroupBuilder builder);

    /**
     * 启动动执行task组任务
     */
    void asyncTaskBuilder(String tag, TaskGroupBuilder builder);

    /**
     * 释放对象信息
     */
    void release();
}
