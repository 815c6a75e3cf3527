/*
 * Native module that declares no methods; its JS name is the simple class name, so renaming the
 * class changes the name JS must use.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.facebook.react.bridge.ReactApplicationContext;

import javax.annotation.Nonnull;

/**
 * Description: 社交分享模块; 没有原生方法
 */
public class ReactSnsShareModule extends ReactBaseJavaModule {

    public ReactSnsShareModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
