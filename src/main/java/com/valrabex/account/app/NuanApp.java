/*
 * Application entry point that configures the libraries and app managers at process start, in a
 * fixed order driven from onCreate. attachBaseContext installs MultiDex first. onCreate then
 * stores a static context, turns library debug output off and runs initNuanFramework, whose steps
 * share that static context and the storage set up first. Page config, image loading and React run
 * only in the main process; the other steps run in each process that creates this Application. A
 * default uncaught-exception wrapper is installed last, so it wraps whatever handler the earlier
 * steps left in place.
 */
package com.valrabex.account.app;

import android.content.Context;
import android.content.DialogInterface;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;

import com.androidex.imageloader.fresco.FrescoHelper;
import com.blankj.utilcode.util.Utils;
import com.ex.android.app.context.ExApplication;
import com.ex.android.app.lifecycler.AppLifecycler;
import com.ex.android.app.page.container.PageConfig;
import com.ex.android.config.ExAndroidConfig;
import com.ex.android.http.task.HttpTask;
import com.ex.android.http.task.HttpTaskClient;
import com.ex.android.statusbar.StatusBarManager;
import com.ex.sdk.android.expermissions.ExEasyPermissions;
import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.env.ExEasyPermissionsEnv;
import com.ex.sdk.android.expermissions.ui.appsettings.ExAppSettingsDialog;
import com.ex.sdk.android.expermissions.ui.rationale.listener.ExBaseRationaleDialogClickListener;
import com.ex.sdk.android.sqkbad.core.SqkbOutAdManager;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.ex.sdk.android.utils.config.ExAndroidUtilsConfig;
import com.ex.sdk.android.utils.device.StorageUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.ex.sdk.java.config.ExJavaConfig;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.modeler.db.AppDaoManager;
import com.valrabex.account.components.core.analysis.umeng.UmengAgent;
import com.valrabex.account.components.core.business.chat.prefs.ChatPrefs;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.constants.AppInfoConstant;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.components.core.http.basic.lisn.NuanHttpTaskExeListener;
import com.valrabex.account.components.core.http.basic.lisn.NuanHttpTaskNetworkListener;
import com.valrabex.account.components.core.manager.actlife.AppForegroundMgr;
import com.valrabex.account.components.core.manager.deviceid.DeviceIdManager;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.core.react.host.NuanReactNativeHost;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLifecycler;
import com.valrabex.account.components.core.react.storage.compat.ReactCompatStorageManager;
import com.valrabex.account.components.core.widget.tiper.NuanPageTipBuilder;
import com.valrabex.account.components.core.widget.toast.NuanToast;
import com.valrabex.account.components.main.page.splash.onlineconfig.OnlineConfigManager;
import com.valrabex.account.permission.PermissionsDialogManager;
import com.valrabex.account.push.util.PushUtils;
import com.valrabex.account.util.FrescoInitUtil;
import com.valrabex.susliks.core.Susliks;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;

import java.util.concurrent.TimeoutException;

public class NuanApp extends ExApplication implements ReactApplication {

