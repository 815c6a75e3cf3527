// Stand-in for React Native's ReactNativeHost: holds the one ReactInstanceManager, made on first use from getPackages().
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    /** With developer support the real host loads JS from a packager server; this stand-in loads no JS either way. */
    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
