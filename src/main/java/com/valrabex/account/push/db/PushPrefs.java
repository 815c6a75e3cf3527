/*
 * Caches the last received push message in the "push" preferences file. It keeps the title, the
 * description, the full JSON form and the local time of saving, and lets callers read each part
 * back or wipe the file.
 */
package com.valrabex.account.push.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.results.BasePushMessage;

public class PushPrefs {

    private final String KEY_PUSH_TITLE        = "push_cache_title";
    private final String KEY_PUSH_DESC        = "push_cache_desc";
    private final String KEY_PUSH_CONTENT = "push_cache_content";
    private final String KEY_PUSH_LOCAL_TIME = "push_cache_local_millis";


    private ExSharedPrefs prefs;

    public PushPrefs(Context context) {
        prefs = new ExSharedPrefs(context, "push");
    }

    /**
     * 记录接收到的推送消息
     */
    public void savePushMessage(BasePushMessage pushMessage) {
        // A null message leaves any earlier cache untouched.
        if (pushMessage == null) {
            return;
        }
        // All four values go through one editor and are written together by a single synchronous
        // commit.
        SharedPreferences.Editor editor = prefs.editor();
        editor.putString(KEY_PUSH_TITLE, TextUtil.filterNull(pushMessage.getTitle()));
        editor.putString(KEY_PUSH_DESC, TextUtil.filterNull(pushMessage.getDescription()));
        editor.putString(KEY_PUSH_CONTENT, TextUtil.filterNull(JSON.toJSONString(pushMessage)));
        editor.putLong(KEY_PUSH_LOCAL_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public String getPushCacheTitle() {
        return prefs.getString(KEY_PUSH_TITLE);
    }

    public String getPushCacheDesc() {
        return prefs.getString(KEY_PUSH_DESC);
    }

    public String getPushCacheContent() {
        return prefs.getString(KEY_PUSH_CONTENT);
    }

    public long getPushCacheTime() {
        return prefs.getLong(KEY_PUSH_LOCAL_TIME);
    }

    public void clearPushCache() {
        SharedPreferences.Editor editor = prefs.editor();
        // clear() removes every key in this preferences file, not only the four written by
        // savePushMessage.
        editor.clear();
        editor.commit();
    }
}
