/*
 * Hosts a React Native root view inside a fragment and relays the fragment's lifecycle to the
 * application-wide ReactInstanceManager taken from the ReactApplication's ReactNativeHost.
 * Subclasses supply a route name, which is sent as the routeName initial prop when the "nuannuan"
 * app starts. The same name appears in log lines and in the componentDidAppear and
 * componentDidDisappear events emitted when visibility changes. onActivityCreatedInitContent uses
 * the manager stored by onActivityCreatedInitData. Pause, resume, destroy and activity results all
 * go to the shared manager, and activity results also go to UMShareAPI.
 */
package com.valrabex.account.components.core.react.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ex.sdk.android.utils.log.LogUtil;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.valrabex.account.components.core.app.page.fragment.NuanBaseFragment;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.components.core.react.util.WritableMapUtil;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.umeng.socialize.UMShareAPI;

/**
 * <pre>
 *     desc   : React基础Fragment
 * </pre>
 */
public abstract class NuanReactBaseFragment extends NuanBaseFragment implements ReactConstant {

    /**
     * Shared by every fragment in the process, because it comes from the application's
     * ReactNativeHost; it stays null if no application context was available.
     */
    protected ReactInstanceManager mReactInstanceManager;
    /**
     * Created per fragment; it mounts the JS app in onActivityCreatedInitContent and unmounts it
     * in onDestroy.
     */
    protected ReactRootView mReactRootView;

    @Override
    protected void onActivityCreatedSuperBefore(@Nullable Bundle savedInstanceState) {
        super.onActivityCreatedSuperBefore(savedInstanceState);
    }

    protected abstract String getRouteName();

    @Override
    protected void onActivityCreatedInitData() {
        // Without a context there is no ReactApplication to ask, so the manager is left unset.
        if (getContext() == null || getContext().getApplicationContext() == null) {
            return;
        }
        mReactInstanceManager = ((ReactApplication) getContext().getApplicationContext()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onActivityCreatedInitContent() {
        // The gesture-handler root view is used so that gesture handling works inside this screen.
        mReactRootView = new RNGestureHandlerEnabledRootView(getActivity());
        setContentView(mReactRootView);
        mReactRootView.startReactApplication(mReactInstanceManager, "nuannuan", getInitialProps());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (LogUtil.isOutput()) {
            LogUtil.i(simpleTag(), getRouteName() + "onPause");
        }
        // The manager is shared, so it is paused only when its current activity is this fragment's
        // activity; a fragment in a background activity then cannot pause the one in front.
        if (mReactInstanceManager != null && getActivity() != null
                && mReactInstanceManager.getCurrentReactContext() != null
                && mReactInstanceManager.getCurrentReactContext().getCurrentActivity() == getActivity()) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LogUtil.isOutput()) {
            LogUtil.i(simpleTag(), getRouteName() + "onResume");
        }
        if (mReactInstanceManager != null && getActivity() != null) {
            mReactInstanceManager.onHostResume(getActivity());
        }
    }

    @Override
    protected void onShowToUserChanged(final boolean showToUser, int uiShowChangeTime) {
        super.onShowToUserChanged(showToUser, uiShowChangeTime);

        // Both visibility changes go out as events carrying the route name, so the JS side can
        // tell which route appeared or disappeared.
        String eventName = showToUser ? "componentDidAppear" : "componentDidDisappear";
        try {
            // getCurrentReactContext returns null until the JS context exists, and the manager may
            // be unset; the resulting exception is caught so a visibility change never crashes the
            // fragment.
            mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, WritableMapUtil.newEventMap(getRouteName(), eventName));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each step has its own try so that a failing host destroy still lets the root view
        // unmount.
        try {
            mReactInstanceManager.onHostDestroy(getActivity());
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        try {
            mReactRootView.unmountReactApplication();
        } catch (Exception exp) {
            // ignored.
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
        if (getActivity() != null) {
            UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    private Bundle getInitialProps() {
        Bundle initialProps = new Bundle();
        initialProps.putString("routeName", getRouteName());
        return initialProps;
    }

    private void debugCode() {
    }

}
