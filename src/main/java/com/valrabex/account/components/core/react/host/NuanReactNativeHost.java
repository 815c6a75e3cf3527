/*
 * Configures the React Native host: developer support is always off, and the only package is
 * NuanReactPackage, which supplies the app's native modules to JS.
 */
package com.valrabex.account.components.core.react.host;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.valrabex.account.components.core.react.packages.NuanReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * React Native 宿主: 应用的原生模块包, 不开启开发者支持
 */
public class NuanReactNativeHost extends ReactNativeHost {

    public NuanReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // A one-element immutable list; another package must be added here for its modules to
        // reach JS.
        return Collections.singletonList(new NuanReactPackage());
    }
}
