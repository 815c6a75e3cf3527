/*
 * Runs two HTTP requests through one HttpTaskExecuter: daily sign info and chat background config.
 * Each result is stored through UserManager. A task id allows only one request of each kind in
 * flight, and a call made while one is running returns without starting another. For daily sign,
 * the listener is registered before that check, so a caller who joins a running request still gets
 * its result. Listeners stay registered until unregisterDailySignListener is called. Because
 * registration does not check for duplicates, passing the same listener twice makes it receive
 * each callback twice.
 */
package com.valrabex.account.components.core.business.user.manager;

import com.ex.android.http.executer.HttpTaskExecuter;
import com.ex.android.http.params.HttpTaskParams;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.http.UserHttpUtil;
import com.valrabex.account.components.core.business.user.http.result.BackgroundConfigResult;
import com.valrabex.account.components.core.business.user.http.result.DailySignResult;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserUpdater {

	/**
	 * Task ids let isHttpTaskRunning tell the two requests apart. They must stay distinct.
	 */
	private static final int HTTP_TASK_BACKGROUND_CONFIG = 1;
	private static final int HTTP_TASK_DAILY_SIGN_INFO = HTTP_TASK_BACKGROUND_CONFIG + 1;

	private static UserUpdater sInstance;
	private HttpTaskExecuter mHttpTaskExecuter;
	private List<OnUserDailySignUpdateListener> mListeners;

	private UserUpdater() {
		this.mHttpTaskExecuter = new HttpTaskExecuter();
		this.mListeners = new ArrayList<OnUserDailySignUpdateListener>();
	}

	/**
	 * Created on first call without locking.
	 */
	public static UserUpdater get() {
		if (sInstance != null) {
			return sInstance;
		}

		sInstance = new UserUpdater();
		return sInstance;
	}

	/** 更新每日签到信息*/
	public void updateDailySignInfo(OnUserDailySignUpdateListener listener) {
		// Registration and the pre callback happen even when a request is already running, so the
		// caller is told about the running request's outcome.
		if (listener != null) {
			registerDailySignListener(listener);
			listener.onUserDailySignTaskPre();
		}
		if (this.mHttpTaskExecuter.isHttpTaskRunning(HTTP_TASK_DAILY_SIGN_INFO)) {
			return;
		}

		final HttpTaskParams params = UserHttpUtil.getDailySignInfo();
		this.mHttpTaskExecuter.executeHttpTask(HTTP_TASK_DAILY_SIGN_INFO, params, 2000, new NuanJsonListener<DailySignResult>(DailySignResult.class) {

			@Override
			public void onTaskResult(DailySignResult result) {
				if (LogUtil.isOutput()) {
					LogUtil.d(UserUpdater.this.simpleTag(), "updateDailySignInfo onTaskResult = " + JsonUtil.toString(result));
				}

				// A missing body or missing daily sign is routed to onTaskFailed with -8, so
				// listeners get a failure callback rather than no callback.
				if (result == null || result.getDailySign() == null) {
					onTaskFailed(-8, "");
					return;
				}

				// 更新全局的Sign Info
				UserManager.get().updateDailySign(result.getDailySign());

				// 回调回去
				callbackDailySignTaskResult(result.getDailySign());
			}

			@Override
			public void onTaskFailed(int resultCode, String resultMessage) {
				if (LogUtil.isOutput()) {
					LogUtil.d(UserUpdater.this.simpleTag(), "updateDailySignInfo onTaskFailed code = " + resultCode + ", msg = " + resultMessage);
				}
				callbackDailySignTaskFailure();
			}
		});
	}

	/**
	 * Only updateDailySignInfo calls this. Duplicates are not checked.
	 */
	private void registerDailySignListener(OnUserDailySignUpdateListener listener) {
		if (listener == null) {
			return;
		}
		this.mListeners.add(listener);
	}

	/** 注销每日签到监听器*/
	public void unregisterDailySignListener(OnUserDailySignUpdateListener listener) {
		if (listener == null) {
			return;
		}
		this.mListeners.remove(listener);
	}

	/**
	 * Walks the live list by index and skips null entries. Listeners are never removed here, so
	 * later requests notify them again.
	 */
	private void callbackDailySignTaskResult(DailySign result) {
		if (ListUtil.isEmpty(this.mListeners)) {
			return;
		}

		for (int i = 0; i < this.mListeners.size(); i++) {
			final OnUserDailySignUpdateListener listener = this.mListeners.get(i);
			if (listener == null) {
				continue;
			}

			listener.onUserDailySignTaskResult(result);
		}
	}

	private void callbackDailySignTaskFailure() {
		if (ListUtil.isEmpty(this.mListeners)) {
			return;
		}

		for (int i = 0; i < this.mListeners.size(); i++) {
			final OnUserDailySignUpdateListener listener = this.mListeners.get(i);
			if (listener == null) {
				continue;
			}

			listener.onUserDailySignTaskFailure();
		}

	}

	/**
	 * The pre callback runs inside updateDailySignInfo. The result and failure callbacks come from
	 * the request's completion handlers.
	 */
	public interface OnUserDailySignUpdateListener {
		void onUserDailySignTaskPre();

		void onUserDailySignTaskResult(DailySign result);

		void onUserDailySignTaskFailure();
	}

	/** 更新聊天背景配置并保存到本地*/
	public void updateChatBackgroundConfig() {
		// Has no listeners. Only the action id and URL are stored; the permission flag is not set
		// here.
		if (this.mHttpTaskExecuter.isHttpTaskRunning(HTTP_TASK_BACKGROUND_CONFIG)) {
			return;
		}

		final HttpTaskParams params = UserHttpUtil.getBackgroundConfig();
		this.mHttpTaskExecuter.executeHttpTask(HTTP_TASK_BACKGROUND_CONFIG, params, new NuanJsonListener<BackgroundConfigResult>(BackgroundConfigResult.class) {

			@Override
			public void onTaskResult(BackgroundConfigResult result) {

				// A null result or config changes nothing, so the previously stored background
				// values stay.
				if(result!=null && result.getConfig()!=null) {
					UserManager.get().setChatBackgroundActionId(result.getConfig().getActionId());
					UserManager.get().setChatBackgroundUrl(result.getConfig().getBackgroundUrl());
				}

				if (LogUtil.isOutput()) {
					LogUtil.d(UserUpdater.this.simpleTag(), "updateChatBackgroundConfig onTaskResult = " + JsonUtil.toString(result));
				}
			}

			@Override
			public void onTaskFailed(int resultCode, String resultMsg) {
				if (LogUtil.isOutput()) {
					LogUtil.d(UserUpdater.this.simpleTag(), "updateChatBackgroundConfig onTaskFailed code = " + resultCode + ", msg = " + resultMsg);
				}
			}
		});
	}
	
	public void printLogInfo(){
		LogUtil.d(simpleTag(), "--------------------------------------------------------------------------");
		LogUtil.d(simpleTag(), "user info = "+JsonUtil.toString(UserManager.get().getUser()));
		LogUtil.d(simpleTag(), "robot info = "+JsonUtil.toString(UserManager.get().getRobot()));
		// Logs only the background URL, not the permission or action id.
		LogUtil.d(simpleTag(), "bg config = "+JsonUtil.toString(UserManager.get().getChatBackgroundUrl()));
		LogUtil.d(simpleTag(), "--------------------------------------------------------------------------");
	}
	
	/**
	 * Used as the log tag for every message in this class.
	 */
	private String 	simpleTag(){
		return getClass().getSimpleName();
	}
}
