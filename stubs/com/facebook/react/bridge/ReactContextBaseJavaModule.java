// Stand-in for React Native's ReactContextBaseJavaModule: a native module that knows its ReactApplicationContext.
package com.facebook.react.bridge;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    /** Constants JS reads as properties of the module; none unless a module gives them. */
    @Nullable
    public Map<String, Object> getConstants() {
        return null;
    }
}
