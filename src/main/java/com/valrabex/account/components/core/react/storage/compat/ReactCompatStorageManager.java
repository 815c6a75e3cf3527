/*
 * Migrates data left in the React storage into the native managers, with a prefs flag recording
 * that the migration has run. startCompatStorageVersion1600 checks the flag, registers the
 * caller's listener, then reads one stored key through ReactStorageManager. The background
 * callback parses that key's JSON value into a ReactCompatResult, and the success callback hands
 * the result to UserManager and NoteManager. Callers that arrive while a read is under way only
 * join the listener list, and they are all notified together before the list is cleared. init must
 * run before the first get, because the singleton captures whatever context is held at that
 * moment.
 */
package com.valrabex.account.components.core.react.storage.compat;

import android.content.Context;

import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.react.storage.ReactStorageManager;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatBackgroundConfig;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatBookkeeping;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatMensesConfig;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatRobot;
import com.valrabex.account.components.core.react.storage.compat.bean.CompatUserInfo;
import com.valrabex.account.components.core.react.storage.compat.bean.ReactCompatResult;
import com.valrabex.account.components.core.react.storage.compat.bean.ReactCompatStringResult;
import com.valrabex.account.components.core.react.storage.listener.ReactStorageReadValuesListener;
import com.valrabex.account.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc：React Storage兼容管理类: 将旧版React存储的数据迁移到本地
 */

public class ReactCompatStorageManager {

    /**
     * Prefs key of the boolean that isAppCompatWith1600 reads; once it is true, later starts skip
     * the read and report a result at once.
     */
    private static final String KEY_APP_COMPAT_V_1600 = "react_compat_v_1600";

    /**
     * Set by init and read only when get creates the instance, so it has to be assigned before the
     * first get call.
     */
    private static Context sContext;
    private static ReactCompatStorageManager sInstance;

    private ReactStorageManager mStorageManager;
    /**
     * Listeners of the current migration run: filled by registerCompatStorageListener, notified by
     * the result or failure callback, then emptied.
     */
    private List<CompatStorageListener> mListeners;// 监听compat db读取结果
    private ExSharedPrefs mPrefs;
    /**
     * Raised in onReadPre and set back to false at the end of both the success and the failure
     * path.
     */
    private boolean mCompatTaskRunning;// 是否正在执行兼容任务: 避免多个界面一块进入需要进行兼容发生多次重复执行的

    private ReactCompatStorageManager(Context context) {
        this.mStorageManager = ReactStorageManager.getInstance(context);
        // A separate prefs file that holds only the migration-done flag.
        this.mPrefs = new ExSharedPrefs(context, "react_compat_v_prefs");
        this.mListeners = new ArrayList<>();
    }

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Double-checked lazy creation under the class lock, so concurrent first calls still build a
     * single instance.
     */
    public static ReactCompatStorageManager get() {
        if (sInstance == null) {
            synchronized (ReactCompatStorageManager.class) {
                if (sInstance == null) {
                    sInstance = new ReactCompatStorageManager(sContext);
                }
            }
        }
        return sInstance;
    }

    public void startCompatStorageVersion1600() {
        startCompatStorageVersion1600(null);
    }