	/**
	 * Set at the start of onCreate and never cleared; getContext and getOnlineConfigManager return
	 * null if called before that.
	 */
	private static Context sContext;
	/**
	 * Created lazily by getReactNativeHost and reused for every later call.
	 */
	private ReactNativeHost mReactNativeHost;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes in secondary dex files
		// can be loaded by the init steps that follow.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before the other steps because the permission dialog factory and
		// getOnlineConfigManager read the context through the static getContext.
		initStaticContext();
		initBaseFramework();
		initNuanFramework();
		StatusBarManager.getInstance().setStatusbarEnable(true);
	}

	private void initStaticContext() {
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * 初始化基础框架
	 */
	private void initBaseFramework() {
		// Debug and log flags are switched off for each library before any other initialisation
		// runs.
		ExJavaConfig.setDebug(false);
		ExAndroidUtilsConfig.setDebug(false);
		LogUtil.setOutput(false);
		ExAndroidConfig.setDebug(false);
	}

	/**
	 * 初始化应用框架
	 */
	private void initNuanFramework() {
		// Storage is set up first so it is in place before initHttpTask asks StorageUtil for its
		// cache subdirectory.
		initStorage();                                              //初始化存储
		initManagers();                                             //初始化其它管理器
		initHttpTask();                                             //httptask模块
		initAnalysis();                                             //分析模块，比如友盟等
		initEasyPermissions();
		initGreenDao();
		Utils.init(this);
		//只在主进程执行
		if (AppInfoUtil.isMainProcess(this)) {
			initPageConfig();
			initImageLoader();                                      //Fresco图片加载器
			initReact();                                            //react
		}
		// Push and the ad manager are initialised in every process, outside the main-process
		// check.
		initPush();
		initOutAdManager(this);
		// Must stay last so the wrapper captures any default handler installed by earlier steps,
		// such as the crash reporter.
		handleFinalizeTimeoutException();
	}

	private void initManagers() {
		DeviceIdManager.init(this);
		UserManager.init(this);
		NoteManager.init(this);
		CommonPrefs.init(this);
		ChatPrefs.init(this);
		ReactCompatStorageManager.init(this);                       //react的存储管理器
		// get() depends on the init call on the line above having already run.
		ReactCompatStorageManager.get().startCompatStorageVersion1600();   //版本兼容, 主线程执行
	}

	/**
	 * 初始化存储
	 */
	private void initStorage() {
		StorageUtil.initAppHomeDir(this, null);
	}

	/**
	 * 初始化页面配置
	 */
	private void initPageConfig() {
		AppLifecycler.get().addListener(new NuanAppLifecycler());
		AppLifecycler.get().addListener(AppForegroundMgr.getInstance());
		// Both listeners are added before AppLifecycler is registered, so they receive callbacks
		// from the first activity onward.
		registerActivityLifecycleCallbacks(AppLifecycler.get());
		PageConfig.setCommonTipBuilder(new NuanPageTipBuilder());
	}

	/**
	 * 初始化httptask模块
	 */
	private void initHttpTask() {
		HttpTask.setHttpTaskClient(HttpTaskClient.newHttpTaskClient(5, 10000, null));
		HttpTask.setCacheDir(StorageUtil.getAppCacheDirSubDir("httptask", false));
		HttpTask.setHttpTaskNetworkListener(new NuanHttpTaskNetworkListener(this));
		HttpTask.setDebug(false);
		// One listener instance serves two roles: it observes every HttpTask execution and is also
		// registered as a global response handler of NuanJsonListener.
		NuanHttpTaskExeListener exeListener = new NuanHttpTaskExeListener();
		HttpTask.addHttpTaskExeListener(exeListener);   //请求监听器listener
		NuanJsonListener.addRespHandler(exeListener);   //全局json解析器
	}

	/**
	 * 初始化多媒体控件库
	 */
	private void initImageLoader() {
		//初始化失败时重试一次
		try {
			// If the first init throws, it is called once more; a second failure is not caught and
			// propagates out of onCreate.
			SoLoader.init(this, false);
		} catch (Exception e) {
			SoLoader.init(this, false);
		}
		// Fresco setup runs only after SoLoader.init has returned normally.
		FrescoInitUtil.initFrescoConfig(this);
	}

	private void initPush() {
		PushUtils.initPush(this, true);
	}

	/**
	 * 初始化分析SDK
	 */
	private void initAnalysis() {
		//Susliks
		initSusliks();
		//友盟
		initUmeng();
		//腾讯bugly
		initBugly();
	}

	/**
	 * 初始化Susliks
	 */
	private void initSusliks() {
		Susliks.setDebugMode(false);
		Susliks.start(this, false);
	}

	/**
	 * 初始化友盟SDK
	 */
	private void initUmeng() {
		//umeng analysis
		UmengAgent.startWithConfigure(this, "YOUR_UMENG_APP_KEY", AppInfoConstant.APP_APK_CHANNEL_NAME);
		UmengAgent.turnOn(true);
		UmengAgent.setIsDeubg(false);

		//umeng social share
		PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
				"https://api.weibo.com/oauth2/default.html");
	}

	/**
	 * 初始化bugly
	 */
	private void initBugly() {
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
		strategy.setUploadProcess(true);
		strategy.setAppChannel(AppInfoConstant.APP_APK_CHANNEL_NAME);
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
		// Native crash reporting is turned off right after init, which leaves Java crash reporting
		// active.
		CrashReport.closeNativeReport();
	}

	private void initEasyPermissions() {
		// The environment tells the permissions library how to build its two dialogs. Both come
		// from PermissionsDialogManager, and the button label is taken from string resources
		// through the static context.
		ExEasyPermissions.init(new ExEasyPermissionsEnv() {
			@Override
			public AlertDialog createRationaleDialog(Context context, ExRationaleDialogConfig config, String msg, ExBaseRationaleDialogClickListener yesListener, ExBaseRationaleDialogClickListener noListener) {
				// Rationale dialog: the library's own yes and no listeners fill the first listener
				// pair, the DialogInterface pair is null, and the positive label is go_granted.
				return PermissionsDialogManager.getInstance().getAlertDialog(context, msg, config.isShowCloseButton, yesListener, noListener, null, null, NuanApp.getContext().getString(R.string.go_granted));
			}

			@Override
			public AlertDialog createAppSettingsDialog(Context context, ExAppSettingsDialog config, String title, String rationaleMsg, boolean showCloseButton, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
				// Settings dialog: the reverse arrangement, with the DialogInterface listeners in
				// the second pair and go_setting as the label.
				return PermissionsDialogManager.getInstance().getAlertDialog(context, rationaleMsg, showCloseButton, null, null, yesListener, noListener, NuanApp.getContext().getString(R.string.go_setting));
			}
		});
	}

	/**
	 * 初始化GreenDao
	 */
	private void initGreenDao() {
		// Any exception from setting up the database is caught and dropped, so startup continues
		// without it.
		try {
			AppDaoManager.getInstance().init(this);
			// Calling getDaoMaster here means any failure it throws is caught by the surrounding
			// try during startup.
			AppDaoManager.getInstance().getDaoMaster();
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化sqkb 联盟
	 */
	private void initOutAdManager(NuanApp nuanApp) {
		SqkbOutAdManager.getInstance().init(nuanApp);
	}

	public static OnlineConfigManager getOnlineConfigManager() {
		return OnlineConfigManager.getInstance(getContext());
	}

	private void initReact() {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		registerActivityLifecycleCallbacks(new ReactActivityLifecycler());
		// Forces creation of the host in the main process; in other processes the first
		// getReactNativeHost call creates it.
		mReactNativeHost = getReactNativeHost();
	}

	@Override
	public ReactNativeHost getReactNativeHost() {
		// Lazy creation; the same NuanReactNativeHost instance is returned to every later caller.
		if (mReactNativeHost == null) {
			mReactNativeHost = new NuanReactNativeHost(this);
		}
		return mReactNativeHost;
	}

	private void handleFinalizeTimeoutException() {
		final Thread.UncaughtExceptionHandler exceptionHandler =
				Thread.getDefaultUncaughtExceptionHandler();
		// Example: a TimeoutException on thread "FinalizerWatchdogDaemon" is dropped, so the
		// process does not die from it. A TimeoutException on any other thread, or any other
		// exception on that thread, goes to the captured handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			if (!(thread.getName().equals("FinalizerWatchdogDaemon") &&
					e instanceof TimeoutException)) {
				exceptionHandler.uncaughtException(thread, e);
			}
		});
	}

	/**
	 * Static cleanup: closes the database connection, clears Fresco's memory cache and releases
	 * both toast helpers, without needing an instance.
	 */
	public static void release(){
		AppDaoManager.closeConnection();
		FrescoHelper.clearMemoryCache();
		ToastUtil.release();
		NuanToast.release();
	}
}
