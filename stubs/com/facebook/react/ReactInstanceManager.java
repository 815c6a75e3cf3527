// Stand-in for React Native's ReactInstanceManager: builds the packages' native modules on one ReactApplicationContext,
// passes the host activity's lifecycle on, and lets a caller invoke a module's @ReactMethod by JS module and method name,
// as the JS side would through the bridge (no JS bundle runs here).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {

    private final ReactApplicationContext mReactContext;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private DefaultHardwareBackBtnHandler mDefaultBackButtonHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mModules.put(module.getName(), module);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onHostResume(Activity activity) {
        mReactContext.onHostResume(activity);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
        mDefaultBackButtonHandler = defaultBackButtonHandler;
        onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        mReactContext.onHostPause();
    }

    /** Only the activity the context runs on ends the host; another one's destroy leaves it as it is. */
    public void onHostDestroy(Activity activity) {
        if (activity == mReactContext.getCurrentActivity()) {
            mDefaultBackButtonHandler = null;
            mReactContext.onHostDestroy();
        }
    }

    /** The real manager hands results to modules that listen for them; no module of this app does. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** No JS handles the hardware back press here, so the default handling (the activity's own back) runs. */
    public void onBackPressed() {
        if (mDefaultBackButtonHandler != null) {
            mDefaultBackButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    public NativeModule getNativeModule(String moduleName) {
        return mModules.get(moduleName);
    }

    /**
     * Calls the @ReactMethod methodName of the module registered as moduleName, as the bridge does for a JS call.
     * Plain Java args (String, Double/Integer, Boolean, ReadableMap, Promise, null) are converted to the method's
     * parameter types; JS numbers become int, double or float as the method takes them. Returns what a synchronous
     * method returns (null for the others); an exception thrown by the method is thrown on.
     */
    public Object invoke(String moduleName, String methodName, Object... args) {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length != args.length) {
                throw new IllegalArgumentException(moduleName + "." + methodName + " takes " + types.length + " args, got " + args.length);
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = toParameter(types[i], args[i]);
            }
            try {
                return method.invoke(module, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName);
    }

    private static Object toParameter(Class<?> type, Object arg) {
        if (!(arg instanceof Number)) {
            return arg;
        }
        Number number = (Number) arg;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return number.doubleValue();
    }
}
