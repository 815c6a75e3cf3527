/*
 * Runs ITask work through RxJava 2 and hands the outcomes to callbacks on the Android main thread,
 * through one shared instance. A single task goes through a direct pipeline, while calls with two
 * to nine tasks turn each task into an Observable, join the values with combineLatest into an
 * Object[] and unpack it by position into a typed callback. TaskBuilder calls run a section of
 * pre-tasks and then a section of ordinary tasks, each under a Strategy, and gather the
 * TaskResultMap entries into one list. TaskGroupBuilder calls start several TaskBuilders and count
 * their completions before reporting the combined list. A sync flag chooses between ITask.syncTask
 * and ITask.asyncTask throughout.
 */
package com.ex.android.architecture.mvp2.data.rx;

import android.annotation.SuppressLint;

import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.data.task.Strategy;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.sdk.java.utils.collection.ListUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Function7;
import io.reactivex.functions.Function8;
import io.reactivex.functions.Function9;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RxTasksManager
{


    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final RxTasksManager ourInstance = new RxTasksManager();

    public static RxTasksManager getInstance(){
        return ourInstance;
    }

    private RxTasksManager(){

    }

    /**
     * 单任务同步执行，主线程返回结果，回调成功和失败异常信息
     * @param task 任务
     * @param callback 回调
     * @param <DATA> 数据类型
     */
    public <DATA> void syncTask(ITask<DATA> task, ITaskCallback<DATA> callback){
        // There is no subscribeOn here, so task.syncTask runs on the calling thread inside
        // subscribe, and this method returns only after it finishes. observeOn moves only the
        // result or failure delivery onto the main-thread scheduler.
        Observable.create((ObservableOnSubscribe<DATA>) emitter -> syncTask(emitter,task)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(getTaskObserver(callback));
    }

    /**
     * 被观察者回调Observer
     * @param callback
     * @param <DATA>
     * @return
     */
    private <DATA> Observer<DATA> getTaskObserver(ITaskCallback<DATA> callback) {
        // One observer per call. Each event checks callback for null, so passing null runs the
        // task and discards the outcome.
        return new Observer<DATA>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the thread that calls subscribe, before the emitter runs the
                // task, so onTaskPre always comes before any result or failure.
                RxUtil.print("onSubscribe");
                if (callback != null){
                    callback.onTaskPre();
                }
            }

            @Override
            public void onNext(DATA data) {
                RxUtil.print("onNext " + data);
                if (callback != null){
                    callback.onTaskResult(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onError " + e.toString());
                // Every error, whatever its type, reaches the callback wrapped in a new
                // ExThrowable.
                ExThrowable exThrowable = new ExThrowable(e);
                if (callback != null){
                    callback.onTaskFailure(exThrowable);
                }
            }

            @Override
            public void onComplete() {
                // Completion is only logged; success reaches the callback solely through
                // onTaskResult in onNext.
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步任务处理
     * @param emitter
     * @param task
     * @param <DATA>
     */
    private <DATA> void syncTask(ObservableEmitter<DATA> emitter,ITask<DATA> task){
        // Any Exception from syncTask becomes onError. A null result also fails, because RxJava
        // 2's create emitter turns onNext(null) into an onError with a NullPointerException.
        try {
            DATA data = task.syncTask();
            emitter.onNext(data);
        }catch (Exception e){
            emitter.onError(e);
        }
        // This also runs after an error. The emitter is already terminated at that point and drops
        // the call, so the observer sees at most one terminal event.
        emitter.onComplete();
    }

    /**
     * 异步单任务执行
     * @param task
     * @param callback
     * @param <DATA>
     */
    public <DATA> void asyncTasks(ITask<DATA> task, ITaskCallback<DATA> callback){
        // subscribeOn(io) makes the emitter lambda, and so the asyncTask call, run on an io
        // thread. The task may report from any thread, and observeOn then moves delivery to the
        // main thread.
        Observable.create((ObservableOnSubscribe<DATA>) emitter -> asynTask(emitter,task)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getTaskObserver(callback));
    }

    /**
     * 异步任务处理
     * @param emitter
     * @param task
     * @param <DATA>
     */
    private <DATA> void asynTask(ObservableEmitter<DATA> emitter, ITask<DATA> task) {

        // The stream ends only when the task calls one of these methods. A task that never reports
        // leaves the observer waiting, with no timeout.
        task.asyncTask(new ITaskCallback<DATA>() {
            @Override
            public void onTaskResult(DATA data) {
                emitter.onNext(data);
                emitter.onComplete();
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                // The task's ExThrowable is wrapped again here, and getTaskObserver wraps it once
                // more in onError, so the callback receives an ExThrowable nested twice around the
                // original.
                ExThrowable exThrowable = new ExThrowable(throwable);
                emitter.onError(exThrowable);
            }

            @Override
            public void onTaskPre() {
            }
        });
    }

    /**
     * 同步任务执行
     * @param task1
     * @param task2
     * @param callback
     * @param <D1>
     * @param <D2>
     */
    @SuppressLint("CheckResult")
    public <D1,D2> void syncTasks(ITask<D1> task1, ITask<D2> task2,TasksCallback2<D1,D2> callback){
        // Each source is just(task).map(syncTask). Under subscribeOn(io) they are subscribed in
        // argument order on one io thread, so task1 finishes before task2 starts. combineLatest
        // emits only after every source has produced a value, and each source produces one, so the
        // callback gets exactly one pair: task1 returning "a" and task2 returning 5 gives {"a",
        // 5}. Any failure ends the whole call with onError.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                ,(BiFunction<D1,D2, Object[]>) (data, data1) -> new Object[]{data,data1})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver2(callback));

    }

    /**
     * 异步任务执行
     * @param task1
     * @param task2
     * @param callback
     * @param <D1>
     * @param <D2>
     */
    public <D1,D2> void asyncTasks(ITask<D1> task1, ITask<D2> task2,TasksCallback2<D1,D2> callback){
        // Each asyncTask call is made on the io thread one after another without waiting for
        // results, so the tasks can run at the same time. The single combined array comes once the
        // slowest task has reported, and the first failure ends the call.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                ,(BiFunction<D1,D2,Object[]>)(data,data1) -> new Object[]{data,data1})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver2(callback));
    }

    /**
     * 2任务回调
     * @param callback2
     * @param <D1>
     * @param <D2>
     * @return
     */
    private <D1, D2> Observer<Object[]> getObserver2(TasksCallback2<D1,D2> callback2) {
        // Shared by both two-task entry points. The callback receives values by array index,
        // matching the order in which the BiFunction built the array.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the subscribing thread before any source starts, so
                // onTaskPre precedes the tasks.
                RxUtil.print("onSubscribe " + d.toString());
                if (callback2 != null){
                    callback2.onTaskPre();
                }

            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback2 != null){
                    // These casts are unchecked. They hold because index 0 always comes from
                    // task1's Observable and index 1 from task2's.
                    callback2.onCompelte((D1) objects[0],(D2) objects[1]);
                }

            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback2 != null){
                    // The Throwable from whichever task failed, or the NullPointerException caused
                    // by a null result, is wrapped in an ExThrowable.
                    callback2.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                // Only logged; the callback learns of success solely through onCompelte in onNext.
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步3任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     */
    @SuppressLint("CheckResult")
    public <D1,D2,D3> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,TasksCallback3<D1,D2,D3> callback){
        // Same shape as the two-task version with Function3. The three syncTask calls run in order
        // on one io thread, and the first exception ends the call before any combined value is
        // sent.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3)
                ,(Function3<D1, D2, D3, Object[]>) (data, data2, data3) -> new Object[]{data,data2,data3})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver3(callback));
    }

    /**
     * 异步3任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     */
    public <D1,D2,D3> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,TasksCallback3<D1,D2,D3> callback){
        // The three asyncTask calls start back to back on the io thread; the array {r1, r2, r3} is
        // emitted only after each task has reported once.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                , getAsyncTaskObservableSource(task3)
                ,(Function3<D1, D2, D3, Object[]>)(data,data2,data3) -> new Object[]{data,data2,data3})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver3(callback));
    }

    /**
     * 3任务回调
     * @param callback3
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @return
     */
    private <D1,D2,D3> Observer<Object[]> getObserver3(TasksCallback3<D1,D2,D3> callback3) {
        // Unpacks a three-slot array. Slot i must come from task i+1, which the Function3 in both
        // three-task methods ensures.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback3 != null){
                    callback3.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback3 != null){
                    // For tasks returning 1, "x" and true, objects is {1, "x", true} and the
                    // callback gets (1, "x", true) in that order.
                    callback3.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback3 != null){
                    // One failing task is enough: combineLatest does not delay errors, so the
                    // other results are not delivered.
                    callback3.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步4任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     */
    @SuppressLint("CheckResult")
    public <D1,D2,D3,D4> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,TasksCallback4<D1,D2,D3,D4> callback){
        // Four synchronous sources run one after another on a single io thread in argument order;
        // the Function4 packs their values into a four-slot array in that same order.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3), getSyncObservableResource(task4)
                ,(Function4<D1, D2, D3, D4, Object[]>) (data, data2, data3, data4) -> new Object[]{data,data2,data3,data4})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver4(callback));
    }

    /**
     * 异步4任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     */
    public <D1,D2,D3,D4> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,TasksCallback4<D1,D2,D3,D4> callback){
        // The lambda parameters are named data to data3 here, but they still arrive in task order,
        // and the array keeps that order for getObserver4.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                , getAsyncTaskObservableSource(task3)
                , getAsyncTaskObservableSource(task4)
                ,(Function4<D1, D2, D3, D4, Object[]>)(data,data1,data2,data3) -> new Object[]{data,data1,data2,data3})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver4(callback));
    }

    /**
     * 4任务回调
     * @param callback4
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @return
     */
    private <D1,D2,D3,D4> Observer<Object[]> getObserver4(TasksCallback4<D1,D2,D3,D4> callback4) {
        // Four-task observer. A null callback4 is allowed and only suppresses the notifications.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback4 != null){
                    callback4.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback4 != null){
                    // Index 3 holds task4's value; reordering the lambda's array would silently
                    // hand values to the wrong typed slot.
                    callback4.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2],(D4) objects[3]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback4 != null){
                    // The message logged just above is from e.getMessage(), which may be null; the
                    // callback still receives the full Throwable wrapped.
                    callback4.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步5任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     */
    public <D1,D2,D3,D4,D5> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,ITask<D5> task5,TasksCallback5<D1,D2,D3,D4,D5> callback){
        // Five synchronous tasks run sequentially on one io thread, so the total time is the sum
        // of the five. The result comes once, as a five-slot array.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3), getSyncObservableResource(task4), getSyncObservableResource(task5)
                ,(Function5<D1, D2, D3, D4, D5, Object[]>) (data, data2, data3, data4, data5) -> new Object[]{data,data2,data3,data4,data5})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver5(callback));
    }

    /**
     * 异步5任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     */
    public <D1,D2,D3,D4,D5> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4 ,ITask<D5> task5,TasksCallback5<D1,D2,D3,D4,D5> callback){
        // All five asynchronous tasks are started without waiting, and the combined array waits
        // for the last one to report.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                , getAsyncTaskObservableSource(task3)
                , getAsyncTaskObservableSource(task4)
                , getAsyncTaskObservableSource(task5)
                ,(Function5<D1, D2, D3, D4, D5, Object[]>)(data,data1,data2,data3,data4) -> new Object[]{data,data1,data2,data3,data4})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver5(callback));
    }

    /**
     * 5任务回调
     * @param callback5
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @return
     */
    private <D1,D2,D3,D4,D5> Observer<Object[]> getObserver5(TasksCallback5<D1,D2,D3,D4,D5> callback5) {
        // Same contract as the smaller observers, extended to five typed slots.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback5 != null){
                    callback5.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback5 != null){
                    // Index mapping: objects[4] is task5's value; an array shorter than five would
                    // throw ArrayIndexOutOfBoundsException on the main thread.
                    callback5.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2],(D4) objects[3],(D5) objects[4]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback5 != null){
                    // Failures from any of the five tasks take this single path; which task failed
                    // is only visible inside the wrapped Throwable.
                    callback5.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步6任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     */
    @SuppressLint("CheckResult")
    public <D1,D2,D3,D4,D5,D6> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,ITask<D5> task5,ITask<D6> task6,TasksCallback6<D1,D2,D3,D4,D5,D6> callback){
        // Six sequential syncTask calls on one io thread, combined once by Function6 into a
        // six-slot array.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3), getSyncObservableResource(task4), getSyncObservableResource(task5), getSyncObservableResource(task6)
                ,(Function6<D1, D2, D3, D4, D5, D6, Object[]>) (data, data2, data3, data4, data5,data6) -> new Object[]{data,data2,data3,data4,data5,data6})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver6(callback));
    }

    /**
     * 异步6任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     */
    public <D1,D2,D3,D4,D5,D6> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4 ,ITask<D5> task5,ITask<D6> task6,TasksCallback6<D1,D2,D3,D4,D5,D6> callback){
        // Six asyncTask calls are started back to back; combineLatest holds each value until all
        // six have arrived.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                , getAsyncTaskObservableSource(task3)
                , getAsyncTaskObservableSource(task4)
                , getAsyncTaskObservableSource(task5)
                , getAsyncTaskObservableSource(task6)
                ,(Function6<D1, D2, D3, D4, D5, D6, Object[]>)(data,data1,data2,data3,data4,data5) -> new Object[]{data,data1,data2,data3,data4,data5})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver6(callback));
    }

    /**
     * 6任务回调
     * @param callback6
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @return
     */
    private <D1,D2,D3,D4,D5,D6> Observer<Object[]> getObserver6(TasksCallback6<D1,D2,D3,D4,D5,D6> callback6) {
        // Six-task observer; onTaskPre, onCompelte and onTaskFailure are each guarded by a null
        // check on callback6.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback6 != null){
                    callback6.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback6 != null){
                    // Values go to the callback in the same slot order that Function6 wrote them,
                    // from task1 to task6.
                    callback6.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2],(D4) objects[3],(D5) objects[4],(D6) objects[5]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback6 != null){
                    // The first failing task ends the call, and the values of the tasks that
                    // succeeded are dropped.
                    callback6.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步7任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param task7
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     */
    @SuppressLint("CheckResult")
    public <D1,D2,D3,D4,D5,D6,D7> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,ITask<D5> task5,
                                                 ITask<D6> task6,ITask<D7> task7,
                                                 TasksCallback7<D1,D2,D3,D4,D5,D6,D7> callback){
        // Seven synchronous sources, each run lazily by map only when combineLatest subscribes to
        // it under the io scheduler.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3), getSyncObservableResource(task4), getSyncObservableResource(task5)
                , getSyncObservableResource(task6), getSyncObservableResource(task7)
                ,(Function7<D1, D2, D3, D4, D5, D6, D7, Object[]>) (data, data2, data3, data4, data5,data6,data7) -> new Object[]{data,data2,data3,data4,data5,data6,data7})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver7(callback));
    }

    /**
     * 异步7任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param task7
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     */
    public <D1,D2,D3,D4,D5,D6,D7> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4 ,ITask<D5> task5,ITask<D6> task6,ITask<D7> task7,
                                                  TasksCallback7<D1,D2,D3,D4,D5,D6,D7> callback){
        // Seven asynchronous sources. Because each is an Observable.create, asyncTask is called
        // once per subscription, here exactly once each.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                , getAsyncTaskObservableSource(task3)
                , getAsyncTaskObservableSource(task4)
                , getAsyncTaskObservableSource(task5)
                , getAsyncTaskObservableSource(task6)
                , getAsyncTaskObservableSource(task7)
                ,(Function7<D1, D2, D3, D4, D5, D6, D7, Object[]>)(data,data1,data2,data3,data4,data5,data6) -> new Object[]{data,data1,data2,data3,data4,data5,data6})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver7(callback));
    }

    /**
     * 7任务回调
     * @param callback7
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @return
     */
    private <D1,D2,D3,D4,D5,D6,D7> Observer<Object[]> getObserver7(TasksCallback7<D1,D2,D3,D4,D5,D6,D7> callback7) {
        // Seven-task observer; structurally identical to the smaller ones except for the slot
        // count.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback7 != null){
                    callback7.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback7 != null){
                    // objects[6] is task7's value; the unchecked casts rely on the Function7 array
                    // order.
                    callback7.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2],(D4) objects[3],(D5) objects[4],(D6) objects[5],(D7) objects[6]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback7 != null){
                    // Any of the seven failures ends the call here, wrapped in ExThrowable.
                    callback7.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步8任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param task7
     * @param task8
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @param <D8>
     */
    @SuppressLint("CheckResult")
    public <D1,D2,D3,D4,D5,D6,D7,D8> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,ITask<D5> task5,
                                                    ITask<D6> task6,ITask<D7> task7,ITask<D8> task8,
                                                    TasksCallback8<D1,D2,D3,D4,D5,D6,D7,D8> callback){
        // Eight synchronous tasks, run in order on one io thread and joined by Function8 into one
        // eight-slot array.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3), getSyncObservableResource(task4), getSyncObservableResource(task5)
                , getSyncObservableResource(task6), getSyncObservableResource(task7), getSyncObservableResource(task8)
                ,(Function8<D1, D2, D3, D4, D5, D6, D7, D8, Object[]>) (data, data2, data3, data4, data5,data6,data7,data8) -> new Object[]{data,data2,data3,data4,data5,data6,data7,data8})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver8(callback));
    }

    /**
     * 异步8任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param task7
     * @param task8
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @param <D8>
     */
    public <D1,D2,D3,D4,D5,D6,D7,D8> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4 ,ITask<D5> task5,
                                                     ITask<D6> task6,ITask<D7> task7,ITask<D8> task8,
                                                     TasksCallback8<D1,D2,D3,D4,D5,D6,D7,D8> callback){
      // Eight asyncTask calls; the combined array waits for all eight to report, and any failure
      // short-circuits it.
      Observable.combineLatest(getAsyncTaskObservableSource(task1)
              , getAsyncTaskObservableSource(task2)
              , getAsyncTaskObservableSource(task3)
              , getAsyncTaskObservableSource(task4)
              , getAsyncTaskObservableSource(task5)
              , getAsyncTaskObservableSource(task6)
              , getAsyncTaskObservableSource(task7)
              , getAsyncTaskObservableSource(task8)
              ,(Function8<D1, D2, D3, D4, D5, D6, D7, D8,Object[]>)(data,data1,data2,data3,data4,data5,data6,data7)
              -> new Object[]{data,data1,data2,data3,data4,data5,data6,data7})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver8(callback));
    }

    /**
     * 8任务回调
     * @param callback8
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @param <D8>
     * @return
     */
    private <D1,D2,D3,D4,D5,D6,D7,D8> Observer<Object[]> getObserver8(TasksCallback8<D1,D2,D3,D4,D5,D6,D7,D8> callback8) {
        // Eight-task observer used by both eight-task entry points.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback8 != null){
                    callback8.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback8 != null){
                    // Slot order follows the Function8 lambda, so objects[7] carries task8's
                    // result.
                    callback8.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2],(D4) objects[3],(D5) objects[4],(D6) objects[5],(D7) objects[6],(D8) objects[7]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback8 != null){
                    // Failure path for eight tasks; the other values already received are
                    // discarded.
                    callback8.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步9任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param task7
     * @param task8
     * @param task9
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @param <D8>
     * @param <D9>
     */
    @SuppressLint("CheckResult")
    public <D1,D2,D3,D4,D5,D6,D7,D8,D9> void syncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4,ITask<D5> task5,
                                                    ITask<D6> task6,ITask<D7> task7,ITask<D8> task8, ITask<D9> task9,
                                                    TasksCallback9<D1,D2,D3,D4,D5,D6,D7,D8,D9> callback){
        // Nine synchronous tasks, the largest size offered. Function9 is the widest combineLatest
        // overload used here, and it builds a nine-slot array.
        Observable.combineLatest(getSyncObservableResource(task1), getSyncObservableResource(task2)
                , getSyncObservableResource(task3), getSyncObservableResource(task4), getSyncObservableResource(task5)
                , getSyncObservableResource(task6), getSyncObservableResource(task7), getSyncObservableResource(task8), getSyncObservableResource(task9)
                ,(Function9<D1, D2, D3, D4, D5, D6, D7, D8,D9, Object[]>) (data, data2, data3, data4, data5,data6,data7,data8,data9) -> new Object[]{data,data2,data3,data4,data5,data6,data7,data8,data9})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver9(callback));
    }

    /**
     * 异步9任务执行
     * @param task1
     * @param task2
     * @param task3
     * @param task4
     * @param task5
     * @param task6
     * @param task7
     * @param task8
     * @param task9
     * @param callback
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @param <D8>
     * @param <D9>
     */
    public <D1,D2,D3,D4,D5,D6,D7,D8,D9> void asyncTasks(ITask<D1> task1, ITask<D2> task2, ITask<D3> task3,ITask<D4> task4 ,ITask<D5> task5,
                                                     ITask<D6> task6,ITask<D7> task7,ITask<D8> task8, ITask<D9> task9,
                                                     TasksCallback9<D1,D2,D3,D4,D5,D6,D7,D8,D9> callback){
        // Nine asynchronous sources started in order on the io thread; one combined emission once
        // every task has produced its value.
        Observable.combineLatest(getAsyncTaskObservableSource(task1)
                , getAsyncTaskObservableSource(task2)
                , getAsyncTaskObservableSource(task3)
                , getAsyncTaskObservableSource(task4)
                , getAsyncTaskObservableSource(task5)
                , getAsyncTaskObservableSource(task6)
                , getAsyncTaskObservableSource(task7)
                , getAsyncTaskObservableSource(task8)
                , getAsyncTaskObservableSource(task9)
                ,(Function9<D1, D2, D3, D4, D5, D6, D7, D8,D9,Object[]>)(data,data1,data2,data3,data4,data5,data6,data7,data8)
                        -> new Object[]{data,data1,data2,data3,data4,data5,data6,data7,data8})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver9(callback));
    }

    /**
     * 9任务回调
     * @param callback8
     * @param <D1>
     * @param <D2>
     * @param <D3>
     * @param <D4>
     * @param <D5>
     * @param <D6>
     * @param <D7>
     * @param <D8>
     * @param <D9>
     * @return
     */
    private <D1,D2,D3,D4,D5,D6,D7,D8,D9> Observer<Object[]> getObserver9(TasksCallback9<D1,D2,D3,D4,D5,D6,D7,D8,D9> callback8) {
        // Observer for nine tasks; the parameter named callback8 holds the TasksCallback9.
        return new Observer<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("onSubscribe " + d.toString());
                if (callback8 != null){
                    callback8.onTaskPre();
                }
            }

            @Override
            public void onNext(Object[] objects) {
                RxUtil.print("onNext " + objects.toString());
                if (callback8 != null){
                    // Nine unchecked casts by index; objects[8] is task9's value.
                    callback8.onCompelte((D1) objects[0],(D2) objects[1],(D3) objects[2],(D4) objects[3],(D5) objects[4],(D6) objects[5],(D7) objects[6],(D8) objects[7],(D9) objects[8]);
                }
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("onSubscribe " + e.getMessage());
                if (callback8 != null){
                    // Any of the nine task failures arrives here wrapped in ExThrowable.
                    callback8.onTaskFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                // Completion is only logged; the combined values were already delivered in onNext.
                RxUtil.print("onComplete ");
            }
        };
    }

    /**
     * 同步任务Observable
     * @param task1
     * @param <D1>
     * @return
     */
    private <D1> Observable<D1> getSyncObservableResource(ITask<D1> task1) {
        // Wrapping the task in just() and calling syncTask inside map defers the work until
        // subscription, so building the Observable runs nothing. map turns a thrown Exception into
        // onError and a null return into a NullPointerException error.
        return Observable.just(task1)
                .map(task1Ta -> task1.syncTask());

    }

    /**
     * 异步任务Observable
     * @param task
     * @param <D1>
     * @return
     */
    private <D1> Observable<D1> getAsyncTaskObservableSource(ITask<D1> task) {
        // Each subscription calls asyncTask afresh with its own EmitterTaskCallback. A task that
        // calls back more than once has only its first result and completion taken.
        return Observable.create(emitter -> {
            EmitterTaskCallback emitterCallback = new EmitterTaskCallback(RxTasksManager.this, emitter);
            task.asyncTask(emitterCallback);
        });
    }

    /*************** 顺序流任务处理 **************************/

    /**
     * 构造顺序task 同步任务
     * @param taskBuilder
     * @param callback
     * @param <T>
     */
    public <T> void syncTasks(TaskBuilder taskBuilder, ITasksBuilderCallback<T> callback){
        // onPre is called directly on the caller's thread, before any section is built or
        // subscribed.
        if (callback != null){
            callback.onPre();
        }
        // The final list, pre-task results first and then ordinary results, is passed here once
        // every section has completed.
        executeTasksBuilder(taskBuilder, callback, true, (list) -> {
            if (callback != null) {
                callback.onTaskBuilderCompleteData(list);
            }
        });
    }

    /**
     * 构造顺序task 异步任务
     * @param taskBuilder
     * @param callback
     * @param <T>
     */
    public <T> void asyncTasks(TaskBuilder taskBuilder, ITasksBuilderCallback<T> callback){
        // Same flow as the synchronous builder call; false makes each task run through asyncTask
        // instead of syncTask.
        if (callback != null){
            callback.onPre();
        }
        executeTasksBuilder(taskBuilder, callback, false, (list -> {
            if (callback != null){
                callback.onTaskBuilderCompleteData(list);
            }
        }));

    }
    /**
     * 构造顺序task 执行
     * @param taskBuilder
     * @param callback
     * @param sync true 同步执行 false 异步执行
     */
    private <T> void executeTasksBuilder(TaskBuilder taskBuilder, ITasksBuilderCallback<T> callback, boolean sync, OnComplete<T> onCompleteCallback) {

       // Pre-tasks form the first section under the main strategy. Ordinary tasks start only
       // inside that section's completion callback, so they never overlap the pre-tasks, and an
       // error in the pre section means the ordinary tasks never run.
       if (taskBuilder.hasPreTask()) {  //含前置任务执行
           // Accumulates across both sections, captured by the nested lambdas. For example, 2 pre
           // results and 3 ordinary results produce a 5-entry list, pre entries first.
           List<TaskResultMap<T>> result = new ArrayList<>();
           Strategy mainStrategy = taskBuilder.getMainStrategy();
           executeTasksBuilder(taskBuilder, Observable.fromArray(taskBuilder.getPreTasks()), mainStrategy, callback, sync, (list) -> {
               if (!ListUtil.isEmpty(list)){
                   result.addAll(list);
               }
               // With only pre-tasks, the final list holds just the pre results.
               if (!taskBuilder.hasTask()) {
                   if (onCompleteCallback != null) onCompleteCallback.onComplete(result);
               } else {
                   Strategy strategy = taskBuilder.getStrategy();
                   // The last argument, false, marks this as the ordinary section for
                   // onTaskBuilderSectionData.
                   executeTasksBuilder(taskBuilder, Observable.fromArray(taskBuilder.getTasks()), strategy, callback, sync, (list2) -> {
                       if (!ListUtil.isEmpty(list2)){
                           result.addAll(list2);
                       }
                       if (onCompleteCallback != null) onCompleteCallback.onComplete(result);
                   },false);

               }
           },true);
       }else{

           if (taskBuilder.hasTask()) { //不含前置任务执行

               Strategy strategy = taskBuilder.getStrategy();
               // Without pre-tasks the single ordinary section's list is passed through unchanged
               // as the final data.
               executeTasksBuilder(taskBuilder, Observable.fromArray(taskBuilder.getTasks()), strategy, callback, sync, (list) -> {
                   if (onCompleteCallback != null) onCompleteCallback.onComplete(list);
               },false);

           } else { //没有任务执行
               // With no tasks at all, null rather than an empty list reaches
               // onTaskBuilderCompleteData, synchronously on the caller's thread, and
               // onCompleteCallback is not called.
               if (callback != null) callback.onTaskBuilderCompleteData(null);
           }
       }

    }

    /**
     * 单个Task Stream 执行
     * @param taskBuilder
     * @param sourceTasks
     * @param strategy
     * @param callback
     * @param sync
     * @param onCompleteCallback
     * @param isPre 多个stream间是否是前置处理 true前置任务处理流程   false普通任务处理流程
     * @param <T>
     */
    private  <T> void executeTasksBuilder(TaskBuilder taskBuilder, Observable<ITask> sourceTasks, Strategy strategy
            , ITasksBuilderCallback<T> callback
            , boolean sync
            , OnComplete<T> onCompleteCallback
            , boolean isPre
    ) {

        // Every branch wraps each task in an Observable.create that calls executeTask, subscribes
        // on io and observes on the main thread. The strategy only decides how the per-task
        // streams are merged and how errors end the section.
        switch (strategy) {
            // retry() has no limit. An error resubscribes only the task that failed, so tasks that
            // already succeeded do not run again, and a task that always fails keeps the section
            // from ever ending.
            case ERROR_RETRY:
                sourceTasks.flatMap (task -> Observable.create ((ObservableOnSubscribe<TaskResultMap<T>>) emitter -> executeTask(emitter, task, sync)).retry()
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getTaskBuilderObserver(taskBuilder, getCallback(callback,isPre, onCompleteCallback)));
                break;
            case ERROR_CONTINUE:
                // concatMapDelayError subscribes to one task at a time in array order, starting
                // the next only after the previous completes or fails. Errors are held back until
                // every task has run, and the section then still ends in onError, so onSectionData
                // is not called.
                sourceTasks.concatMapDelayError (task -> Observable.create ((ObservableOnSubscribe<TaskResultMap<T>>) emitter -> executeTask(emitter, task, sync))
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getTaskBuilderObserver(taskBuilder, getCallback(callback, isPre, onCompleteCallback)));
                break;
            default:
                // flatMap subscribes to every task immediately. With sync true each create runs
                // inline on the io thread, so tasks still run in array order; with async they all
                // start at once and results arrive in completion order. The first error ends the
                // section and disposes the rest.
                sourceTasks.flatMap(task -> Observable.create((ObservableOnSubscribe<TaskResultMap<T>>) emitter -> executeTask(emitter, task, sync)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getTaskBuilderObserver(taskBuilder, getCallback(callback, isPre, onCompleteCallback)));
                break;
        }
    }

    /**
     * 任务流结构section callback 回调
     * @param taskBuilder
     * @param callback
     * @param <T>
     * @return
     */
    private <T> Observer<TaskResultMap<T>> getTaskBuilderObserver(TaskBuilder taskBuilder, OnSectionListner<T> callback) {
        // One observer per section, collecting every TaskResultMap and handing the whole list on
        // only when the section completes normally.
        return new Observer<TaskResultMap<T>>() {
            List<TaskResultMap<T>> objects;

            @Override
            public void onSubscribe(Disposable d) {
                RxUtil.print("Observer  onSubscribe");
                // The list is created in onSubscribe, which runs before any item, so onNext always
                // finds it.
                objects = new ArrayList<>();
                // The section's Disposable is stored on the builder under the builder's own tag,
                // wrapped in RxDisposable.
                taskBuilder.putRxDisposable(taskBuilder.getTag(), new RxDisposable(d));
            }

            @Override
            public void onNext(TaskResultMap<T> data) {
                RxUtil.print("Observer  onNext " + data.toString());
                // observeOn delivers items one at a time on the main thread, so the plain
                // ArrayList is appended without locking.
                objects.add(data);
            }

            @Override
            public void onError(Throwable e) {
                RxUtil.print("Observer  throwable " + e.toString());
                if (callback != null){
                    // On error the collected list is dropped and only the failure is reported, so
                    // the chain never reaches the next section or the final callback.
                    callback.onSectionFailure(new ExThrowable(e));
                }
            }

            @Override
            public void onComplete() {
                RxUtil.print("Observer  onComplete ");
                if (callback != null){
                    // This is what advances the chain: getCallback's onSectionData reports the
                    // section and then calls the next step.
                    callback.onSectionData(objects);
                }
            }
        };
    }

    /**
     * 获取section callback
     * @param callback
     * @param premise
     * @param onComplete
     * @param <T>
     * @return
     */
    private <T> OnSectionListner<T> getCallback(ITasksBuilderCallback<T> callback, boolean premise, RxTasksManager.OnComplete<T> onComplete) {
        // premise is forwarded unchanged to onTaskBuilderSectionData, so the callback can tell
        // pre-task sections from ordinary ones.
        return new OnSectionListner<T>() {
            @Override
            public void onSectionFailure(IException e) {
                if (callback != null){
                    // e is always an ExThrowable built in the section observer's onError.
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSectionData(List<TaskResultMap<T>> result) {
                if (callback != null){
                    // The section is reported before onComplete runs, so a callback sees the
                    // pre-task section's data before the ordinary section starts.
                    callback.onTaskBuilderSectionData(premise,result);
                }
                // Not null-checked; every caller in this class passes a lambda or an anonymous
                // instance here.
                onComplete.onComplete(result);
            }
        };
    }

    /**
     * section 回调
     * @param <T>
     */
    private interface OnSectionListner<T>{
        /**
         * 失败回调
         * @param t
         */
        void onSectionFailure(IException t);

        /**
         * stream section 数据回调
         * @param result
         */
        void onSectionData(List<TaskResultMap<T>> result);
    }

    /**
     * StreamBuild 一个流的完成回调
     * @param <T>
     */
    private interface OnComplete<T>{
        /**
         * Receives one section's list, or the accumulated list when the call chains sections.
         */
        void onComplete(List<TaskResultMap<T>> result);
    }


    /*********************** 多个顺序流任务处理 *******************/

    /**
     * 构建顺序task 同步任务
     * @param taskGroupBuilder
     * @param callback
     * @param <T>
     */
    public <T> void syncTasks(TaskGroupBuilder taskGroupBuilder, IGroupTasksBuilderCallback<T> callback) {
      // onPre runs on the caller's thread before any group stream is subscribed.
      if (callback != null) callback.onPre();
      // Receives the merged list from every builder, pre-group builders first, then ordinary ones.
      executeGroupBuilder(taskGroupBuilder,  callback, true, (data) ->{
          if (callback != null){
              callback.onGroupCompleteData(data);
          }
      });
    }

    /**
     * 构建顺序task 异步任务
     * @param taskGroupBuilder
     * @param callback
     * @param <T>
     */
    public <T> void asyncTasks(TaskGroupBuilder taskGroupBuilder, IGroupTasksBuilderCallback<T> callback) {
        // Same as the synchronous group call, except that every task inside each builder goes
        // through asyncTask.
        if (callback != null) callback.onPre();
        executeGroupBuilder(taskGroupBuilder, callback,false , (data) ->{
            if (callback != null){
                callback.onGroupCompleteData(data);
            }
        });
    }

    private <T> void executeGroupBuilder(TaskGroupBuilder taskGroupBuilder, IGroupTasksBuilderCallback<T> callback,
                                         boolean sync, OnComplete<T> groupOnCompleteCallback) {
        // Mirrors the TaskBuilder flow one level up: pre-group builders form the first stream
        // under the main strategy, and ordinary groups start only from its completion callback.
        if (taskGroupBuilder.hasPreTask()){ //含前置流任务
            List<TaskResultMap<T>> result = new ArrayList<>();
            Strategy strategy = taskGroupBuilder.getMainStrategy();
            // The array length is passed as count so the group observer knows how many builder
            // completions to wait for; for 3 pre groups it fires after the third.
            executeGroupBuilder(taskGroupBuilder,Observable.fromArray(taskGroupBuilder.getPreGroups()),taskGroupBuilder.getPreGroups().length,
                    strategy,callback,sync,(data) -> {
                        if (!ListUtil.isEmpty(data)){
                            result.addAll(data);
                        }
                        // With no ordinary groups, the pre-group results alone form the final
                        // list.
                        if (!taskGroupBuilder.hasTask()){  //不含普通流任务
                            if (groupOnCompleteCallback != null) groupOnCompleteCallback.onComplete(result);
                        }else{  //含普通流任务
                            Strategy strategy2 = taskGroupBuilder.getStrategy();
                            // Ordinary groups run only after every pre group has finished; their
                            // results are appended after the pre results.
                            executeGroupBuilder(taskGroupBuilder,Observable.fromArray(taskGroupBuilder.getGroups()),taskGroupBuilder.getGroups().length,
                                    strategy2,callback,sync,( data2) ->{
                                        if (!ListUtil.isEmpty(data2)){
                                            result.addAll(data2);
                                        }
                                        if (groupOnCompleteCallback != null) groupOnCompleteCallback.onComplete(result);
                                    },false);
                        }

                    },true);
        }else{
            if (taskGroupBuilder.hasTask()){ //不含前置任务
                Strategy strategy = taskGroupBuilder.getStrategy();
                // Without pre groups, the ordinary groups' merged list is the final data.
                executeGroupBuilder(taskGroupBuilder,Observable.fromArray(taskGroupBuilder.getGroups()),taskGroupBuilder.getGroups().length,
                        strategy,callback, sync,(data)->{
                            if (groupOnCompleteCallback != null) groupOnCompleteCallback.onComplete(data);
                        },false);
            }else{  //没有任务执行
                // With nothing to run, null goes to onTaskBuilderCompleteData rather than
                // onGroupCompleteData, synchronously on the caller's thread.
                if (callback != null) callback.onTaskBuilderCompleteData(null);
            }
        }

    }

    private <T> void executeGroupBuilder(TaskGroupBuilder taskGroupBuilder, Observable<TaskBuilder> sourceGroup, int count,
                                         Strategy strategy, IGroupTasksBuilderCallback<T> callback,
                                         boolean sync, OnComplete<T> callback1, boolean premise) {
        // All three branches build the same pipeline, so the group-level strategy has no effect
        // here; each TaskBuilder still applies its own strategies inside executeTasksBuilder.
        switch (strategy){
            case ERROR_RETRY:
                sourceGroup
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getGroupObserver(taskGroupBuilder,count,callback, sync, callback1,premise));
                break;
            case ERROR_CONTINUE:
                sourceGroup
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getGroupObserver(taskGroupBuilder,count,callback, sync, callback1,premise));
                break;
            default:
                sourceGroup
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getGroupObserver(taskGroupBuilder,count,callback, sync, callback1,premise));
                break;
        }

    }

    /**
     * 单个任务流
     * @param taskGroupBuilder
     * @param count
     * @param callback
     * @param <t>
     * @return
     */
    private <t> Observer<TaskBuilder> getGroupObserver(TaskGroupBuilder taskGroupBuilder,int count,
                                                            IGroupTasksBuilderCallback<t> callback, boolean sync,
                                                            OnComplete<t> groupCallback,
                                                   boolean premise) {
        // One observer per group stream. temp counts finished builders and objects merges their
        // results; both live for this stream only.
        return new Observer<TaskBuilder>() {
            int temp = 0;
            List<TaskResultMap<t>> objects;
            {
                objects = new ArrayList<>();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(TaskBuilder builder) {
                // Builders are started as they arrive, without waiting for the previous one, so
                // the builders of one stream run their sections side by side. Each builder's
                // section data and failures also reach callback directly through
                // executeTasksBuilder.
                executeTasksBuilder(builder, callback, sync, new OnComplete<t>() {
                    @Override
                    public void onComplete(List<TaskResultMap<t>> result) {
                        callback(result);
                    }

                    // Completions reach this from section observers running on the main thread.
                    private synchronized void callback(List<TaskResultMap<t>> result){
                        if (!ListUtil.isEmpty(result)){
                            objects.addAll(result);
                        }
                        if (callback != null){
                            // The list passed here is cumulative, not just this builder's slice:
                            // if builder A yields 2 entries and then B yields 3, the calls see
                            // lists of 2 and then 5.
                            callback.onGroupSectionData(premise,objects);
                        }
                        temp += 1;
                        RxUtil.print("task Observer  onComplete " + "temp : " + temp);
                        // The group completes only when every builder has reported completion; a
                        // builder whose section fails never reports, and the group callback is
                        // then not made.
                        if (temp == count){
                            // Called before the completion callback, so the group's disposables
                            // are released before the next stage or the final data is handled.
                            taskGroupBuilder.releaseDisposable();
                            if (groupCallback != null) groupCallback.onComplete(objects);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null){
                    // null is passed instead of the Throwable, so the callback gets no error
                    // details on this path.
                    callback.onFailure(null);
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }


    /************************处理流任务实现************************/

    private <T> void executeTask(ObservableEmitter<TaskResultMap<T>> emitter ,ITask task,boolean sync){
        // The flag picks the blocking or the callback-based method of the task; both emit
        // TaskResultMap items keyed by task.tag().
        if (sync){
            RxUtil.print("task sync");
            realSyncTask(emitter,task);
        }else{
            RxUtil.print("task async");
            realAsynTask(emitter,task);
        }
    }


    private <DATA> void realSyncTask(ObservableEmitter<TaskResultMap<DATA>> emitter, ITask<DATA> task){
        try {
            DATA data = task.syncTask();
            // The emitted item is the wrapper, so null data from the task travels inside it rather
            // than going to onNext directly.
            TaskResultMap<DATA> dataTaskResultMap = new TaskResultMap<>(task.tag(), data);
            emitter.onNext(dataTaskResultMap);
        }catch (Exception e){
            emitter.onError(e);
        }
        // Runs after onError as well, where the already terminated emitter ignores it, so each
        // task ends with exactly one terminal event.
        emitter.onComplete();

    }

    private <DATA> void realAsynTask(ObservableEmitter<TaskResultMap<DATA>> emitter, ITask<DATA> task){
        // The emitter is terminated only when the task calls back. A silent task keeps its section
        // open, and under concatMapDelayError it also blocks every later task.
        task.asyncTask(new ITaskCallback<DATA>() {
            @Override
            public void onTaskResult(DATA data) {
                TaskResultMap<DATA> dataTaskResultMap = new TaskResultMap<>(task.tag(), data);
                emitter.onNext(dataTaskResultMap);
                emitter.onComplete();
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                // Wrapped once more so that the section's failure path receives a fresh
                // ExThrowable around the task's own.
                ExThrowable realThrowable = new ExThrowable(throwable);
                emitter.onError(realThrowable);
            }

            @Override
            public void onTaskPre() {
            }
        });
    }



}
