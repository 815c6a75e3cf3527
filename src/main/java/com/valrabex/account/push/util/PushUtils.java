/*
 * Central entry point for push. It starts the push channels, retries failed registration uploads,
 * caches the user fields that PushHttpUtils sends with each report, parses message JSON and routes
 * a message click into the app. Brand channels start only in the main process, and only the first
 * match among them. MeizuPushUtils, JPushUtils and UmengPushUtils start on every initPush call. A
 * click brings up MainActivity and, when the message has a schema, opens it, retrying every 100 ms
 * until MainActivity is running or the retry cap is reached.
 */
package com.valrabex.account.push.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.react.storage.compat.ReactCompatStorageManager;
import com.valrabex.account.components.core.react.util.WritableMapUtil;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.components.main.page.main.host.MainLauncher;
import com.valrabex.account.components.scheme.NuanActSchemeLaunchUtil;
import com.valrabex.account.mgr.activelife.CpActivityLifeMgr;
import com.valrabex.account.push.huawei.HuaweiPushUtils;
import com.valrabex.account.push.jiguang.JPushUtils;
import com.valrabex.account.push.meizu.MeizuPushUtils;
import com.valrabex.account.push.mi.XMiPushUtils;
import com.valrabex.account.push.oppo.OppoPushUtils;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.umeng.UmengPushUtils;
import com.valrabex.account.push.vivo.VivoPushUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class PushUtils {
	private static final String TAG = "PushUtils";
	/**
	 * 打开应用消息重试最大次数
	 */
	private final static int mMaxPushMsgRetryCount = 50;


	/**
	 * Shared by all pending retries. It is checked and incremented under the class lock in
	 * exeutePushMsgForSchemaDelayTimeTask and reset to 0 after each click is dispatched.
	 */
	private static int mCurPushMsgRetryCount = 0;

	/**
	 * Main-looper handler behind postRunnable, so UI work from push callbacks runs on the main
	 * thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 个人信息
	 */
	private static String mStarId = "";
	private static String mGender = "";
	private static String mRobotRoleId = "";
	private static String mUserId = "";
	private static String mRobotNickname = "";
	private static String mUserNickname = "";
	private static String mAccountNickName = "";

	/**
	 * Values are stored exactly as given and read by PushHttpUtils when it builds report
	 * parameters. Reports made before this call send empty strings.
	 */
	public static void setUserInfo(String mStarId, String mGender, String mRobotRoleId, String mUserId, String mRobotNickname, String mUserNickname, String mAccountNickName) {
		PushUtils.mStarId = mStarId;
		PushUtils.mGender = mGender;
		PushUtils.mRobotRoleId = mRobotRoleId;
		PushUtils.mUserId = mUserId;
		PushUtils.mRobotNickname = mRobotNickname;
		PushUtils.mUserNickname = mUserNickname;
		PushUtils.mAccountNickName = mAccountNickName;
	}

	/**
	 * 初始化Push相关
	 */
	public static void initPush(final Context context, boolean debug) {
		// The else-if chain below starts at most one brand channel, in the order shown, and only
		// inside the main process.
		if (checkProcess(context)) {
			// 设置app是否为debug模式
			setDebugMode(debug);
			// 注册消息广播
			PushReceiverUtils.registerReceiver(context);
			// 开启对应渠道的push
			if (PushDeviceUtils.isInitializedOppoPush(context)) {
				OppoPushUtils.initOppoPush(context);
			} else if (PushDeviceUtils.isInitializedVivoPush(context)) {
				VivoPushUtils.initializeVivoPush(context);
			} else if (PushDeviceUtils.isInitalizedMiPush()) {
				XMiPushUtils.initializeMiPush(context);
			} else if (PushDeviceUtils.isInitalizedHuaweiPush()) {
				HuaweiPushUtils.initializeHuaweiPush(context);
			}
		}
		// These initializations sit outside the process check, so they run in every process that
		// calls initPush.
		if(PushDeviceUtils.isInitalizedMeizuPush(context)){
			MeizuPushUtils.initializeMeizuPush(context);
		}
		JPushUtils.initializeJPush(context);
		UmengPushUtils.initializeUmengPush(context);
	}

	public static void setDebugMode(boolean isDebug) {
		XMiPushUtils.setDebug(isDebug);
		OppoPushUtils.setDebug(isDebug);
	}

	/**
	 * 多进程只需要初始化一次
	 * <p>
	 * 检测当前是否是主进程
	 *
	 * @return 进程名为空或等于包名时返回true，否则返回false
	 */
	private static boolean checkProcess(Context context) {
		// If no process name is found (an empty string), the process is treated as the main one,
		// so brand initialization still runs.
		int pid = android.os.Process.myPid();
		String processName = getProcessName(pid);
		return TextUtil.isEmpty(processName) || processName.equals(context.getPackageName());
	}

	/**
	 * 获取进程名称
	 */
	public static String getProcessName(int pid) {
		ActivityManager am = (ActivityManager) NuanApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
			// An empty running-process list yields "", which checkProcess counts as the main
			// process.
			if (ListUtil.isEmpty(runningApps)) {
				return "";
			}
			for (int i = 0; i < runningApps.size(); i++) {
				ActivityManager.RunningAppProcessInfo procInfo = runningApps.get(i);
				if (procInfo.pid == pid) {
					return TextUtil.filterNull(procInfo.processName);
				}
			}
		}
		return "";
	}


	/**
	 * 重新上传之前上传失败的设备注册信息
	 */
	public static void reportUploadRegisterPushTask(Context context) {
		// Follows the channel order of initPush, except that the Meizu check joins the else-if
		// chain here. Its failed upload is retried only when none of the earlier brands match.
		if (PushDeviceUtils.isInitializedOppoPush(context)) {
			OppoPushUtils.performUploadDeviceInfoIfFailed(context);
		} else if (PushDeviceUtils.isInitializedVivoPush(context)) {
			VivoPushUtils.performVivoUploadDeviceInfoIfFailed(context);
		} else if (PushDeviceUtils.isInitalizedMiPush()) {
			XMiPushUtils.performUploadDeviceInfoIfFailed(context);
		} else if (PushDeviceUtils.isInitalizedMeizuPush(context)) {
			MeizuPushUtils.performMeizuUploadDeviceInfoIfFailed();
		} else if (PushDeviceUtils.isInitalizedHuaweiPush()) {
			HuaweiPushUtils.performHuaweiUploadDeviceInfoIfFailed();
		}
		JPushUtils.performJPushUploadDeviceInfoIfFailed();
		UmengPushUtils.performUmengUploadDeviceInfoIfFailed();
	}

	/**
	 * push消息用户点击后跳转业务逻辑，比如通知、透传
	 */
	public static void processMessageClick(Context context, BasePushMessage pushMessage) {
		if (context == null || pushMessage == null) {
			return;
		}
		startActivityOnPushMsgClick(context, pushMessage);
	}

	private static WritableMap setMessageMap(BasePushMessage message) {
		WritableMap messageMap = Arguments.createMap();
		WritableMapUtil.setParam(messageMap, "content", message.getContent());
		WritableMapUtil.setParam(messageMap, "description", message.getDescription());
		WritableMapUtil.setParam(messageMap, "imageUrl", message.getImageUrl());
		WritableMapUtil.setParam(messageMap, "schema", message.getSchema());
		WritableMapUtil.setParam(messageMap, "title", message.getTitle());
		WritableMapUtil.setParam(messageMap, "url", message.getUrl());
		return messageMap;
	}

	/**
	 * 获取utm后处理推送消息点击跳转
	 */
	public static void pushUrlAppendUnidParamsTask(Context context, BasePushMessage pushMessage) {
		String utm = StatAgent.getUtm();
		startActivityOnPushMsgClick(context, pushMessage);
	}

	/**
	 * 跳转到升起应用并处理对应的业务逻辑
	 */
	public static void startActivityOnPushMsgClick(Context context, BasePushMessage pushMessage) {
		if (context == null || pushMessage == null) {
			return;
		}
		// If MainActivity is running, the schema can be opened right away; otherwise the app is
		// launched first and the schema is retried on a timer.
		if (MainActivity.isRunning()) {
			startUpForegroundForPushMsgClick(context, pushMessage);
		} else {
			startUpProcessForPushMsgClick(context, pushMessage);
		}
		//重置重试次数
		synchronized (PushUtils.class) {
			// The reset comes after dispatch, so an attempt already queued by that dispatch is
			// cleared from the count, and further retries for this click count from zero.
			mCurPushMsgRetryCount = 0;
		}
	}

	/**
	 * 处理前台bring起MainActivity
	 */
	private static void startUpForegroundForPushMsgClick(Context context, BasePushMessage pushMessage) {
		if (context == null || pushMessage == null) {
			return;
		}
		// The existing MainActivity intent is reused with front and new-task flags only when the
		// app is in the background. A foreground app goes straight to the schema.
		if (CpActivityLifeMgr.getInstance().isAppBackground()) {
			Intent activityIntent = MainActivity.getInstance().getIntent();
			// 将MainActivity带回前台
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			NuanApp.getContext().startActivity(activityIntent);
		}
		if (TextUtil.isTrimEmpty(pushMessage.getSchema())) {
			return;
		}
		//启动没有成功就延时启动
		if (!startUpPushMsgForSchema(context, pushMessage)) {
			exeutePushMsgForSchemaDelayTimeTask(context, pushMessage);
		}
	}

	/**
	 * 处理非前台时直接启动
	 */
	private static void startUpProcessForPushMsgClick(Context context, BasePushMessage pushMessage) {
		if (context == null || pushMessage == null) {
			return;
		}
		MainLauncher launcher = new MainLauncher();
		// Launched as a new task. This path runs only when MainActivity is not running, so an
		// immediate schema attempt would fail and is skipped in favour of the timer.
		launcher.setNeedNewTask(true).startActivity(context);
		if (TextUtil.isTrimEmpty(pushMessage.getSchema())) {
			return;
		}
		// 延迟后重试走schema业务，防止应用刚启动导致的走schema失败
		exeutePushMsgForSchemaDelayTimeTask(context, pushMessage);
	}

	/**
	 * 执行推送消息push消息走schema url跳转
	 */
	private static synchronized void exeutePushMsgForSchemaDelayTimeTask(Context context, BasePushMessage pushMessage) {
		// Once 50 attempts have been counted since the last reset, further attempts are dropped
		// and the schema is not opened for that click.
		if (mCurPushMsgRetryCount >= mMaxPushMsgRetryCount) {
			return;
		}
		// Each attempt gets its own Timer, which is cancelled once its run has finished.
		Timer delayTimer = new Timer();
		// Retries form a chain: a failed attempt inside run schedules the next one on a new Timer,
		// keeping attempts 100 ms apart until MainActivity is running or the cap is hit.
		delayTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!startUpPushMsgForSchema(context, pushMessage)) {
					exeutePushMsgForSchemaDelayTimeTask(context, pushMessage);
				}
				cancelDelayTimeTask(delayTimer);
			}
		}, 100);
		// The count grows when an attempt is scheduled, not when it runs, so the cap limits queued
		// attempts.
		mCurPushMsgRetryCount++;
	}

	/**
	 * 打开应用处理schema业务的实现方法
	 */
	private static boolean startUpPushMsgForSchema(Context context, BasePushMessage pushMessage) {
		// True means only that MainActivity is running and the schema launch was handed to it, not
		// that the target page opened.
		boolean res = false;
		if (MainActivity.isRunning()) {
			res = true;
			NuanActSchemeLaunchUtil.startActivity(MainActivity.getInstance(), pushMessage);
		}
		return res;
	}

	/**
	 * 取消计时器
	 */
	private static void cancelDelayTimeTask(Timer delayTimeTimer) {
		if (delayTimeTimer != null) {
			delayTimeTimer.cancel();
		}
	}

	private static void checkReactCompatRunnable(Runnable runnable) {
		ReactCompatStorageManager.get().startCompatStorageVersion1600(new ReactCompatStorageManager.CompatStorageListener() {
			@Override
			public void onReactCompatStorageResult() {
				postRemoveReactCompatListener(this);
				if (runnable != null) {
					runnable.run();
				}

			}

			@Override
			public void onReactCompatStoragePre() {

			}

			@Override
			public void onReactCompatStorageFailure() {
				postRemoveReactCompatListener(this);
				if (runnable != null) {
					runnable.run();
				}
			}
		});
	}

	private static void postRemoveReactCompatListener(ReactCompatStorageManager.CompatStorageListener listener) {
		// Unregistering is deferred to a later main-thread turn rather than done inside the
		// listener's own callback.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ReactCompatStorageManager.get().unregisterCompatStorageListener(listener);
			}
		});
	}

	/**
	 * 通过消息内容转PushMessage
	 */
	public static BasePushMessage getPushMessage(String pushString) {
		// Empty input and malformed JSON both give null, so callers must null-check. Only
		// JSONException is caught; other exceptions propagate.
		if (TextUtils.isEmpty(pushString)) {
			return null;
		}
		BasePushMessage baseMessage;
		try {
			baseMessage = JSON.parseObject(pushString, BasePushMessage.class);
		} catch (JSONException e) {
			return null;
		}
		return baseMessage;
	}

	public static void postRunnable(Runnable runnable) {
		if (runnable != null) {
			// Null runnables are ignored; others are queued on the main thread and never run
			// inline.
			mHandler.post(runnable);
		}
	}

	public static String getStarId() {
		return mStarId;
	}

	public static String getGender() {
		return mGender;
	}

	public static String getRobotRoleId() {
		return mRobotRoleId;
	}

	public static String getUserId() {
		return mUserId;
	}

	public static String getRobotNickname() {
		return mRobotNickname;
	}

	public static String getUserNickname() {
		return mUserNickname;
	}

	public static String getAccountNickName() {
		return mAccountNickName;
	}
}
