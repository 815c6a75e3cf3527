/*
 * A cancelable unit of work carrying int tag() and getLevel() values, run either through syncTask
 * returning DATA or through asyncTask reporting to an ITaskCallback.
 */
package com.ex.android.architecture.mvp2.data.task;

import com.ex.android.architecture.mvp2.data.ICancelable;

/**
 * 任务并不像是</>数据流操作，跟数据无关，并不产生POJO。任务仅仅是个方法调用。任务走Modeler的组装向View或者其他Modeler传递级别，
 * 数据才往潜规则走</>
 */
public interface ITask<DATA> extends ICancelable {

    int tag();

    int getLevel();

    DATA syncTask() throws Exception;

    void asyncTask(ITaskCallback<DATA> callback);

    @Override
    void cancel();

}
