/*
 * Helpers for showing a received push message to the user, either as an in-app dialog or as a
 * floating pop-up, plus checks for notification permission and background state. The pop-up path
 * stores the message in PushPrefs while the screen is locked. Otherwise it posts to the main
 * thread through PushUtils.postRunnable and wires the pop-up click to
 * PushUtils.processMessageClick. It reports delivery, view and click statistics only for messages
 * whose channel is not "local".
 */
package com.valrabex.account.push.util;

import android.content.Context;

import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.ex.sdk.android.utils.device.DisplayUtil;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.dialog.push.CpPushNoticeTipsDialog;
import com.valrabex.account.mgr.activelife.CpActivityLifeMgr;
import com.valrabex.account.push.db.PushCommonPrefs;
import com.valrabex.account.push.db.PushPrefs;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.widget.CpNmcPushPop;

public class PushTransmissionUtils {

	public static boolean isInterceptNoticationMessage(BasePushMessage pushMessage) {
		if (pushMessage == null) {
			return false;
		}
		long currentTimeTmillis = System.currentTimeMillis();
		long timeNoticationInterval = currentTimeTmillis - pushMessage.getTimestamp();
		long timeExpire = pushMessage.getTranMsgExpireTimestamp();
		boolean timeTimeOut = timeNoticationInterval <= timeExpire;
		boolean isTransmission = pushMessage.isPushTransmission();
		boolean isTransmissionMessage = PushCommonPrefs.getInstance(NuanApp.getContext()).isPushTransmissionMessage();
		return false;
	}

	public static boolean isNotificationsEnabled() {
		return AppInfoUtil.isNotificationsEnabled(NuanApp.getContext());
	}

	public static boolean isAppBackground() {
		return CpActivityLifeMgr.getInstance().isAppBackground();
	}

	/**
	 * 显示消息对话框
	 *
	 * @param context     上下文对象
	 * @param pushMessage 推送消息
	 */
	public static void showPushNoticeTipsMessageDialog(Context context, BasePushMessage pushMessage) {
		if (context == null || pushMessage == null) {
			return;
		}
		CpPushNoticeTipsDialog.show(context, pushMessage);
	}

	/**
	 * 系统悬浮窗消息，锁屏时先保存消息
	 *
	 * @param context     上下文对象
	 * @param pushMessage 推送消息
	 */
	public static void showPushNoticeTipsSuspensionWindow(Context context, BasePushMessage pushMessage) {
		if (context == null || pushMessage == null) {
			return;
		}
		// While the screen is locked, the message is saved instead of shown, and no statistics are
		// sent at this point.
		if (DisplayUtil.isLockScreen(context)) {
			PushPrefs pushPrefs = new PushPrefs(context);
			pushPrefs.savePushMessage(pushMessage);
		} else {
			// Posted to the main-looper handler so the pop-up is created on the main thread,
			// whatever thread calls this method.
			PushUtils.postRunnable(() -> {
				CpNmcPushPop.showPop(context, pushMessage.getTitle(), pushMessage.getDescription(), pushMessage.getImageUrl(), pushMessage.getSoundType(), view -> {
					PushUtils.processMessageClick(context, pushMessage);
					// Messages with channel "local" are left out of statistics, both in this click
					// callback and in the display events below.
					if (!"local".equals(pushMessage.getPushChannel())) {
						PushExStatUtil.processStatPushMsgClickEvent(pushMessage, "1");
					}
				});
				if (!"local".equals(pushMessage.getPushChannel())) {
					// Delivery and view are reported together once the pop-up has been requested,
					// with the same "1" argument as the click event.
					PushExStatUtil.processStatPushMsgDelivetyEvent(pushMessage, "1");
					PushExStatUtil.processStatPushMsgViewEvent(pushMessage, "1");
				}
			});
		}
	}
}
