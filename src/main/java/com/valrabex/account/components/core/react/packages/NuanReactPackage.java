/*
 * Exposes this app's native bridge modules to React Native. React Native calls createNativeModules
 * once per ReactApplicationContext, and each module registers under the name its getName returns
 * (for example "RNBridge" or "NavigationModule"). Every module gets the same context, which is how
 * each one reaches the current Activity and the application. No native view managers are
 * contributed, so JavaScript gets native functions and constants here but no custom native UI
 * components.
 */
package com.valrabex.account.components.core.react.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.valrabex.account.components.core.react.packages.modules.ReactBarInfoModule;
import com.valrabex.account.components.core.react.packages.modules.ReactCommonModule;
import com.valrabex.account.components.core.react.packages.modules.ReactConstantModule;
import com.valrabex.account.components.core.react.packages.modules.ReactNavigationModule;
import com.valrabex.account.components.core.react.packages.modules.ReactNoteManagerModule;
import com.valrabex.account.components.core.react.packages.modules.ReactQQModule;
import com.valrabex.account.components.core.react.packages.modules.ReactSnsShareModule;
import com.valrabex.account.components.core.react.packages.modules.ReactStatisticsModule;
import com.valrabex.account.components.core.react.packages.modules.ReactUmengModule;
import com.valrabex.account.components.core.react.packages.modules.ReactUserManagerModule;
import com.valrabex.account.components.core.react.packages.modules.ad.gdt.ReactGdtAdModule;

import java.util.ArrayList;
import java.util.List;

/**
 * react native 配置管理类
 */
public class NuanReactPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list tells React Native that this package adds no native view types.
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds fresh module instances bound to the given context, so modules from one
        // context are not reused by another.
        List<NativeModule> list = new ArrayList<>();

        // The constants module's getConstants supplies channel and device id values that
        // JavaScript reads as properties rather than calls.
        list.add(new ReactConstantModule(reactContext));

        list.add(new ReactQQModule(reactContext));
        list.add(new ReactCommonModule(reactContext));
        list.add(new ReactUmengModule(reactContext));
        list.add(new ReactStatisticsModule(reactContext));
        list.add(new ReactBarInfoModule(reactContext));
        list.add(new ReactNavigationModule(reactContext));
        list.add(new ReactSnsShareModule(reactContext));
        list.add(new ReactUserManagerModule(reactContext));
        list.add(new ReactNoteManagerModule(reactContext));

        // ad
        list.add(new ReactGdtAdModule(reactContext));

        return list;
    }
}
