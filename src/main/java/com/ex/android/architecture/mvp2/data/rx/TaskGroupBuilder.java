/*
 * Group-level counterpart of TaskBuilder. It holds pre groups and ordinary groups of TaskBuilders
 * plus the same sync flag, tag, two strategies and a callback that adds group deliveries, all set
 * through chained setters. Its cancel disposes its own cached disposables and then cancels each
 * ordinary group. That in turn disposes each builder's disposables and cancels its tasks.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.data.ICancelable;
import com.ex.android.architecture.mvp2.data.task.Strategy;
import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskGroupBuilder extends DisposableCache implements ICancelable {

    private boolean mSyncTasks;
    private int mTag;

    /**
     * Defaults match TaskBuilder's: ERROR_BREAK for both until a setter is called, tag 0, sync
     * false.
     */
    private Strategy mMainStrategy = Strategy.ERROR_BREAK;
    private Strategy mStrategy = Strategy.ERROR_BREAK;

    private IGroupTasksBuilderCallback mCallback;

    /**
     * Created lazily on the first append and otherwise null, which is why the getters and
     * has-checks guard for null.
     */
    private List<TaskBuilder> mPreGroups;
    private List<TaskBuilder> mGroups;

    /**
     * Adds a whole TaskBuilder, not a single task, and it is read back through getPreGroups and
     * hasPreTask.
     */
    public TaskGroupBuilder appendPreTask(TaskBuilder builder) {
        if (mPreGroups == null) {
            mPreGroups = new ArrayList<>();
        }
        mPreGroups.add(builder);
        return this;
    }

    public TaskGroupBuilder appendTask(TaskBuilder builder) {
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        }
        mGroups.add(builder);
        return this;
    }

    public TaskGroupBuilder setSyncTasks(boolean sync) {
        mSyncTasks = sync;
        return this;
    }

    public TaskGroupBuilder setTag(int tag) {
        mTag = tag;
        return this;
    }

    public TaskGroupBuilder setStrategy(Strategy strategy) {
        mStrategy = strategy;
        return this;
    }

    public TaskGroupBuilder setMainStrategy(Strategy strategy) {
        mMainStrategy = strategy;
        return this;
    }

    /**
     * Unlike TaskBuilder's getters, this returns an empty array instead of null when nothing was
     * appended. For example, a group holding only pre groups yields a length of 0 here. A new
     * array is built on every call.
     */
    public TaskBuilder[] getGroups() {
        if (mGroups == null) {
            return new TaskBuilder[0];
        }
        TaskBuilder[] ts = new TaskBuilder[mGroups.size()];
        return mGroups.toArray(ts);
    }

    public TaskBuilder[] getPreGroups() {
        if (mPreGroups == null) {
            return new TaskBuilder[0];
        }
        TaskBuilder[] ts = new TaskBuilder[mPreGroups.size()];
        return mPreGroups.toArray(ts);
    }

    public boolean isSyncTasks() {
        return mSyncTasks;
    }

    public int getTag() {
        return mTag;
    }

    public IGroupTasksBuilderCallback getCallback() {
        return mCallback;
    }

    public TaskGroupBuilder setCallback(IGroupTasksBuilderCallback callback) {
        mCallback = callback;
        return this;
    }

    public Strategy getMainStrategy() {
        return mMainStrategy;
    }

    public Strategy getStrategy() {
        return mStrategy;
    }

    /**
     * Cancellation reaches two levels: first this cache, then, for every builder added by
     * appendTask, that builder's cache and its ordinary tasks. Builders added through
     * appendPreTask are not visited by this loop.
     */
    @Override
    public void cancel() {
        cancelAllTask();
        if (ListUtil.isEmpty(mGroups)) {
            return;
        }
        for (TaskBuilder task : mGroups) {
            task.cancel();
        }
    }

    public boolean hasPreTask() {
        return !ListUtil.isEmpty(mPreGroups);
    }

    public boolean hasTask() {
        return !ListUtil.isEmpty(mGroups);
    }
}
