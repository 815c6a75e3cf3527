/*
 * Collects the settings for one run of tasks with chained setters: main tasks, ordinary tasks, a
 * sync flag, a tag, an error strategy for each list and a callback. appendMainTask fills the list
 * that getPreTasks and hasPreTask read. As a DisposableCache it also holds disposables put into
 * it, and cancel disposes these before it cancels each ordinary task.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.data.ICancelable;
import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.Strategy;
import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskBuilder extends DisposableCache implements ICancelable {

    private boolean mSyncTasks;
    private int mTag;

    /**
     * Both strategies stay at ERROR_BREAK until a setter replaces them; the tag defaults to 0 and
     * the sync flag to false.
     */
    private Strategy mMainStrategy = Strategy.ERROR_BREAK;
    private Strategy mStrategy = Strategy.ERROR_BREAK;

    private ITasksBuilderCallback mCallback;

    /**
     * Both lists stay null until the first append, which is why the getters and the has-checks
     * guard against null.
     */
    private List<ITask> preTasks;
    private List<ITask> tasks;

    /**
     * Duplicates are kept: appending the same task twice puts it in the list twice.
     */
    public TaskBuilder appendMainTask(ITask task) {
        if (preTasks == null) {
            preTasks = new ArrayList<>();
        }
        preTasks.add(task);
        return this;
    }

    public TaskBuilder appendTask(ITask task) {
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        tasks.add(task);
        return this;
    }

    public TaskBuilder setSyncTasks(boolean sync) {
        mSyncTasks = sync;
        return this;
    }

    public TaskBuilder setTag(int tag) {
        mTag = tag;
        return this;
    }

    /**
     * Returns null, not an empty array, when nothing was appended, so callers check hasPreTask or
     * null first. Each call fills a new array sized to the list, so changing that array leaves the
     * builder untouched.
     */
    public ITask[] getPreTasks() {
        if (preTasks == null) {
            return null;
        }
        ITask[] tksArr = new ITask[preTasks.size()];
        return preTasks.toArray(tksArr);
    }

    public ITask[] getTasks() {
        if (tasks == null) {
            return null;
        }
        ITask[] tksArr = new ITask[tasks.size()];
        return tasks.toArray(tksArr);
    }

    public TaskBuilder setMainStrategy(Strategy strategy) {
        mMainStrategy = strategy;
        return this;
    }

    public Strategy getMainStrategy() {
        return mMainStrategy;
    }

    public TaskBuilder setStrategy(Strategy strategy) {
        mStrategy = strategy;
        return this;
    }

    public Strategy getStrategy() {
        return mStrategy;
    }

    public boolean isSyncTasks() {
        return mSyncTasks;
    }

    public int getTag() {
        return mTag;
    }

    public ITasksBuilderCallback getCallback() {
        return mCallback;
    }

    public TaskBuilder setCallback(ITasksBuilderCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * cancelAllTask disposes and clears the cached disposables. Then every task added through
     * appendTask gets cancel, and the list itself is kept, so hasTask still reports true
     * afterwards.
     */
    @Override
    public void cancel() {
        cancelAllTask();
        if (ListUtil.isEmpty(tasks)) {
            return;
        }
        for(ITask task: tasks) {
            task.cancel();
        }
    }

    public boolean hasPreTask() {
        return !ListUtil.isEmpty(preTasks);
    }

    public boolean hasTask() {
        return !ListUtil.isEmpty(tasks);
    }
}
