/*
 * Runs the 1650 data upgrade. It requests the main friend info, writes the returned robot info
 * into the chat message database, and reports success or failure through
 * CompatVersion1650Listener. A static HttpTask reference keeps a second request from starting
 * while one is running, and clearTask lets the splash modeler drop that reference.
 */
package com.valrabex.account.components.main.page.splash.update;

import com.ex.android.http.task.HttpTask;
import com.valrabex.account.components.chat.page.main.modeler.db.ChatMessageAsyncDbHelper;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoResult;
import com.valrabex.account.components.chat.page.main.modeler.http.ChatHttpTaskUtils;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;

public class UpgradeDataUtils {

    private static HttpTask sHttpTask;

    public static void updateDataInfoTask(CompatVersion1650Listener listener) {

        // A call made while the task is running returns silently, and the new listener never gets
        // a callback.
        if (isTaskRunning()) {
            return;
        }

        sHttpTask = ChatHttpTaskUtils.getMainFriendInfoHttpTask(new NuanJsonListener<FriendInfoResult>(FriendInfoResult
                .class) {

            @Override
            public void onTaskResult(FriendInfoResult result) {

                // With no listener, the result is discarded and the database write below is
                // skipped as well.
                if (listener == null) {
                    return;
                }

                // A missing result or missing robot info counts as failure, and the database is
                // not touched.
                if (result == null || result.getRobotInfo() == null) {
                    listener.onVersion1650CompatFailure();
                    return;
                }

                // The value returned by executeResultTask, cast to Boolean, decides between the
                // success and failure callbacks.
                boolean taskResult = (Boolean) ChatMessageAsyncDbHelper.asyncUpdateMainRobotTask(result.getRobotInfo())
                        .executeResultTask();

                if (taskResult) {
                    listener.onVersion1650CompatResult();
                } else {
                    listener.onVersion1650CompatFailure();
                }
            }

            @Override
            public void onTaskFailed(int errorCode, String errorText) {

                if (listener != null) {
                    listener.onVersion1650CompatFailure();
                }
            }
        });
    }

    private static boolean isTaskRunning() {

        return sHttpTask != null && sHttpTask.isRunning();
    }

    public static void clearTask() {

        if (isTaskRunning()) {
            // Only a running task's reference is dropped, and the task itself is not aborted.
            // Afterwards isTaskRunning reports false, so a new upgrade can start.
            sHttpTask = null;
        }
    }

    // #################### 1650版本数据升级回调 ####################

    public interface CompatVersion1650Listener {
        void onVersion1650CompatResult();

        void onVersion1650CompatFailure();
    }

}
