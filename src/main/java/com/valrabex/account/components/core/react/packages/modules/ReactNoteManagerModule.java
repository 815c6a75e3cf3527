/*
 * Bridges JavaScript to the native note-taking and remark screens. Each panel method stores the
 * caller's Promise in its own field and opens the matching screen through a launcher. The EventBus
 * subscriber for that screen's result event then resolves the stored Promise and clears the field.
 * The module registers itself on the bus in its constructor, so its subscribers only see events
 * posted after construction. The post and save methods work the other way: they turn JSON from
 * JavaScript into a ChangedBillAccountEvent posted on the bus, or into a menses config handed to
 * NoteManager, with parsing delegated to ReactNoteManagerModuleUtil.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.event.mode.INoteTakingSelectModeListener;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectBillModeCateEvent;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectExpendModeCateEvent;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectIncomeModeCateEvent;
import com.valrabex.account.components.core.business.note.event.taking.INoteTakingListener;
import com.valrabex.account.components.core.business.note.event.taking.NoteTakingBillCommitEvent;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.main.page.main.chat.event.ChangedBillAccountEvent;
import com.valrabex.account.components.note.page.noteremark.NoteRemarkLauncher;
import com.valrabex.account.components.note.page.noteremark.event.INoteRemarkUpdateListener;
import com.valrabex.account.components.note.page.noteremark.event.NoteRemarkUpdateEvent;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReactNoteManagerModule extends ReactBaseJavaModule implements INoteTakingSelectModeListener,
        INoteTakingListener,
        INoteRemarkUpdateListener {

    /**
     * One pending Promise per selection panel. Each is set when its panel opens and set back to
     * null once resolved, so a second call before the result arrives overwrites the first Promise,
     * which then never settles.
     */
    private Promise mSelectIncomeModePromise;
    private Promise mSelectExpendModePromise;
    private Promise mSelectBillModePromise;

    /**
     * Pending Promises for the bill-only panel and the remark panel, following the same
     * set-then-clear rule as the selection Promises above.
     */
    private Promise mTakingOnlyBillModePromise;
    private Promise mBillRemarkPromise;

    public ReactNoteManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        // Registration is what lets the @Subscribe methods below receive the screens' result
        // events; without it no stored Promise would ever resolve.
        EventBusUtil.register(this);
    }

    /**
     * 入账面板中,选择收入模式
     */
    @ReactMethod
    public void showIncomeCateSelectPanel(final Promise promise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When checkCurrentActivityRunning() is false nothing is stored or opened, and the
                // Promise is left unsettled; the other panel methods behave the same way.
                if (checkCurrentActivityRunning()) {
                    // The Promise is stored before the screen starts so that the result event,
                    // which arrives later, finds it in place.
                    mSelectIncomeModePromise = promise;

                    NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_SELECT_INCOME)
                            .startActivity(getCurrentActivity());
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. The whole event is serialized to JSON, and that
     * string is what the JavaScript Promise resolves with; an event that arrives with no income
     * Promise pending is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNoteTakingSelectIncomeModeCateClick(NoteSelectIncomeModeCateEvent event) {
        if (event != null) {
            String jsonStr = TextUtil.filterNull(JsonUtil.toString(event));
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "onNoteTakingSelectIncomeModeCateClick receive json = " + jsonStr);
            }

            // Clearing the field after resolving stops a repeated event from resolving the same
            // Promise again and readies the field for the next call.
            if (mSelectIncomeModePromise != null) {
                mSelectIncomeModePromise.resolve(jsonStr);
                mSelectIncomeModePromise = null;
            }
        }
    }

    /**
     * 入账面板中,选择支出模式
     */
    @ReactMethod
    public void showExpendCateSelectPanel(final Promise promise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkCurrentActivityRunning()) {
                    mSelectExpendModePromise = promise;

                    NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_SELECT_EXPEND)
                            .startActivity(getCurrentActivity());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNoteTakingSelectExpendModeCateClick(NoteSelectExpendModeCateEvent event) {
        if (event != null) {
            String jsonStr = TextUtil.filterNull(JsonUtil.toString(event));
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "onNoteTakingSelectExpendModeCateClick receive json = " + jsonStr);
            }

            if (mSelectExpendModePromise != null) {
                mSelectExpendModePromise.resolve(jsonStr);
                mSelectExpendModePromise = null;
            }
        }
    }

    /**
     * 入账面板中,选择统一模式
     */
    @ReactMethod
    public void showBillCateSelectPanel(final Promise promise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkCurrentActivityRunning()) {
                    mSelectBillModePromise = promise;

                    NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_SELECT_BILL)
                            .startActivity(getCurrentActivity());
                }
            }
        });
    }

    /**
     * Same flow as the income handler, applied to the unified bill-mode selection Promise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNoteTakingSelectBillModeCateClick(NoteSelectBillModeCateEvent event) {
        if (event != null) {
            String jsonStr = TextUtil.filterNull(JsonUtil.toString(event));
            if (LogUtil.isOutput()) {
                LogUtil.d(getName(), "onNoteTakingSelectBillModeCateClick receive json = " + jsonStr);
            }

            if (mSelectBillModePromise != null) {
                mSelectBillModePromise.resolve(jsonStr);
                mSelectBillModePromise = null;
            }
        }
    }

    /**
     * 打开入账面板,仅仅入账功能
     */
    @ReactMethod
    public void showBillPanel(final String launcherStr, final Promise promise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkCurrentActivityRunning()) {
                    mTakingOnlyBillModePromise = promise;

                    // Only date_millis is read from launcherStr. Whatever it holds, the open mode
                    // is then forced to bill-only, so JavaScript cannot choose another mode
                    // through this call.
                    NoteTakingLauncher launcher = ReactNoteManagerModuleUtil.parseNoteTakingLauncher(launcherStr);
                    if (launcher == null) {
                        launcher = NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_TAKING_BILL_ONLY);
                    } else {
                        launcher.setOpenMode(NoteTakingLauncher.OPEN_MODE_TAKING_BILL_ONLY);
                    }
                    launcher.startActivity(getCurrentActivity());
                }
            }
        });
    }

    /**
     * Resolves with true on any commit event, including a null one; none of the event's contents
     * are passed back to JavaScript.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNoteTakingBillCommit(NoteTakingBillCommitEvent event) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "onNoteTakingBillCommit event = " + event);
        }

        if (mTakingOnlyBillModePromise != null) {
            mTakingOnlyBillModePromise.resolve(true);
            mTakingOnlyBillModePromise = null;
        }
    }

    /**
     * 打开账单的备注面板
     */
    @ReactMethod
    public void showNoteBillRemark(final String launcherStr, final Promise promise) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "showNoteBillRemark params = " + launcherStr);
        }

        // Unlike the panel methods above, this check and the launch run directly on the thread
        // that invokes the @ReactMethod, not inside runOnUiThread.
        if (checkCurrentActivityRunning()) {
            mBillRemarkPromise = promise;

            // A missing or unparseable launcherStr leaves the new launcher's picture and remark
            // unset instead of failing.
            NoteRemarkLauncher launcher = ReactNoteManagerModuleUtil.fillNoteRemarkLauncherParams(NoteRemarkLauncher
                    .newInstance(), launcherStr);
            launcher.startActivity(getCurrentActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNoteRemarkUpdate(NoteRemarkUpdateEvent event) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "onNoteRemarkUpdate event = " + JsonUtil.toString(event));
        }

        if (mBillRemarkPromise != null) {
            // The Promise receives a JSON string holding pic_uri and remark, or the literal text
            // "null" when the event is null or cannot be serialized.
            mBillRemarkPromise.resolve(ReactNoteManagerModuleUtil.noteRemarkUpdateEvent2Json(event));
            mBillRemarkPromise = null;
        }
    }

    /**
     * 账单删除
     */
    @ReactMethod
    public void postBillDeleteEvent(final String json) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                List<String> ridList = ReactNoteManagerModuleUtil.parseNoteBillIds(json);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "postBillDeleteEvent ridList = " + JsonUtil.toString(ridList));
                }
                // Example: {"rids":["a","b"]} posts one event carrying [a, b]. An empty array, a
                // missing rids key or malformed JSON posts nothing.
                if (!ListUtil.isEmpty(ridList)) {
                    ChangedBillAccountEvent event = new ChangedBillAccountEvent();
                    // Active type 100 tells this delete event apart from the 200 used by
                    // postBillUpdateEvent.
                    event.setActiveType(100);
                    event.setBillIdList(ridList);
                    EventBusUtil.post(event);
                }
            }
        });
    }

    /**
     * 账单更新
     */
    @ReactMethod
    public void postBillUpdateEvent(final String json) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // Unlike the delete path, this event is posted even when parsing yields a null
                // message list.
                ChangedBillAccountEvent event = new ChangedBillAccountEvent();
                event.setActiveType(200);
                event.setMessage(ReactNoteManagerModuleUtil.parseNoteBillChatMessage(json));
                EventBusUtil.post(event);
            }
        });
    }

    /**
     * 设置经期配置数据
     */
    @ReactMethod
    public void saveNoteMensesConfig(final String json) {
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "setNoteMensesConfig json str = " + json);
        }

        runOnUiThread(new Runnable() {
            @Override public void run() {
                // Malformed JSON gives a null config, which is still passed to saveMensesConfig;
                // only the logging sits between the parse and the save.
                NoteMensesConfig mensesConfig = ReactNoteManagerModuleUtil.parseNoteMensesConfig(json);

                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "setNoteMensesConfig parse json = " + JsonUtil.toString(mensesConfig));
                }
                NoteManager.get()
                        .saveMensesConfig(mensesConfig);


            }
        });
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript looks the module up by this string, so changing it breaks existing JS
        // callers.
        return "ReactNoteManagerModule";
    }
}
