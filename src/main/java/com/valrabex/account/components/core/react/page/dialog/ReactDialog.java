/*
 * Dialog whose content is a React Native root view rendering the route given to setRouteParams.
 * setRouteParams has to run before show, because show registers the dialog in ReactDialogKeeper
 * under that route, and the route and JSON parameters also form the start bundle when the content
 * is created. dismiss unmounts the React app and frees both the keeper entry and the route's slot
 * in ReactNavigationModule.modalGroup, which is what lets ReactDialogLauncher show that route
 * again.
 */
package com.valrabex.account.components.core.react.page.dialog;

import android.app.Activity;

import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.valrabex.account.components.core.app.dialog.NuanBaseDialog;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.components.core.react.packages.modules.ReactNavigationModule;
import com.valrabex.account.components.core.react.page.basic.ReactDialogKeeper;
import com.valrabex.account.components.core.react.util.ReactBundleUtil;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ReactDialog extends NuanBaseDialog implements ReactConstant {
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private String mRouteName;
    private String mRouteJsonParams;

    public ReactDialog(Activity context) {
        super(context);
    }

    public ReactDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreateInitWindow() {
        super.onCreateInitWindow();
    }

    @Override
    protected void onCreateInitContent() {
        // Casts the application context to ReactApplication, so the host application must
        // implement it; the dialog runs on the app's shared instance manager taken from its
        // ReactNativeHost.
        mReactInstanceManager = ((ReactApplication) getContext().getApplicationContext()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new RNGestureHandlerEnabledRootView(getContext());
        setContentView(mReactRootView);
        mReactRootView.startReactApplication(mReactInstanceManager
                , "nuannuan"
                , ReactBundleUtil.newStartBundle(mRouteName, mRouteJsonParams));
    }

    @Override
    public void show() {
        super.show();
        ReactDialogKeeper.putDialog(mRouteName, this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mReactRootView != null) {
            // Unmounting stops this root view's React component tree once the dialog is gone.
            mReactRootView.unmountReactApplication();
        }
        ReactDialogKeeper.removeDialog(mRouteName);
        ReactNavigationModule.modalGroup.remove(mRouteName);
    }

    @Override
    public void cancel() {
        super.cancel();
        ReactDialogKeeper.removeDialog(mRouteName);
    }

    public void setRouteParams(String route, String routeJsonParams) {
        this.mRouteName = TextUtil.filterNull(route);
        this.mRouteJsonParams = TextUtil.filterNull(routeJsonParams);
    }
}
