/*
 * Sends the device activation request only until it succeeds, and never runs two requests at once.
 * A single static task slot blocks a second request while one is running. Once the activation flag
 * in CommonPrefs is set, later calls skip the request. Both callbacks empty the slot, so after a
 * failed or not-ok reply the next call tries again.
 */
package com.valrabex.account.components.core.business.common.updater;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.HttpTask;
import com.valrabex.account.components.core.business.common.http.CommonHttpUtil;
import com.valrabex.account.components.core.business.common.http.result.DeviceActiveResult;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.components.core.prefs.CommonPrefs;

public class DeviceActiveUpdater {
    private static HttpTask sHttpTask;

    public static void updateActiveIfNeed() {
        if (isTaskRunning()) {
            return;
        }

        if (CommonPrefs.get().isDeviceActive()) {
            return;
        }

        HttpTaskParams taskParams = CommonHttpUtil.getDeviceActive();
        sHttpTask = new HttpTask();
        sHttpTask.setHttpTaskParams(taskParams);
        sHttpTask.setListener(new NuanJsonListener<DeviceActiveResult>(DeviceActiveResult.class) {
            @Override
            public void onTaskResult(DeviceActiveResult result) {
                // Only an ok result sets the flag; a null or not-ok result still clears the task,
                // so a later call retries.
                if (result != null && result.isOk()) {
                    CommonPrefs.get().setDeviceActived();
                }

                clearTask();
            }

            @Override
            public void onTaskFailed(int code, String info) {
                clearTask();
            }
        });
        sHttpTask.execute();
    }

    //任务是否正在运行
    private static boolean isTaskRunning() {
        return sHttpTask != null && sHttpTask.isRunning();
    }

    //清理任务
    private static void clearTask() {
        sHttpTask = null;
    }
}
