/*
 * Hosts one React Native route per activity. onCreateInitData reads the route name, gets the
 * instance manager and registers the page in ReactPageKeeper; onCreateInitContent then mounts the
 * bundle with that route and its JSON params, so it needs those fields set first. Lifecycle
 * callbacks are forwarded to the instance manager and turned into appear/disappear events for JS.
 * A result handed back by a page opened above is stored in onActivityResult and delivered as this
 * page's next appear event.
 */
package com.valrabex.account.components.core.react.page.activity;

import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.umeng.socialize.UMShareAPI;
import com.valrabex.account.components.core.app.page.activity.NuanBaseActivity;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.components.core.react.page.basic.ReactPageKeeper;
import com.valrabex.account.components.core.react.util.ReactBundleUtil;
import com.valrabex.account.components.core.react.util.WritableMapUtil;

/**
 * Des：React页面容器: 一个路由一个Activity (ReactActivityLauncher 启动)
 */
public class NuanReactActivity extends NuanBaseActivity implements ReactConstant, DefaultHardwareBackBtnHandler {

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private String mRouteName;
    /**
     * The result of the page that closed above this one, told to JS when this page appears again.
     */
    private WritableMap mResultEventMap;

    @Override
    protected void onCreateInitData() {
        mRouteName = getIntent().getStringExtra(INIT_ROUTE_NAME);
        mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        ReactPageKeeper.push(mRouteName, this);
    }

    @Override
    protected void onCreateInitTitle() {
    }

    @Override
    protected void onCreateInitContent() {
        // Gesture-handler root view so react-native-gesture-handler gestures work inside this
        // page.
        mReactRootView = new RNGestureHandlerEnabledRootView(this);
        setContentView(mReactRootView);
        mReactRootView.startReactApplication(mReactInstanceManager, APP_BUNDLE_NAME
                , ReactBundleUtil.newStartBundle(mRouteName, getIntent().getStringExtra(INIT_ROUTE_PARAMS)));
    }

    @Override
    protected void onCreateInitCompleted() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this, this);
        // Android delivers onActivityResult before onResume, so a stored result is ready here and
        // replaces the plain appear event.
        WritableMap eventMap = mResultEventMap != null ? mResultEventMap : WritableMapUtil.newEventMap(mRouteName, EVENT_COMPONENT_DID_APPEAR);
        // Cleared so the result is sent only once; later resumes send the plain appear event.
        mResultEventMap = null;
        emitEvent(EVENT_COMPONENT_DID_APPEAR, eventMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactInstanceManager.onHostPause(this);
        emitEvent(EVENT_COMPONENT_DID_DISAPPEAR, WritableMapUtil.newEventMap(mRouteName, EVENT_COMPONENT_DID_DISAPPEAR));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page from ReactPageKeeper by route name, matching the push in
        // onCreateInitData.
        ReactPageKeeper.pop(mRouteName);
        mReactInstanceManager.onHostDestroy(this);
        mReactRootView.unmountReactApplication();
    }

    /**
     * On the routes that handle back themselves (a form that asks first), JS is told and decides; elsewhere the
     * page closes.
     */
    @Override
    public void onBackPressed() {
        if (INTERCEPT_BACK_EVENT_ROUTES.contains(mRouteName)) {
            emitEvent(EVENT_BACK_PRESSED, WritableMapUtil.newEventMap(mRouteName, EVENT_BACK_PRESSED));
        } else {
            // React Native gives JS the back press first; if JS does not take it, it calls
            // invokeDefaultOnBackPressed, which closes the page.
            mReactInstanceManager.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        // Lets the share SDK receive results of the share or login screens it started from this
        // page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only results from pages started by ReactActivityLauncher and closed by
        // finishActivityByResult match both codes; other results are forwarded above but produce
        // no event.
        if (requestCode == ACTIVITY_REQUEST_CODE && resultCode == ACTIVITY_RESULT_CODE && data != null) {
            mResultEventMap = WritableMapUtil.newActivityResultEventMap(mRouteName, EVENT_COMPONENT_DID_APPEAR, data);
        }
    }

    private void emitEvent(String eventName, WritableMap eventMap) {
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        // The context is null while the bundle is still loading, and events emitted then are
        // dropped.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, eventMap);
        }
    }
}
