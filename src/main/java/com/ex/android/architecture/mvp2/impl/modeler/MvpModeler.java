/*
 * Base modeler that starts tasks and task builders through the RxTasksManager singleton while
 * recording each started ICancelable under a string tag. Every start method first registers its
 * cancelables via addCancelableToMap, then hands the same objects and callback to the manager.
 * cancelByTag cancels one tag's group and release cancels everything. Runnables scheduled with
 * delay are tracked apart from tags and stopped only by release.
 */
package com.ex.android.architecture.mvp2.impl.modeler;

import com.ex.android.architecture.mvp2.data.ICancelable;
import com.ex.android.architecture.mvp2.data.rx.RxTasksManager;
import com.ex.android.architecture.mvp2.data.rx.TaskBuilder;
import com.ex.android.architecture.mvp2.data.rx.TaskGroupBuilder;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback2;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback3;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback4;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback5;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback6;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback7;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback8;
import com.ex.android.architecture.mvp2.data.rx.TasksCallback9;
import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.intfc.modeler.IModeler;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * MVP体系下的Modeler具备通用能力
 */
public abstract class MvpModeler implements IModeler {

    /**
     * Maps each tag to the cancelables started under it; a list grows across calls with the same
     * tag and is emptied, not removed, by cancelByTag, so its key stays until release.
     */
    private ConcurrentHashMap<String, List<ICancelable>> mCancelables = new ConcurrentHashMap<>();

    /**
     * Holds subscriptions created by delay; release clears rather than disposes it, so delay still
     * works on this modeler afterwards.
     */
    private final CompositeDisposable mDelayDisposables = new CompositeDisposable();

    public MvpModeler() {
    }

    @Override
    public <DATA> void asyncTask(String tag, ITask<DATA> task, ITaskCallback<DATA> callback) {
        // Registration comes before the hand-over, so cancelByTag(tag) already finds the task once
        // the manager starts it.
        addCancelableToMap(tag, task);
        RxTasksManager.getInstance().asyncTasks(task, callback);
    }


    @Override
    public <DATA> void syncTask(String tag, ITask<DATA> task, ITaskCallback<DATA> callback) {
        addCancelableToMap(tag, task);
        RxTasksManager.getInstance().syncTask(task, callback);
    }

    // ######################  Task处理分割线  ##############################//


