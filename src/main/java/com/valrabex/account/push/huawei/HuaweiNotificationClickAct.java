/*
 * Handles a tap on a system notification delivered through Huawei push. It reads its own launching
 * intent as an intent URI and cuts out the message text after "key_message=". It parses that text
 * into a push message, runs the shared click handling and reports a click stat. The activity
 * closes itself as soon as it resumes.
 */
package com.valrabex.account.push.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushUtils;

/**
 * huawei 第三方系统通知点击事件响应类
 */
public class HuaweiNotificationClickAct extends Activity {

    private final String TAG = HuaweiNotificationClickAct.class.getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 在 activity 创建时即调用转换方法
        handleHuaweiPushIntent();
        // The intent is handled before super.onCreate. No layout is set, and onResume finishes the
        // activity right away.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    /**
     * 取华为推送参数
     * <p>
     */
    private void handleHuaweiPushIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return ;
            }

            // The flag is added before toUri, so it also becomes part of the URI text searched
            // below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String detail = intent.toUri(Intent.URI_INTENT_SCHEME);
            if (TextUtil.isEmpty(detail)) {
                return;
            }

            String miPushCmd = "key_message=";
            // Takes the text between the first "key_message=" and the last "#"; for "x
            // key_message=abc#y" that is "abc". If a marker is missing or the last "#" comes
            // before the key, substring throws and the catch prints the stack trace.
            int start = detail.indexOf(miPushCmd);
            int end = detail.lastIndexOf("#");
            detail = detail.substring(start + miPushCmd.length(), end);
            processHuaweiPushMessage(this, detail);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processHuaweiPushMessage(Context activity, String msg) {
        if (activity == null || TextUtil.isEmpty(msg)) {
            return;
        }

        try {
            // Exceptions while parsing or handling the click are swallowed, and onResume still
            // finishes the activity.
            BasePushMessage pushMessage = PushUtils.getPushMessage(msg);
            if (pushMessage != null) {
                PushUtils.processMessageClick(activity, pushMessage);
                // 推送点击
                PushExStatUtil.processStatPushMsgClickEvent(pushMessage, "1");
            }
        } catch (Exception e) {

        }
    }
}