    /**
     * Steps: notify pre; if already migrated, report the result and stop; otherwise register the
     * listener and start the read unless one is already running.
     */
    public void startCompatStorageVersion1600(CompatStorageListener compatStorageListener) {
        if (compatStorageListener != null) {
            // Called even when the migration is then skipped, in which case
            // onReactCompatStorageResult follows straight away and the listener is never
            // registered.
            compatStorageListener.onReactCompatStoragePre();
        }
        boolean isCompat1600 = isAppCompatWith1600();
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "startCompatStorageVersion1600 isCompat1600 = " + isCompat1600);
        }
        if (isCompat1600) {
            if (compatStorageListener != null) {
                compatStorageListener.onReactCompatStorageResult();
            }
            return;
        }

        // 如果需要进行db迁移, 则监听存储结果
        registerCompatStorageListener(compatStorageListener);

        // 如果正在执行兼容任务, 未避免重复执行, 直接返回
        if (isCompatTaskRunning()) {
            // The listener registered above still receives the outcome of the read that is already
            // in flight.
            return;
        }

        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "startCompatStorageVersion1600 task pre......");
        }
        // Start time captured by the callbacks below to log how long the read took.
        long costMillis = System.currentTimeMillis();

        // 读取数据
        final String rootKey = "persist:root_131";
        // Only the root key is requested; each entry of the returned data is a key/value pair,
        // with the key at index 0 and the value at index 1.
        mStorageManager.getMultiItem(new String[]{rootKey}, new ReactStorageReadValuesListener<ReactCompatResult>() {

            @Override
            public void onReadPre() {
                setCompatTaskRunning(true);
            }

            @Override
            public ReactCompatResult doInBackgroundRead(List<List<String>> data) {
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 doInBackgroundRead data = " + JsonUtil.toString(data));
                }
                ReactCompatResult result = new ReactCompatResult();
                // An empty list, or a pair without a value, yields an empty but non-null result,
                // which onReadSuccess treats as success: the flag is set and listeners get the
                // result callback with nothing migrated.
                if (ListUtil.isEmpty(data)) {
                    return result;
                }
                List<String> item = ListUtil.getItem(data, 0);
                if (ListUtil.size(item) < 2) {
                    return result;
                }
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 doInBackgroundRead origin json key = " + ListUtil.getItem(item, 0) + ", value = " + ListUtil.getItem(item, 1));
                }
                String originJson = ListUtil.getItem(item, 1);

                ReactCompatStringResult stringResult;
                if (!TextUtil.isEmpty(originJson)) {
                    stringResult = JsonUtil.toObject(originJson, ReactCompatStringResult.class);
                } else {
                    stringResult = null;
                }
                // A blank value, or a null from JsonUtil.toObject, returns null here, which
                // onReadSuccess sends down the failure path.
                if(stringResult == null){
                    return null;
                }
                // Each section of the stored object is itself a JSON string, so it is parsed a
                // second time into typed beans.
                result = ReactCompatStorageUtil.reactCompatStringResult2ObjectResult(stringResult);
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 doInBackgroundRead result = " + JsonUtil.toString(result));
                }
                return result;
            }

            @Override
            public void onReadSuccess(ReactCompatResult result) {
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 onReadSuccess onReadSuccess cost = " + (System.currentTimeMillis() - costMillis));
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 onReadSuccess result = " + JsonUtil.toString(result));
                }
                // The data is applied before the flag is set and the listeners are told, so a
                // listener reacting to the result already sees the migrated user and note data;
                // the running flag is cleared last.
                if (result != null) {
                    onCompatStorageReadSuccess(result);
                    setAppCompatedWith1600();
                    callbackCompatStorageResult();
                    clearCompatStorageListener();
                    setCompatTaskRunning(false);
                } else {
                    // A null result is reported as a failure with error code 1002.
                    onReadFail(1002);
                }
            }

            @Override
            public void onReadFail(int errCode) {
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 onReadFail cost = " + (System.currentTimeMillis() - costMillis));
                    LogUtil.d(simpleTag(), "startCompatStorageVersion1600 onReadFail err code = " + errCode);
                }
                // The flag is set on failure too, so a failed read is not retried on later starts;
                // listeners get onReactCompatStorageFailure instead of the result callback.
                setAppCompatedWith1600();
                callbackCompatStorageFailure();
                clearCompatStorageListener();
                setCompatTaskRunning(false);
            }
        });
    }

    /**
     * Copies each section that is present into the native managers and skips any null section, so
     * a partial result migrates only what it holds.
     */
    private void onCompatStorageReadSuccess(ReactCompatResult result) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "========================= onCompatStorageReadSuccess start ==========================");
        }
        if (result == null) {
            return;
        }

        // Taken from the bookkeeping section. It is read first because the daily sign conversion
        // below falls back to its nickname.
        CompatRobot robot = result.getBookkeeping() == null ? null : result.getBookkeeping().getOppositeRole();
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "compat robot = " + JsonUtil.toString(robot));
        }
        if (robot != null) {
            // The robot's star category id comes from the top-level starCateId, not from the robot
            // section.
            UserManager.get().updateRobot(ReactCompatStorageUtil.compatRobot2Robot(robot, result.getStarCateId()));
            if (LogUtil.isOutput()) {
                LogUtil.d(simpleTag(), "new robot = " + JsonUtil.toString(UserManager.get().getRobot()));
            }
        }

        CompatUserInfo userInfo = result.getUserInfo();
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "compat user info = " + JsonUtil.toString(userInfo));
        }
        if (userInfo != null) {
            // Logs the migrated user in, then stores the daily sign built from the user info's
            // quote.
            UserManager.get().login(ReactCompatStorageUtil.compatUserInfo2User(userInfo));
            UserManager.get().updateDailySign(ReactCompatStorageUtil.compatUserInfo2DailySign(userInfo, robot));
            if (LogUtil.isOutput()) {
                LogUtil.d(simpleTag(), "new user info = " + JsonUtil.toString(UserManager.get().getUser()));
                LogUtil.d(simpleTag(), "new daily sign = " + JsonUtil.toString(UserManager.get().getDailySign()));
            }
        }

        CompatBackgroundConfig compatBackgroundConfig = result.getConfig();
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "compatBackgroundConfig = " + JsonUtil.toString(compatBackgroundConfig));
        }
        if (compatBackgroundConfig != null) {
            // The background id, permission flag and current background URL are copied one to one.
            UserManager.get().setChatBackgroundActionId(compatBackgroundConfig.getBackgroundId());
            UserManager.get().setChatBackgroundPermission(compatBackgroundConfig.isHasPermission());
            UserManager.get().setChatBackgroundUrl(compatBackgroundConfig.getCurrentBackground());
        }

        CompatMensesConfig compatMensesConfig = result.getMenstruation();
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "compatMensesConfig = " + JsonUtil.toString(compatMensesConfig));
        }
        if (compatMensesConfig != null) {
            // Only the average cycle and period lengths are carried over.
            NoteManager.get().saveMensesConfig(ReactCompatStorageUtil.compatMensesConfig2MensesConfig(compatMensesConfig));
            if (LogUtil.isOutput()) {
                LogUtil.d(simpleTag(), "new compat menses config = " + JsonUtil.toString(NoteManager.get().getMensesConfig()));
            }
        }

        CompatBookkeeping compatBookkeeping = result.getBookkeeping();
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "compatBookkeeping = " + JsonUtil.toString(compatBookkeeping));
        }
        if (compatBookkeeping != null) {
            // Stores the bookkeeping's star category list as it is.
            NoteManager.get().saveNoteBillUserStarCates(ReactCompatStorageUtil.compatBookkeeping2NoteStarNoteCates(compatBookkeeping));
            LogUtil.d(simpleTag(), "new compat book keeping = " + JsonUtil.toString(NoteManager.get().getNoteBillUserStarCateList()));
        }

        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "========================= onCompatStorageReadSuccess end ==========================");
        }
    }

    /**
     * Null listeners are ignored. The same listener added twice is stored twice and is therefore
     * notified twice.
     */
    private void registerCompatStorageListener(CompatStorageListener compatStorageListener) {
        if (compatStorageListener != null) {
            this.mListeners.add(compatStorageListener);
        }
    }

    /**
     * Removes one occurrence. A listener removed before the read finishes receives no outcome
     * callback.
     */
    public void unregisterCompatStorageListener(CompatStorageListener compatStorageListener) {
        if (compatStorageListener != null) {
            this.mListeners.remove(compatStorageListener);
        }
    }

    private void callbackCompatStorageResult() {
        if (ListUtil.isEmpty(this.mListeners)) {
            return;
        }
        for (int i = 0; i < this.mListeners.size(); i++) {
            CompatStorageListener compatStorageListener = this.mListeners.get(i);
            if (compatStorageListener != null) {
                compatStorageListener.onReactCompatStorageResult();
            }
        }
    }

    private void callbackCompatStorageFailure() {
        if (ListUtil.isEmpty(this.mListeners)) {
            return;
        }
        for (int i = 0; i < this.mListeners.size(); i++) {
            CompatStorageListener compatStorageListener = this.mListeners.get(i);
            if (compatStorageListener != null) {
                compatStorageListener.onReactCompatStorageFailure();
            }
        }
    }

    /**
     * Runs after each outcome, so any later start needs its own listener registration.
     */
    private void clearCompatStorageListener() {
        this.mListeners.clear();
    }

    /**
     * 是否已兼容过1600版本
     */
    public boolean isAppCompatWith1600() {
        return this.mPrefs.getBoolean(KEY_APP_COMPAT_V_1600, false);
    }

    /**
     * APP 完成1600版本兼容
     */
    public void setAppCompatedWith1600() {
        this.mPrefs.putBoolean(KEY_APP_COMPAT_V_1600, true);
    }

    /**
     * Besides external callers, both outcome paths of the read reset this to false.
     */
    public void setCompatTaskRunning(boolean compatTaskRunning) {
        this.mCompatTaskRunning = compatTaskRunning;
    }

    public boolean isCompatTaskRunning() {
        return mCompatTaskRunning;
    }

    private String simpleTag() {
        return "CompatStorage";
    }

    /*-------------------------------------------------------------------*/

    public interface CompatStorageListener {

        // 执行数据兼容之前: 可在此显示Loading框
        void onReactCompatStoragePre();

        // 兼容完成回调
        void onReactCompatStorageResult();

        // 存储读取失败回调
        void onReactCompatStorageFailure();
    }
}
