// Stand-in for React Native's ReactContext: the host activity and its lifecycle for the modules, and events sent to JS,
// which are kept (getEmittedEvents) since no JS runs here to receive them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final List<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final List<EmittedEvent> mEmittedEvents = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Only the device event emitter is a JS module here. */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> mEmittedEvents.add(new EmittedEvent(eventName, data));
        return jsInterface.cast(emitter);
    }

    /** The stand-in's context is made together with its modules, so it is always ready for calls and events. */
    public boolean hasActiveCatalystInstance() {
        return true;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    /** Events emitted to JS so far, oldest first. */
    public List<EmittedEvent> getEmittedEvents() {
        return mEmittedEvents;
    }

    public static final class EmittedEvent {

        public final String eventName;
        public final Object data;

        EmittedEvent(String eventName, Object data) {
            this.eventName = eventName;
            this.data = data;
        }
    }
}
