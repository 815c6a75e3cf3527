/*
 * React Native package that hands the app's custom native modules to the bridge and contributes no
 * view managers. Each call to createNativeModules builds fresh module instances bound to the given
 * context.
 */
package com.valrabex.account.nativeModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.valrabex.account.nativeModule.handler.RNAppHandler;
import com.valrabex.account.nativeModule.statistics.RNStatistics;

import java.util.ArrayList;
import java.util.List;

public class CustomPackages implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Only modules added to this list are registered through this package. Each one is reached
        // from JavaScript by the name its own getName returns.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CommonConstant(reactContext));
        modules.add(new QQUtil(reactContext));
        modules.add(new RNBridge(reactContext));
        modules.add(new UMEventUtil(reactContext));
        modules.add(new RNStatistics(reactContext));
        modules.add(new RNAppHandler(reactContext));
        modules.add(new BarInfoModule(reactContext));
        return modules;
    }
}
