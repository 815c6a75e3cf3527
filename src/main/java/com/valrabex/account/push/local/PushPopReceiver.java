/*
 * On screen unlock, shows a cached push message as an in-app pop, but only while system
 * notifications for the app are disabled. The cached time, content, title and description come
 * from PushPrefs. The content is parsed into a BasePushMessage, which must have a schema, and
 * shown through CpNmcPushPop with a click listener that handles the click and records a click
 * stat. After the pop is shown, delivery and view stats are recorded and the cache is cleared, so
 * one cached message is shown at most once.
 */
package com.valrabex.account.push.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.db.PushPrefs;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushTransmissionUtils;
import com.valrabex.account.push.util.PushUtils;
import com.valrabex.account.push.widget.CpNmcPushPop;

/**
 * 推送弹窗广播接收器。解锁弹出推送弹窗。
 */
public class PushPopReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts routed to this receiver are ignored.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            showUnlockPushPopIfNeed(context);
        }
    }

    private void showUnlockPushPopIfNeed(final Context context) {
        if (PushTransmissionUtils.isNotificationsEnabled()) {
            return;
        }
        PushPrefs pref = new PushPrefs(context);
        // A cache time of 0 is treated as no cached message.
        if (pref.getPushCacheTime() == 0) {
            return;
        }
        // The age limit below is 12 * 60 * 60 * 1000 = 43,200,000 ms; an older cache stays stored
        // but is never shown.
        long currentTime = System.currentTimeMillis();
        //推送缓存时间大于12小时
        if ((currentTime - pref.getPushCacheTime()) > 12 * 60 * 60 * 1000) {
            //不显示，也不清缓存
            return;
        }
        final BasePushMessage message = PushUtils.getPushMessage(pref.getPushCacheContent());
        if (message == null || TextUtil.isEmpty(message.getSchema())) {
            return;
        }
        CpNmcPushPop.showPop(context, pref.getPushCacheTitle(), pref.getPushCacheDesc(), message.getImageUrl(), message.getSoundType(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PushUtils.processMessageClick(context, message);
                        PushExStatUtil.processStatPushMsgClickEvent(message, "1");
                    }
                });
        PushExStatUtil.processStatPushMsgDelivetyEvent(message, "1");
        PushExStatUtil.processStatPushMsgViewEvent(message, "1");
        // Clearing comes last so the next unlock finds no cache; the early returns above leave the
        // cache untouched.
        pref.clearPushCache();
    }
}
