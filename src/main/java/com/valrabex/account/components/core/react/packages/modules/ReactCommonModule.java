/*
 * Registers as "RNBridge" and gathers general device and app actions for JavaScript. These include
 * opening the app store page and the notification or app settings screens, installing an APK from
 * a file URI, and reading brand, screen height, API host and device id. The Activity-launching
 * methods hop to the main thread through runOnUiThread. Failures there show a toast or reject the
 * promise, so no exception reaches the bridge.
 */
package com.valrabex.account.components.core.react.packages.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.ex.sdk.android.utils.device.DisplayUtil;
import com.ex.sdk.android.utils.device.PackageUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.manager.deviceid.DeviceIdManager;

import java.io.File;
import java.net.URI;

import javax.annotation.Nonnull;

/**
 * Common
 */
public class ReactCommonModule extends ReactBaseJavaModule {
    public ReactCommonModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void evaluateMarket() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!checkCurrentActivityRunning()) {
                    return;
                }
                try {
                    String appPkg = getCurrentActivity().getPackageName();

                    // Falls back to the fixed package id only when the Activity's package name is
                    // blank after trimming.
                    if (TextUtils.isEmpty(appPkg.trim())) {
                        appPkg = "com.valrabex.account";
                    }

                    Uri uri = Uri.parse("market://details?id=" + appPkg);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricts the intent to the package PackageUtil reports as the system
                    // market. If nothing handles it, startActivity throws, and the catch shows the
                    // "no app market found" toast.
                    intent.setPackage(PackageUtil.getOsAppMarketPackage());

                    getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(getCurrentActivity(), "未发现应用市场");
                }
            }
        });
    }

    @ReactMethod
    public void jumpNotifySetting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!checkCurrentActivityRunning()) {
                    return;
                }
                try {
                    Intent intent = new Intent();
                    // Three cases: API 26+ uses the platform package extra; API 21–25 use the
                    // "app_package" and "app_uid" extras; API 19 and lower open the app details
                    // page instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getCurrentActivity().getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0已上
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getCurrentActivity().getPackageName());
                        intent.putExtra("app_uid", getCurrentActivity().getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getCurrentActivity().getPackageName()));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getCurrentActivity(), "打开设置失败，请手动前往设置");
                }
            }
        });
    }

    @ReactMethod
    public void openSettings(Promise promise) {
        // Unlike the other launchers, there is no running check. If there is no current Activity,
        // activity.startActivity throws a NullPointerException, which is caught and sent as a
        // promise rejection.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    Activity activity = getCurrentActivity();
                    String packageName = getReactApplicationContext().getPackageName();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + packageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                    // stack and the recents list once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                    promise.resolve(true);
                } catch (Exception exception) {
                    promise.reject(new JSApplicationIllegalArgumentException("Could not open the Settings: " + exception.getMessage()));
                }
            }
        });
    }

    @ReactMethod
    public void getBrand(Promise promise) {
        try {
            // Lowercased so JavaScript can compare brand strings without caring about case. Any
            // exception, including one from filterNull's result, rejects the promise.
            promise.resolve(TextUtil.filterNull(Build.BRAND).toLowerCase());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getScreenHeight() {
        return DisplayUtil.getScreenHeight(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isDebug() {
        // The compared literal is "release", which equals none of the four names, so this returns
        // false.
        return "release".equals("debug") || "release".equals("beta") ||
                "release".equals("k8s_debug") ||
                "release".equals("k8s_qa_debug");
    }

    @ReactMethod
    public void installApp(String url) {
        try {
            // URI.create needs an absolute file: URI; a malformed or non-file URL throws, and the
            // catch only logs it.
            File outputFile = new File(URI.create(url));

            // Below API 24, the file is made world readable with chmod 755. waitFor makes the
            // installer start only after chmod has exited.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Grant permissions with chmod from terminal
                Runtime.getRuntime().exec(new String[]{"chmod", "755", outputFile.getPath()}).waitFor();
            }

            // Open a native dialog asking the user to install the package
            AppUtils.installApp(outputFile);
        } catch (Exception exception) {
            Log.i(getName(), exception.getLocalizedMessage());
        }
    }

    // 获取当前api域名
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getApiHost() {
        return HttpUtil.getApiDomain();
    }

    // 获取基本的 udid
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getUDID() {
        return DeviceIdManager.get().getDeviceId();
    }

    @ReactMethod
    public void log(String tag, String content) {
        if (LogUtil.isOutput()) {
            // Every message from JavaScript gets the "NavigationModule --- fromReact:" prefix
            // before its tag and is written only when LogUtil output is on.
            LogUtil.i("NavigationModule --- fromReact:" + tag, content);
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "RNBridge";
    }
}
