/*
 * Keeps chat-screen tip flags and a note bill count in a preferences store named "core_nuan_chat",
 * behind one lazily built instance. Call init with a context before the first get: get builds the
 * instance from the stored context once and reuses it afterwards. Each tip flag reads false until
 * its setter runs, and the setters only ever write true, so no method here turns a flag back off.
 */
package com.valrabex.account.components.core.business.chat.prefs;

import android.content.Context;

import com.ex.android.prefs.ExSharedPrefs;

public class ChatPrefs {

    private static final String KEY_APP_NOTE_BILL_ADDED = "note_bill_added"; //是否添加了记账提示
    private static final String KEY_APP_SHAKE_TIPS_ADDED = "shake_tips_added"; //是否添加了摇一摇提示
    private static final String KEY_APP_TJIAOJIAO_TIPS_ADDED = "tiaojiao_tips_added"; //是否添加了tiaojiao提示
    private static final String KEY_APP_NOTE_BILL_ADD_COUNT = "app_note_bill_add_count"; //记账条数

    private static Context sContext;
    private static ChatPrefs sInstance;
    private ExSharedPrefs mPrefs;

    private ChatPrefs(Context context) {
        mPrefs = new ExSharedPrefs(context, "core_nuan_chat");
    }

    /**
     * Only stores the context; calling init again after get has run does not rebuild the cached
     * instance.
     */
    public static void init(Context context) {
        sContext = context;
    }

    public static ChatPrefs get() {
        if (sInstance == null) {
            sInstance = new ChatPrefs(sContext);
        }
        return sInstance;
    }

    public boolean isNoteBillAdd() {
        return mPrefs.getBoolean(KEY_APP_NOTE_BILL_ADDED, false);
    }

    public void setNoteBillAdded() {
        mPrefs.putBoolean(KEY_APP_NOTE_BILL_ADDED, true);
    }

    public boolean isShakeTipsAdd() {
        return mPrefs.getBoolean(KEY_APP_SHAKE_TIPS_ADDED, false);
    }

    public void setShakeTipsAdded() {
        mPrefs.putBoolean(KEY_APP_SHAKE_TIPS_ADDED, true);
    }

    public boolean isTiaojiaoTipsAdded() {
        return mPrefs.getBoolean(KEY_APP_TJIAOJIAO_TIPS_ADDED, false);
    }

    public void setTiaojiaoTipsAdded() {
        mPrefs.putBoolean(KEY_APP_TJIAOJIAO_TIPS_ADDED, true);
    }

    /**
     * Overwrites the stored count; nothing here adds to the previous value.
     */
    public void saveNoteBillCount(int noteCount) {
        mPrefs.putInt(KEY_APP_NOTE_BILL_ADD_COUNT, noteCount);
    }

    public int getNoteBillCount() {
        return mPrefs.getInt(KEY_APP_NOTE_BILL_ADD_COUNT);
    }
}
