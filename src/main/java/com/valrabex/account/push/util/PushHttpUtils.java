/*
 * Reports a push channel's registration id to the server and keeps a per-upload outcome record in
 * PushCommonPrefs. uploadPushRegisterDeviceInfo skips ids that were already uploaded and then
 * retries earlier failures. checkUploadPushChannelFailedInfos and updatePushChannelRegisterIdInfos
 * replay the stored records. Every upload goes through executeUploadPushRegisterId. Its callback
 * saves the id only on an ok response and writes a success or failure record in both cases, and
 * later retries read those records.
 */
package com.valrabex.account.push.util;

import android.text.TextUtils;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.HttpTask;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.constants.DeviceConstant;
import com.valrabex.account.components.core.http.basic.HttpApi;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.push.db.PushCommonPrefs;
import com.valrabex.account.push.results.DeviceInfoReportResult;
import com.valrabex.account.push.results.PushReportResult;

import java.util.LinkedHashSet;

public class PushHttpUtils implements HttpApi, DeviceConstant {

	/**
	 * Builds the POST body for the report endpoint from the channel id and type and the user
	 * fields cached in PushUtils by setUserInfo. Those fields are empty strings until setUserInfo
	 * is called. The body also carries the OS version, brand and app version code.
	 */
	public static HttpTaskParams getDeviceInfoHttpParams(String regId, String pushType) {
		HttpTaskParams httpTaskParams = HttpUtil.getBasePostHttpTaskParams("common/push/report");
		httpTaskParams.addParam("reg_id", regId);
		httpTaskParams.addParam("push_type", pushType);
		httpTaskParams.addParam("city_id", "null");
		httpTaskParams.addParam("star_id", PushUtils.getStarId());
		httpTaskParams.addParam("gender", PushUtils.getGender());
		httpTaskParams.addParam("robot_role_id", PushUtils.getRobotRoleId());
		httpTaskParams.addParam("user_id", PushUtils.getUserId());
		httpTaskParams.addParam("robot_nickname", PushUtils.getRobotNickname());
		httpTaskParams.addParam("user_nickname", PushUtils.getUserNickname());
		httpTaskParams.addParam("account_nickname", PushUtils.getAccountNickName());
		httpTaskParams.addParam("os_version", OS_VERSION);
		httpTaskParams.addParam("device_brand", BRAND);
		httpTaskParams.addParam("app_version_code", String.valueOf(AppInfoUtil.getVersionCode(NuanApp.getContext())));
		return httpTaskParams;
	}

	/**
	 * Only sends the request with the given listener and touches no local state, so callers that
	 * need the saved id and outcome record go through executeUploadPushRegisterId.
	 */
	public static void uploadDeviceInfo(String regId, String pushType, NuanJsonListener<DeviceInfoReportResult> listener) {
		HttpTask httpTask = new HttpTask();
		httpTask.setHttpTaskParams(getDeviceInfoHttpParams(regId, pushType));
		httpTask.setListener(listener);
		httpTask.execute();
	}

	/**
	 * 上传推送渠道registerId到应用服务器
	 */
	public static void uploadPushRegisterDeviceInfo(String regId, String pushType, String pushChannel) {
		PushCommonPrefs prefs = PushCommonPrefs.getInstance(NuanApp.getContext());
		//判断注册成功的regid是否与之前存储的一致
		if (TextUtils.isEmpty(regId) || prefs.isSamePushChannelRegId(pushChannel, regId)) {
			// An empty id, or one already saved for this channel after a successful upload, is not
			// sent again; the call is used instead to retry stored failures.
			checkUploadPushChannelFailedInfos();
			return;
		}
		executeUploadPushRegisterId(regId, pushType, pushChannel);
	}

	/**
	 * 同步推送渠道之前没有上传的registerId信息到应用服务器
	 */
	public static void checkUploadPushChannelFailedInfos() {
		LinkedHashSet<PushReportResult> infos = getPushReportInfos();
		if (infos == null) {
			return;
		}
		for (PushReportResult result : infos) {
			// Records marked successful are skipped, so only failed uploads are re-sent. A retry
			// that succeeds rewrites its record as successful through the callback.
			if (result == null || result.isReportSuccess()) {
				continue;
			}
			executeUploadPushRegisterId(result.getRegId(), result.getPushType(), result.getPushChannel());
		}
	}

	/**
	 * 上传推送渠道registerId信息到应用服务器，并修改本地数据
	 */
	public static void updatePushChannelRegisterIdInfos() {
		LinkedHashSet<PushReportResult> infos = getPushReportInfos();
		if (infos == null) {
			return;
		}
		for (PushReportResult result : infos) {
			if (result == null) {
				continue;
			}
			// Unlike checkUploadPushChannelFailedInfos, this re-sends every stored record
			// regardless of its previous outcome, and each result overwrites the record's success
			// flag.
			executeUploadPushRegisterId(result.getRegId(), result.getPushType(), result.getPushChannel());
		}
	}

	private static LinkedHashSet<PushReportResult> getPushReportInfos() {
		PushCommonPrefs prefs = PushCommonPrefs.getInstance(NuanApp.getContext());
		return prefs.getPushReportInfos();
	}

	private static void executeUploadPushRegisterId(String regId, String pushType, String pushChannel) {
		uploadDeviceInfo(regId, pushType, new NuanJsonListener<DeviceInfoReportResult>(DeviceInfoReportResult.class) {
			@Override
			public void onTaskResult(DeviceInfoReportResult result) {
				// A null result, or one whose ok flag is false, is routed through onTaskFailed. It
				// is then handled exactly like a request failure: a failure record is written and
				// the id is not saved.
				if (result == null || !result.getOk()) {
					onTaskFailed(-12, "");
					return;
				}
				// Saving the id lets isSamePushChannelRegId suppress the next identical upload for
				// this channel.
				savePushChannelRegId(regId, pushChannel);
				savePushChannelRegisterInfo(regId, pushType, pushChannel, true);
			}

			@Override
			public void onTaskFailed(int errorCode, String errorMessage) {
				savePushChannelRegisterInfo(regId, pushType, pushChannel, false);
			}
		});
	}

	/**
	 * 上传成功后保存regid，用于判断是否需要重复上传
	 */
	private static void savePushChannelRegId(String regId, String pushChannel) {
		PushCommonPrefs prefs = PushCommonPrefs.getInstance(NuanApp.getContext());
		if (prefs == null) {
			return;
		}
		prefs.savePushChannelRegId(pushChannel, regId);
	}

	/**
	 * 记录推送渠道token注册&上传是否成功
	 */
	private static void savePushChannelRegisterInfo(String regId, String pushType, String pushChannel, boolean success) {
		PushCommonPrefs prefs = PushCommonPrefs.getInstance(NuanApp.getContext());
		if (prefs == null) {
			return;
		}
		// A fresh record is built for each outcome and handed to savePushSuccessChannel, which
		// decides how it combines with earlier records for the channel.
		PushReportResult pushReportResult = new PushReportResult();
		pushReportResult.setPushChannel(pushChannel);
		pushReportResult.setPushType(pushType);
		pushReportResult.setRegId(regId);
		pushReportResult.setReportSuccess(success);
		prefs.savePushSuccessChannel(pushReportResult);
	}
}
