/*
 * Holds the options for opening the note-taking screen and starts it. A caller gets an instance
 * from newInstance, may set an open mode and a date in milliseconds through the chained setters,
 * then calls startActivity. That call places the whole launcher in the intent under the "launcher"
 * extra, so NoteTakingActivity reads its settings from there.
 */
package com.valrabex.account.components.note.page.notetaking;

import android.app.Activity;
import android.content.Intent;

import com.valrabex.account.R;
import com.valrabex.account.components.core.app.launcher.NuanPageLauncher;
import com.valrabex.account.components.note.page.notetaking.viewer.NoteTakingActivity;

/**
 * 类 名：notetaking.NoteTakingLauncher
 */
public class NoteTakingLauncher extends NuanPageLauncher {

    public static int OPEN_MODE_TAKING_ALL = 0;
    public static int OPEN_MODE_TAKING_ALL_GUIDE = 1;
    public static int OPEN_MODE_TAKING_BILL_ONLY = 2;
    public static int OPEN_MODE_SELECT_INCOME = 3;
    public static int OPEN_MODE_SELECT_EXPEND = 4;
    public static int OPEN_MODE_SELECT_BILL = 5;

    /**
     * Starts at OPEN_MODE_TAKING_ALL, so the no-argument newInstance opens in that mode.
     * dateMillis stays 0 unless setDateMillis is called.
     */
    private int openMode = OPEN_MODE_TAKING_ALL;
    private long dateMillis;

    public int getOpenMode() {
        return openMode;
    }

    public NoteTakingLauncher setOpenMode(int openMode) {
        this.openMode = openMode;
        return this;
    }

    public NoteTakingLauncher setDateMillis(long dateMillis) {
        this.dateMillis = dateMillis;
        return this;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public static NoteTakingLauncher newInstance() {
        return newInstance(OPEN_MODE_TAKING_ALL);
    }

    public static NoteTakingLauncher newInstance(int openMode) {
        NoteTakingLauncher launcher = new NoteTakingLauncher();
        launcher.setOpenMode(openMode);
        return launcher;
    }

    public void startActivity(Activity activity) {
        startActivity(activity, this);
    }

    private static void startActivity(Activity activity, NoteTakingLauncher launcher) {
        Intent intent = new Intent();
        intent.setClass(activity, NoteTakingActivity.class);
        // The launcher object itself travels in the intent, so any field added here must be
        // carried by the same extra to reach the activity.
        intent.putExtra("launcher", launcher);
        activity.startActivity(intent);
        // Must run right after startActivity to apply the push enter animation to the new screen;
        // 0 means the calling activity gets no exit animation.
        activity.overridePendingTransition(R.anim.core_activity_push_enter, 0);
    }
}
