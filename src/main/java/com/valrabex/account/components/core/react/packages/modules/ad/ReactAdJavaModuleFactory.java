/*
 * Builds the concrete module that ReactDefAdModule wraps; it always returns a new ReactGdtAdModule
 * on the given React context.
 */
package com.valrabex.account.components.core.react.packages.modules.ad;

import com.facebook.react.bridge.ReactApplicationContext;
import com.valrabex.account.components.core.react.packages.modules.ad.gdt.ReactGdtAdModule;

public class ReactAdJavaModuleFactory {

    public static ReactAdJavaModule createReactAdJavaModule(ReactApplicationContext reactContext) {
        ReactAdJavaModule adJavaModule;

        adJavaModule = new ReactGdtAdModule(reactContext);

        return adJavaModule;
    }
}
