/*
 * Fetches the category list from the server and stores the raw JSON through NoteManager, where
 * preset category reads can parse it.
 */
package com.valrabex.account.components.core.business.note.manager;

import com.ex.android.http.executer.HttpTaskExecuter;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.note.http.NoteHttpUtil;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;

/**
 * 记账更新器
 */
public class NoteUpdater {

    /**
     * Task id the executer uses to detect a fetch that is already running.
     */
    private static final int HTTP_TASK_NOTE_BILL_FIXED_CATES = 111; // 获取记账固定收入支出项目
    private static NoteUpdater sInstance;
    private HttpTaskExecuter mHttpTaskExecuter = new HttpTaskExecuter();

    public static NoteUpdater get() {
        if (sInstance == null) {
            sInstance = new NoteUpdater();
        }

        return sInstance;
    }

    /**
     * 更新账单固定收入支出项目
     */
    public void updateNoteBillFixedCates() {
        // A second call while the first fetch is still running is dropped, not queued.
        if (mHttpTaskExecuter.isHttpTaskRunning(HTTP_TASK_NOTE_BILL_FIXED_CATES)) {
            return;
        }

        mHttpTaskExecuter.executeHttpTask(HTTP_TASK_NOTE_BILL_FIXED_CATES, NoteHttpUtil.getUpdateNoteCateList(), new NuanJsonListener<String>(String.class) {
            @Override
            public void onTaskResult(String s) {
                if (!TextUtil.isEmpty(s)) {
                    NoteManager.get().saveNoteBillFixedCates(s);
                }
            }

            @Override
            public void onTaskFailed(int errno, String errmsg) {

            }
        });
    }
}
