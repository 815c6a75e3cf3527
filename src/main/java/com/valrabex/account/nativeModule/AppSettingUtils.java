/*
 * React Native module that declares no bridge methods and only supplies a module name.
 */
package com.valrabex.account.nativeModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

public class AppSettingUtils extends ReactContextBaseJavaModule {

    public AppSettingUtils(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // The returned name includes the single quote characters themselves.
        return "'AppSettingUtils'";
    }
}