    public <D1, D2> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, TasksCallback2<D1, D2> callback) {
        // Each overload from two to nine tasks registers every task under tag in argument order,
        // then passes them to the manager with the typed callback, whose D1..Dn pair with
        // task1..taskN by position.
        addCancelableToMap(tag, task1, task2);
        RxTasksManager.getInstance().syncTasks(task1, task2, callback);
    }

    /**
     * 有时候request多个资源可以都转换成异步
     */
    public <D1, D2> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, TasksCallback2<D1, D2> callback) {
        // Both tasks share one tag, so cancelByTag cancels them together; to cancel one alone it
        // needs its own call and tag.
        addCancelableToMap(tag, task1, task2);
        RxTasksManager.getInstance().asyncTasks(task1, task2, callback);
    }

    public <D1, D2, D3> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, TasksCallback3<D1, D2, D3> callback) {

        addCancelableToMap(tag, task1, task2, task3);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, callback);
    }

    public <D1, D2, D3> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, TasksCallback3<D1, D2, D3> callback) {

        addCancelableToMap(tag, task1, task2, task3);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, callback);
    }

    public <D1, D2, D3, D4> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, TasksCallback4<D1, D2, D3, D4> callback) {

        // Passing the same ITask twice adds it twice to the tag's list, so cancel() is then called
        // on it twice.
        addCancelableToMap(tag, task1, task2, task3, task4);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, task4, callback);
    }

    public <D1, D2, D3, D4> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, TasksCallback4<D1, D2, D3, D4> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, task4, callback);
    }

    public <D1, D2, D3, D4, D5> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, TasksCallback5<D1, D2, D3, D4, D5> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, task4, task5, callback);
    }

    public <D1, D2, D3, D4, D5> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, TasksCallback5<D1, D2, D3, D4, D5> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, task4, task5, callback);
    }

    public <D1, D2, D3, D4, D5, D6> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, TasksCallback6<D1, D2, D3, D4, D5, D6> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, task4, task5, task6, callback);
    }

    public <D1, D2, D3, D4, D5, D6> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, TasksCallback6<D1, D2, D3, D4, D5, D6> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, task4, task5, task6, callback);
    }

    public <D1, D2, D3, D4, D5, D6, D7> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, ITask<D7> task7, TasksCallback7<D1, D2, D3, D4, D5, D6, D7> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6, task7);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, task4, task5, task6, task7, callback);
    }

    public <D1, D2, D3, D4, D5, D6, D7> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, ITask<D7> task7, TasksCallback7<D1, D2, D3, D4, D5, D6, D7> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6, task7);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, task4, task5, task6, task7, callback);
    }

    public <D1, D2, D3, D4, D5, D6, D7, D8> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, ITask<D7> task7, ITask<D8> task8, TasksCallback8<D1, D2, D3, D4, D5, D6, D7, D8> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6, task7, task8);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, task4, task5, task6, task7, task8, callback);
    }

    public <D1, D2, D3, D4, D5, D6, D7, D8> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, ITask<D7> task7, ITask<D8> task8, TasksCallback8<D1, D2, D3, D4, D5, D6, D7, D8> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6, task7, task8);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, task4, task5, task6, task7, task8, callback);
    }

    public <D1, D2, D3, D4, D5, D6, D7, D8, D9> void syncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, ITask<D7> task7, ITask<D8> task8, ITask<D9> task9, TasksCallback9<D1, D2, D3, D4, D5, D6, D7, D8, D9> callback) {

        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6, task7, task8, task9);

        RxTasksManager.getInstance().syncTasks(task1, task2, task3, task4, task5, task6, task7, task8, task9, callback);
    }

    public <D1, D2, D3, D4, D5, D6, D7, D8, D9> void asyncTasks(String tag, ITask<D1> task1, ITask<D2> task2, ITask<D3> task3, ITask<D4> task4, ITask<D5> task5, ITask<D6> task6, ITask<D7> task7, ITask<D8> task8, ITask<D9> task9, TasksCallback9<D1, D2, D3, D4, D5, D6, D7, D8, D9> callback) {

        // A new overload must keep both steps: a task left out of addCancelableToMap would still
        // run but never be cancelled by cancelByTag or release.
        addCancelableToMap(tag, task1, task2, task3, task4, task5, task6, task7, task8, task9);

        RxTasksManager.getInstance().asyncTasks(task1, task2, task3, task4, task5, task6, task7, task8, task9, callback);
    }

    // ######################  TaskBuilder处理分割线  ##############################//

    /**
     * 任务构建者构建的任务清单基本是异步请求
     */
    @Override
    public void asyncTaskBuilder(String tag, TaskBuilder builder) {
        // The builder is registered as one ICancelable, so cancelling the tag calls the builder's
        // own cancel, and the callback is taken from builder.getCallback().
        addCancelableToMap(tag, builder);
        RxTasksManager.getInstance().asyncTasks(builder, builder.getCallback());
    }

    @Override
    public void syncTaskBuilder(String tag, TaskBuilder builder) {
        addCancelableToMap(tag, builder);
        RxTasksManager.getInstance().syncTasks(builder, builder.getCallback());
    }

    // ######################  TaskGroupBuilder处理分割线  ##############################//

    @Override
    public void asyncTaskBuilder(String tag, TaskGroupBuilder builder) {
        // The TaskGroupBuilder overloads mirror the TaskBuilder ones; Java picks between them by
        // the builder's static type.
        addCancelableToMap(tag, builder);
        RxTasksManager.getInstance().asyncTasks(builder, builder.getCallback());
    }

    @Override
    public void syncTaskBuilder(String tag, TaskGroupBuilder builder) {
        addCancelableToMap(tag, builder);
        RxTasksManager.getInstance().syncTasks(builder, builder.getCallback());
    }

    /**
     * Appends cancelables to the list for tag, creating the list on first use; e.g. two calls with
     * tag "a" and two tasks each leave four entries under "a".
     */
    private void addCancelableToMap(String tag, ICancelable... cancelables) {
        if (TextUtil.isEmpty(tag)) {
            // When TextUtil.isEmpty reports the tag empty, the key becomes the varargs array's
            // String.valueOf form (type name plus hash), which the caller never sees, so these
            // entries are reached only by release.
            tag = String.valueOf(cancelables);
        }
        if (mCancelables.get(tag) == null) {
            // A fresh ArrayList is needed because Arrays.asList is fixed-size, and the later
            // addAll for the same tag would throw UnsupportedOperationException on it.
            List<ICancelable> list = new ArrayList<>();
            list.addAll(Arrays.asList(cancelables));
            mCancelables.put(tag, list);
        } else {
            mCancelables.get(tag).addAll(Arrays.asList(cancelables));
        }
    }

    @Override
    public void cancelByTag(String tag) {
        // Quick exit when nothing has been registered yet, or after release has emptied the map.
        if (emptyTask()) {
            return;
        }
        // Unknown tags are ignored; tag must be non-null here, since ConcurrentHashMap.containsKey
        // throws NullPointerException for a null key.
        if (!mCancelables.containsKey(tag)) {
            return;
        }
        List<ICancelable> cancelables = mCancelables.get(tag);
        if (ListUtil.isEmpty(cancelables)) {
            return;
        }
        // Cancels in registration order; an exception from one cancel() ends the loop, leaving
        // later entries uncancelled and the list uncleared.
        for (ICancelable cancelable : cancelables) {
            cancelable.cancel();
        }
        // The key stays, so a later start with the same tag reuses this list, and cancelling the
        // same tag again returns at the ListUtil.isEmpty check.
        cancelables.clear();
    }

    @Override
    public void release() {

        // Delay subscriptions are cleared before the early return, so they stop even when no task
        // was ever registered.
        mDelayDisposables.clear();

        if (emptyTask()) {
            return;
        }

        Collection<List<ICancelable>> values = mCancelables.values();

        if (values == null || values.isEmpty()) {
            return;
        }

        // Cancels every list's entries and then empties that list; lists already emptied by
        // cancelByTag are skipped.
        for (List<ICancelable> list : values) {
            if (ListUtil.isEmpty(list)) {
                continue;
            }
            for (ICancelable cancelable : list) {
                cancelable.cancel();
            }
            list.clear();
        }
        // With all keys gone, emptyTask is true again, so later cancelByTag and release calls
        // return early until something new is registered.
        this.mCancelables.clear();
    }

    private boolean emptyTask() {
        return this.mCancelables == null || this.mCancelables.isEmpty();
    }

    /**
     * Runs the runnable on the Android main thread after delaySecond seconds. The subscription is
     * not registered by tag, so cancelByTag does not stop it; release does.
     */
    public void delay(long delaySecond, Runnable runnable) {
        // delay waits on RxJava's computation scheduler and observeOn moves the call to the main
        // thread; the emitted 1 is ignored, and even a zero delay runs the runnable later rather
        // than inline.
        mDelayDisposables.add(Observable.just(1)
                .delay(delaySecond, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> runnable.run()));
    }
}
