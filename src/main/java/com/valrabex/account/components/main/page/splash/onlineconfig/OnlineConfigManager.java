/*
 * Fetches the online config over HTTP and saves the red-dot count and the two ad switches into the
 * preferences file "onLineConfig". The getters read these values back, with defaults when nothing
 * has been saved yet. One HttpTask field tracks the request in flight: updateConfigFromServer
 * skips a new fetch while that task is running, and both result callbacks clear the field so the
 * next call can start again. The instance is a lazily created singleton that keeps the Context of
 * the first getInstance call.
 */
package com.valrabex.account.components.main.page.splash.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.ex.android.http.task.HttpTask;
import com.ex.android.prefs.ExSharedPrefs;
import com.valrabex.account.components.core.business.user.http.UserHttpUtil;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.components.main.page.splash.onlineconfig.bean.OnLineAdConfig;
import com.valrabex.account.components.main.page.splash.onlineconfig.bean.OnLineConfig;

public class OnlineConfigManager {

    /**
     * Created on the first getInstance call, and any Context passed to later calls is ignored.
     */
    private static OnlineConfigManager mSingleton;

    //  ------------------------------------------------  落地key ------------------------------------------------

    /** 消息提醒红点数key */
    private final String KEY_RED_POINT_NUM    = "red_point_num";
    /** Feeds广告开关key */
    private final String KEY_AD_FEEDS_SWITCH  = "ad_feeds_switch";
    /** 开屏广告开关key */
    private final String KEY_AD_SPLASH_SWITCH = "ad_splash_switch";

    // ------------------------------------------------  变量 ------------------------------------------------

    private ExSharedPrefs mPrefs;
    /**
     * Non-null from executeOnLineConfigHttpTask until a callback or abortOnLineConfigIfUpdating
     * clears it.
     */
    private HttpTask      mUpdateHttpTask;

    // #################### 从构造到销毁 ####################

    private OnlineConfigManager(Context context) {

        mPrefs = new ExSharedPrefs(context, "onLineConfig");
    }

    public static OnlineConfigManager getInstance(Context context) {

        if (mSingleton == null) {
            mSingleton = new OnlineConfigManager(context);
        }

        return mSingleton;
    }

    private void release() {

        // Aborts a fetch that is still running and drops the task reference.
        abortOnLineConfigIfUpdating();
    }

    //  ------------------------------------------------  拉取在線配置 ------------------------------------------------

    public void updateConfigFromServer() {

        // A call made during a running fetch returns without queuing another, so only the running
        // request's result gets saved.
        if (isUpdating()) {
            return;
        }
        executeOnLineConfigHttpTask();
    }

    //  ------------------------------------------------  更新在線配置Http ------------------------------------------------

    private void executeOnLineConfigHttpTask() {

        mUpdateHttpTask = new HttpTask();
        mUpdateHttpTask.setHttpTaskParams(UserHttpUtil.getOnLineConfig());
        mUpdateHttpTask.setListener(new NuanJsonListener<OnLineConfig>(OnLineConfig.class) {

            @Override
            public void onTaskResult(OnLineConfig result) {

                saveOnlineConfig(result);
                // Cleared after saving, so isUpdating reports false and the next
                // updateConfigFromServer starts a fresh request.
                mUpdateHttpTask = null;
            }

            @Override
            public void onTaskFailed(int errorCode, String errorText) {

                // On failure nothing is written, so the getters keep returning the last saved
                // values or their defaults.
                mUpdateHttpTask = null;
            }
        });
        mUpdateHttpTask.execute();
    }

    // #################### 辅助 ####################

    private boolean isUpdating() {

        // A task that exists but has finished counts as not updating.
        return mUpdateHttpTask != null && mUpdateHttpTask.isRunning();
    }

    private void abortOnLineConfigIfUpdating() {

        // There is nothing to abort when no task exists or it has already finished, but the
        // reference is still cleared.
        if (mUpdateHttpTask == null || !mUpdateHttpTask.isRunning()) {
            mUpdateHttpTask = null;
            return;
        }

        mUpdateHttpTask.abort();
        mUpdateHttpTask = null;
    }

    //  ------------------------------------------------  取數據 ------------------------------------------------

    // #################### 落地 ####################

    // ---------------------------------------- 保存

    /** 保存在線配置 */
    private void saveOnlineConfig(OnLineConfig config) {

        // A null parse result leaves every previously saved value untouched.
        if (config == null) {
            return;
        }

        SharedPreferences.Editor editor = mPrefs.editor();
        editor.putInt(KEY_RED_POINT_NUM, config.getRedPointNum());

        OnLineAdConfig adConfig = config.getAdConfig();
        // Without ad_config only the red-dot count is rewritten, and the earlier ad switches stay
        // as they were saved.
        if (adConfig != null) {
            editor.putString(KEY_AD_FEEDS_SWITCH, adConfig.getFeedsSwitch());
            // The server's spread switch is stored under the splash key, which isSplashAdWidget in
            // SplashActivity reads through isSplashAdSwitch.
            editor.putString(KEY_AD_SPLASH_SWITCH, adConfig.getSpreadSwitch());
        }
        editor.commit();
    }

    // ---------------------------------------- 取

    /** 取系统消息提醒红点数 */
    public int getRedPointNum() {

        // Returns 1 before any config has been saved.
        return mPrefs.getInt(KEY_RED_POINT_NUM, 1);
    }

    /** 取Feeds广告开关 */
    public boolean isFeedsAdSwitch() {

        // Only the string "1", in any letter case, counts as on. Any other value, or no saved
        // value (default "0"), reads as off, so feeds ads stay off until the server sends "1".
        return "1".equalsIgnoreCase(mPrefs.getString(KEY_AD_FEEDS_SWITCH, "0"));
    }

    /** 取开屏广告开关 */
    public boolean isSplashAdSwitch() {

        return "1".equalsIgnoreCase(mPrefs.getString(KEY_AD_SPLASH_SWITCH, "0"));
    }
}
