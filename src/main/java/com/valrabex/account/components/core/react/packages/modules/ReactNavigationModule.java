/*
 * Registers as "NavigationModule" and turns JavaScript route requests into native page changes.
 * Full pages are Activities opened through ReactActivityLauncher, and modals are dialogs shown
 * through ReactDialogLauncher and tracked by route name in ReactDialogKeeper. Every method runs
 * its work through runOnUiThread. Methods that need an Activity to launch from return silently
 * when the current one is missing or finishing, so JavaScript gets no error in that case.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.ex.sdk.android.utils.log.LogUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLifecycler;
import com.valrabex.account.components.core.react.page.basic.ReactDialogKeeper;
import com.valrabex.account.components.core.react.page.basic.ReactPageKeeper;
import com.valrabex.account.components.core.react.page.dialog.ReactDialog;
import com.valrabex.account.components.core.react.page.dialog.ReactDialogLauncher;
import com.valrabex.account.components.core.react.util.ReadableMapUtil;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.components.main.page.main.host.MainLauncher;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Description: 路由跳转
 */
public class ReactNavigationModule extends ReactBaseJavaModule {

    public static List<String> modalGroup = new ArrayList<>();

    public ReactNavigationModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void push(String routeName, ReadableMap params) {
        if (LogUtil.isOutput()) {
            // Logged on the bridge thread before the hop to the main thread, so the logged
            // Activity can differ from the one the launch uses.
            LogUtil.d("NavigationModule", "start activity route name = " + routeName + ", current activity = " + getCurrentActivity() + ", params = " + params);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!checkCurrentActivityRunning()) {
                    return;
                }
                new ReactActivityLauncher()
                        .setReactOpen(routeName, params)
                        .startActivity(getCurrentActivity());
            }
        });
    }

    @ReactMethod
    public void pop(String routeName, String resumeRouteName, ReadableMap params) {
        runOnUiThread(() -> {
            if (LogUtil.isOutput()) {
                LogUtil.d("NavigationModule", "finish activity route name = " + routeName + ", resume route name = " + resumeRouteName + ", current activity = " + getCurrentActivity() + ", params = " + params);
            }
            if (!checkCurrentActivityRunning()) {
                return;
            }
            // Closing the Activity and passing the resume route name and params onward are both
            // left to ReactActivityLauncher.finishActivityByResult.
            ReactActivityLauncher.finishActivityByResult(getCurrentActivity(), routeName, resumeRouteName, params);
        });
    }

    @ReactMethod
    public void popTo(String routeName) {
        runOnUiThread(() -> {
            // Has no Activity check; the unwinding to routeName depends only on the pages
            // ReactPageKeeper holds.
            ReactPageKeeper.popTo(routeName);
        });
    }

    @ReactMethod
    public void reset(String routeName, ReadableMap params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LogUtil.isOutput()) {
                    LogUtil.d("NavigationModule", "reset route name = " + routeName + ", params = " + params);
                }
                if (!checkCurrentActivityRunning()) {
                    return;
                }
                // routeName and params are only logged; the reset always opens the main page. It
                // is started before ReactActivityLifecycler.finishAllWithoutTopActivity runs.
                new MainLauncher()
                        .startActivity(getCurrentActivity());
                ReactActivityLifecycler.finishAllWithoutTopActivity();
            }
        });
    }

    @ReactMethod
    public void resetToMainTab(ReadableMap params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LogUtil.isOutput()) {
                    LogUtil.d("NavigationModule", "resetToMainTab current activity = " + getCurrentActivity());
                }
                if (!checkCurrentActivityRunning()) {
                    return;
                }
                new MainLauncher().startActivity(getCurrentActivity());
                // params is never read. The Activity kept is whatever MainActivity.getInstance()
                // returns when this runs, which happens after the MainLauncher start call.
                ReactActivityLifecycler.finishAllCreatedActivity(MainActivity.getInstance());
            }
        });
    }

    @ReactMethod
    public void showModal(ReadableMap params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // routeName is only filled in when logging is on, since it is used only for the
                // log lines.
                String routeName = null;
                ReactDialog dialog = null;
                if (LogUtil.isOutput()) {
                    routeName = ReadableMapUtil.getRouteName(params);
                    LogUtil.d("NavigationModule", "=======================================================================================================");
                    LogUtil.d("NavigationModule", "showModal route name = " + routeName + ", activity = " + getCurrentActivity() + ", params = " + params);
                }

                // dialog stays null when there is no running Activity, and the closing log then
                // shows "show dialog = null".
                if (checkCurrentActivityRunning()) {
                    dialog = new ReactDialogLauncher()
                            .setReactOpen(params)
                            .showDialog(getCurrentActivity());
                }

                if (LogUtil.isOutput()) {
                    LogUtil.d("NavigationModule", "showModal route name = " + routeName + ", show dialog = " + dialog);
                    LogUtil.d("NavigationModule", "=======================================================================================================");
                }
            }
        });

    }

    @ReactMethod
    public void dismissModal(ReadableMap params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read before the log check because the dismissal needs it whether or not logging
                // is on.
                String routeName = ReadableMapUtil.getRouteName(params);

                if (LogUtil.isOutput()) {
                    LogUtil.d("NavigationModule", "=======================================================================================================");
                    LogUtil.d("NavigationModule", "dismissModal route name = " + routeName + ", activity = " + getCurrentActivity() + ", params = " + params);
                    LogUtil.d("NavigationModule", "dismissModal route name = " + routeName + ", dismiss dialog = " + ReactDialogKeeper.getDialog(routeName));
                    LogUtil.d("NavigationModule", "=======================================================================================================");
                }
                // Has no Activity check; the dialog is found by route name in ReactDialogKeeper,
                // so dismissing works even when the current Activity is gone.
                ReactDialogKeeper.dismissDialog(routeName);
            }
        });
    }

    @Nonnull
    @Override
    public String getName() {
        return "NavigationModule";
    }

}
