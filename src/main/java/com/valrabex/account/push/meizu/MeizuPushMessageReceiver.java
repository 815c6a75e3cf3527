/*
 * Handles Meizu push SDK callbacks. A registration, through the current or the deprecated
 * callback, records the register stat, stores the id through MeizuPushUtils, and then binds the
 * device's ANDROID_ID as an alias when the id is non-empty. An arriving notification is parsed
 * from its self-defined content into a BasePushMessage. It then gets a delivery stat, and a view
 * stat when notifications are enabled. After that it gets either a tips dialog or a suspension
 * window. A clicked notification goes to PushUtils.processMessageClick and records a click stat.
 * Other callbacks are empty.
 */
package com.valrabex.account.push.meizu;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.constants.DeviceConstant;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushTransmissionUtils;
import com.valrabex.account.push.util.PushUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MeizuPushMessageReceiver extends MzPushMessageReceiver {
    private static final String TAG = MeizuPushMessageReceiver.class.getName();

    @Override
    public void onMessage(Context context, String s) {
    }

    /**
     * Sets the status-bar icon of Meizu notifications to the application's icon.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        //可以在此处对通知栏进行二次修改
        pushNotificationBuilder.setmStatusbarIcon(NuanApp.getContext().getApplicationInfo().icon);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // A null status skips both the stat and the alias bind.
        if (registerStatus == null) {
            return;
        }
        // The stat call runs first because it stores the register id that MeizuPushUtils later
        // reuses when it retries the device-info upload.
        uploadMeizuRegisterEvent(registerStatus.getPushId());
        bindMeizuAlias(registerStatus.getPushId());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // This is null when the content is empty or fails to parse; then only the badge below is
        // applied.
        BasePushMessage pushMessage = getBasePushMessage(mzPushMessage);
        if (pushMessage != null) {
            PushExStatUtil.processStatPushMsgDelivetyEvent(pushMessage, "1");
            boolean isOpenNotify = PushTransmissionUtils.isNotificationsEnabled();
            if (isOpenNotify) {
                PushExStatUtil.processStatPushMsgViewEvent(pushMessage, "1");
            }
            // The intercept check takes precedence: an intercepted message gets the dialog
            // whatever the notification setting. Otherwise the suspension window appears only when
            // notifications are disabled.
            if (PushTransmissionUtils.isInterceptNoticationMessage(pushMessage)) {
                PushTransmissionUtils.showPushNoticeTipsMessageDialog(context, pushMessage);
            } else if (!isOpenNotify) {
                PushTransmissionUtils.showPushNoticeTipsSuspensionWindow(context, pushMessage);
            }
        }
        // Runs even for unparsable messages, and sets the badge to a fixed 1 instead of
        // incrementing it.
        ShortcutBadger.applyCount(context, 1);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        processMeizuPushMessage(context, mzPushMessage);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }

    @Override
    @Deprecated
    public void onRegister(Context context, String pushId) {
        uploadMeizuRegisterEvent(pushId);
        bindMeizuAlias(pushId);
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean success) {
    }


    private void uploadMeizuRegisterEvent(String registerId) {
        MeizuPushUtils.executeMeizuPushRegisterStatEvent(registerId);
    }

    private void bindMeizuAlias(String regId) {
        // The register id only gates the bind; the alias itself is ANDROID_ID. The bind is
        // silently skipped unless MeizuPushClient has had initContext called.
        if (!TextUtil.isEmpty(regId)) {
            MeizuPushClient.getInstance()
                    .bindAlias(DeviceConstant.ANDROID_ID);
        }
    }

    private void processMeizuPushMessage(Context context, MzPushMessage message) {
        // Both the message and the parse result are checked, so clicks on empty or malformed
        // payloads do nothing.
        if (context == null || isMzPushMessageEmpty(message)) {
            return;
        }
        BasePushMessage jZYDPushMessage = getBasePushMessage(message);
        if (jZYDPushMessage != null) {
            PushUtils.processMessageClick(context, jZYDPushMessage);
            PushExStatUtil.processStatPushMsgClickEvent(jZYDPushMessage, "1");
        }
    }

    private boolean isMzPushMessageEmpty(MzPushMessage message) {
        // A message with empty self-defined content counts as empty, because that string is the
        // only payload parsed.
        return message == null || TextUtil.isEmpty(message.getSelfDefineContentString());
    }

    private BasePushMessage getBasePushMessage(MzPushMessage message) {
        if (isMzPushMessageEmpty(message)) {
            return null;
        }
        // Parse failures are swallowed and reported as null, the same as an empty message.
        try {
            return PushUtils.getPushMessage(message.getSelfDefineContentString());
        } catch (Exception e) {
        }
        return null;
    }
}
