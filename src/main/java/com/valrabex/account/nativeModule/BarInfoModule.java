/*
 * Exposes status bar and notch facts to JavaScript as blocking synchronous calls, so the
 * JavaScript thread waits for each result. Answers come from ImmersionBar measured against the
 * main activity instance. When that instance is null, the notch check reports false and the height
 * falls back to the plain status bar height.
 */
package com.valrabex.account.nativeModule;

import com.blankj.utilcode.util.BarUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.gyf.immersionbar.ImmersionBar;
import com.valrabex.account.MainActivity;

import javax.annotation.Nonnull;

public class BarInfoModule extends ReactContextBaseJavaModule {
    /**
     * The simple class name, "BarInfoModule", also serves as the module's JavaScript name.
     */
    private final String TAG = BarInfoModule.class.getSimpleName();

    public BarInfoModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Needs no activity: the answer depends only on what ImmersionBar reports for the device.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isSupportStatusBarDarkFont() {
        return ImmersionBar.isSupportStatusBarDarkFont();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isNotchScreen() {
        if (MainActivity.getMainActInstance() != null) {
            return ImmersionBar.hasNotchScreen(MainActivity.getMainActInstance());
        }
        return false;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getNotchHeight() {
        if (MainActivity.getMainActInstance() != null) {
            return ImmersionBar.getNotchHeight(MainActivity.getMainActInstance());
        }
        return BarUtils.getStatusBarHeight();
    }
}
