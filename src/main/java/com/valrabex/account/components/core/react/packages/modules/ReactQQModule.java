/*
 * Native module registered under the JS name QQUtil, so existing JS calls to that name still find
 * a module; it declares no methods itself.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.facebook.react.bridge.ReactApplicationContext;

import javax.annotation.Nonnull;

/**
 * Description: QQ 模块 (JS 名与旧模块 QQUtil 相同); 没有原生方法
 */
public class ReactQQModule extends ReactBaseJavaModule {

    public ReactQQModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "QQUtil";
    }
}
