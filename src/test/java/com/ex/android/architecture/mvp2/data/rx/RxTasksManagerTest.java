/*
 * Robolectric tests that run TaskGroupBuilder groups through an anonymous MvpModeler's
 * asyncTaskBuilder and watch a recording Callback. The groups are built from TaskBuilders holding
 * Task stubs, which answer at once through asyncTask; a null value makes a stub fail. run and the
 * failure test idle the main looper so posted callbacks execute, sleeping 10 ms per pass for up to
 * 500 passes (about five seconds) before giving up.
 */
package com.ex.android.architecture.mvp2.data.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ex.android.architecture.mvp2.data.task.ITask;
import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.android.architecture.mvp2.impl.modeler.MvpModeler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A modeler runs a TaskGroupBuilder: the pre-groups first, then the groups, results in that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxTasksManagerTest {

    @Test
    public void preGroupsRunBeforeGroupsAndAllResultsArrive() {
        TaskGroupBuilder group = new TaskGroupBuilder()
                .appendPreTask(new TaskBuilder().appendTask(new Task(1, "pre")))
                .appendTask(new TaskBuilder().appendTask(new Task(2, "a")))
                .appendTask(new TaskBuilder().appendTask(new Task(3, "b")));
        Callback callback = run(group);

        assertEquals(3, callback.complete.size());
        // The pre-group's result comes first: tag 1 with value "pre".
        assertEquals(1, callback.complete.get(0).getTag());
        assertEquals("pre", callback.complete.get(0).getResult());
        // The two main tasks may finish in either order, so only the sum of their tags is checked:
        // 2 + 3 = 5.
        assertEquals(5, callback.complete.get(1).getTag() + callback.complete.get(2).getTag());
        assertTrue(callback.sections.get(0));
    }

    @Test
    public void onlyPreGroupsComplete() {
        TaskGroupBuilder group = new TaskGroupBuilder()
                .appendPreTask(new TaskBuilder().appendTask(new Task(1, "p1")))
                .appendPreTask(new TaskBuilder().appendTask(new Task(2, "p2")));
        Callback callback = run(group);

        // With no main groups, completion still fires, carrying both pre results, and no failure
        // is reported.
        assertEquals(2, callback.complete.size());
        assertNull(callback.failure);
    }

    @Test
    public void failingTaskReportsFailureAndNoCompletion() {
        TaskGroupBuilder group = new TaskGroupBuilder()
                .appendTask(new TaskBuilder().appendTask(new Task(1, null)));
        Callback callback = new Callback();
        group.setCallback(callback);
        new MvpModeler() { }.asyncTaskBuilder("fail", group);
        // Polls for a failure instead of a completion; the loop stops early once onFailure has
        // run.
        for (int i = 0; i < 500 && callback.failure == null; i++) {
            idleMain();
        }
        assertNotNull(callback.failure);
        // complete stays null because onGroupCompleteData did not run for the failed group.
        assertNull(callback.complete);
    }

    private static Callback run(TaskGroupBuilder group) {
        Callback callback = new Callback();
        group.setCallback(callback);
        new MvpModeler() { }.asyncTaskBuilder("group", group);
        for (int i = 0; i < 500 && callback.complete == null; i++) {
            idleMain();
        }
        // Fails with a message after about five seconds, instead of returning a callback whose
        // complete is still null.
        assertNotNull("group never completed", callback.complete);
        return callback;
    }

    private static void idleMain() {
        // Runs everything posted to the main looper so far; the sleep then gives other work time
        // before the next pass.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helper needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Reports its value through asyncTask, or fails when the value is null; the async builders never call syncTask. */
    private static class Task implements ITask<String> {
        private final int mTag;
        private final String mValue;

        Task(int tag, String value) {
            mTag = tag;
            mValue = value;
        }

        @Override
        public int tag() {
            return mTag;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public String syncTask() throws Exception {
            throw new AssertionError("syncTask of task " + mTag + " called by an async builder");
        }

        @Override
        public void asyncTask(ITaskCallback<String> callback) {
            if (mValue == null) {
                // Failure goes through the callback rather than an exception, which is the path
                // failingTaskReportsFailureAndNoCompletion exercises.
                callback.onTaskFailure(new ExThrowable(new IllegalStateException("task " + mTag + " failed")));
            } else {
                callback.onTaskResult(mValue);
            }
        }

        @Override
        public void cancel() {
        }
    }

    private static class Callback implements IGroupTasksBuilderCallback<String> {
        List<TaskResultMap<String>> complete;
        /**
         * Final and preset, unlike complete and failure, which stay null until their callbacks
         * run.
         */
        final List<Boolean> sections = new ArrayList<>();
        IException failure;

        @Override
        public void onGroupCompleteData(List<TaskResultMap<String>> results) {
            // Copied so later changes to the builder's list do not alter what the test asserts.
            // complete stays null until this runs, and the polling loops rely on that.
            complete = new ArrayList<>(results);
        }

        @Override
        public void onGroupSectionData(boolean isMainTask, List<TaskResultMap<String>> results) {
            sections.add(isMainTask);
        }

        @Override
        public void onTaskBuilderCompleteData(List<TaskResultMap<String>> results) {
        }

        @Override
        public void onTaskBuilderSectionData(boolean isMainTask, List<TaskResultMap<String>> results) {
        }

        @Override
        public void onPre() {
        }

        @Override
        public void onFailure(IException e) {
            failure = e;
        }
    }
}
