/*
 * Persists app-wide flags, counters and strings in a preferences store named "core_nuan_common",
 * reached through a lazily built singleton. init must store a Context before the first get(),
 * because get() builds the one instance from whatever context is stored at that moment. Later init
 * calls do not change an instance that already exists. Most readers pass a default of false, 0 or
 * "", which they return when a key has never been written.
 */
package com.valrabex.account.components.core.prefs;

import android.content.Context;

import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.java.utils.text.TextUtil;

public class CommonPrefs {

    private static final String KEY_APP_LAUNCH_COUNT = "app_launch_count";
    private static final String KEY_APP_DEVICE_ACTIVE = "device_active";
    private static final String KEY_APP_NOTE_BILL_ADDED = "note_bill_added";
    private static final String KEY_APP_UPGRADE_URL = "app_upgrade_url";
    private static final String KEY_APP_COLLECT_APP_LIST = "collect_app_list";
    private static final String KEY_LAUNCHER_ADD_REDPOINT_TODAY = "launcher_add_redpoint_today";
    private static final String KEY_LAUNCHER_ADD_REDPOINT_CUR_COUNT = "launcher_add_redpoint_cur_count";
    private static final String KEY_DEBUG_TYPE = "debug_type";
    private static final String KEY_APP_COMPAT_V_1650 = "app_compat_v_1650";

    private static Context sContext;

    /**
     * Created on the first get() and then reused, so every caller shares the same mPrefs.
     */
    private static CommonPrefs sInstance;

    private ExSharedPrefs mPrefs;

    public static void init(Context context) {
        sContext = context;
    }

    public static CommonPrefs get() {
        if (sInstance == null) {
            sInstance = new CommonPrefs(sContext);
        }
        return sInstance;
    }

    private CommonPrefs(Context context) {
        mPrefs = new ExSharedPrefs(context, "core_nuan_common");
    }

    /**
     * This is a read-then-write. A missing key reads as 0, so the first call stores 1 and the next
     * call stores 2.
     */
    public void appLaunchCountIncrement() {
        saveAppLaunchCount(getAppLaunchCount() + 1);
    }

    private void saveAppLaunchCount(int count) {
        mPrefs.putInt(KEY_APP_LAUNCH_COUNT, count);
    }

    public int getAppLaunchCount() {
        return mPrefs.getInt(KEY_APP_LAUNCH_COUNT, 0);
    }

    public boolean isDeviceActive() {
        return mPrefs.getBoolean(KEY_APP_DEVICE_ACTIVE, false);
    }

    public void setDeviceActived() {
        mPrefs.putBoolean(KEY_APP_DEVICE_ACTIVE, true);
    }

    public boolean isNoteBillAdd() {
        return mPrefs.getBoolean(KEY_APP_NOTE_BILL_ADDED, false);
    }

    public void setNoteBillAdded() {
        mPrefs.putBoolean(KEY_APP_NOTE_BILL_ADDED, true);
    }

    public void saveAppUpgradeUrl(String url) {
        mPrefs.putString(KEY_APP_UPGRADE_URL, TextUtil.filterNull(url));
    }

    public String getAppUpgradeUrl() {
        return mPrefs.getString(KEY_APP_UPGRADE_URL, "");
    }

    public boolean isCollectAppList() {
        return mPrefs.getBoolean(KEY_APP_COLLECT_APP_LIST, false);
    }

    public void setCollectedAppList() {
        mPrefs.putBoolean(KEY_APP_COLLECT_APP_LIST, true);
    }

    /**
     * Formats the current time with CalendarUtil.formatyyyyMMdd and compares it, ignoring case,
     * with the stored day string. A day that was never saved reads as "", which never matches, so
     * the result is false. The string saved through saveLauncherAddRedpointTime must use the same
     * format, or this never returns true.
     */
    public boolean isCurDayLauncherAddRedpointSame() {
        return CalendarUtil.formatyyyyMMdd(System.currentTimeMillis()).equalsIgnoreCase(mPrefs.getString(KEY_LAUNCHER_ADD_REDPOINT_TODAY, ""));
    }

    /**
     * Unlike getAppLaunchCount, this passes no default, so the value for a missing key is whatever
     * ExSharedPrefs supplies.
     */
    public int getCurDayAddRedpointCount() {
        return mPrefs.getInt(KEY_LAUNCHER_ADD_REDPOINT_CUR_COUNT);
    }

    public void saveCurDayAddRedpointCount(int count) {
        mPrefs.putInt(KEY_LAUNCHER_ADD_REDPOINT_CUR_COUNT, count);
    }

    /**
     * This writes only the day marker. The count from saveCurDayAddRedpointCount is stored
     * separately and is not reset here, so a caller starting a new day has to reset it on its own.
     */
    public void saveLauncherAddRedpointTime(String time) {
        mPrefs.putString(KEY_LAUNCHER_ADD_REDPOINT_TODAY, time);
    }


    public void saveCurDebugType(String type) {
        if (mPrefs != null) {
            mPrefs.putString(KEY_DEBUG_TYPE, type);
        }
    }

    public boolean isAppCompatVersion1650() {
        return mPrefs.getBoolean(KEY_APP_COMPAT_V_1650, false);
    }

    public void saveAppCompatVersion1650(boolean compat) {
        mPrefs.putBoolean(KEY_APP_COMPAT_V_1650, compat);
    }

    public String getCurDebugType() {
        if (mPrefs == null) {
            return "";
        }
        return mPrefs.getString(KEY_DEBUG_TYPE, "");
    }
}
