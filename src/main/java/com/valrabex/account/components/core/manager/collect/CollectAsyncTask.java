/*
 * startCollectTask returns at once when the CommonPrefs flag is set; otherwise it starts the task.
 * doInBackground builds the package list, and onPostExecute posts the stat event and then sets the
 * flag. Because the flag is set only after posting, a run that ends before onPostExecute is tried
 * again on a later call.
 */
package com.valrabex.account.components.core.manager.collect;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.blankj.utilcode.util.Utils;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.analysis.statistics.constants.IStatEventAttr;
import com.valrabex.account.components.core.analysis.statistics.constants.IStatEventName;
import com.valrabex.account.components.core.prefs.CommonPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Once per install: lists the packages of the apps the user installed, off the main thread, and
 * reports them as the app-list stat event.
 */
public class CollectAsyncTask extends AsyncTask<Void, Void, List<String>> {

    /**
     * Taken from the application when the task is constructed, so the app must be running by then.
     */
    private final PackageManager mPackageManager = Utils.getApp().getPackageManager();

    public static void startCollectTask() {
        if (CommonPrefs.get().isCollectAppList()) {
            return;
        }
        new CollectAsyncTask().execute();
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : mPackageManager.getInstalledPackages(0)) {
            // Keeps packages that have no application info or whose FLAG_SYSTEM bit is clear; a
            // package whose flags include FLAG_SYSTEM is skipped.
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }

    @Override
    protected void onPostExecute(List<String> apps) {
        StatAgent.newBasic().setEventName(IStatEventName.APP_LIST).putExtendAttr(IStatEventAttr.KEY_APP_LIST, apps).post();
        // Set only after the event is posted, so the flag marks a completed report.
        CommonPrefs.get().setCollectedAppList();
    }
}
