/*
 * Sends device shakes and screenshots to JavaScript as device events and ties both listeners to
 * the host lifecycle. The constructor registers for lifecycle callbacks and starts the shake
 * detector immediately. onHostResume restarts the detector and rebuilds the screenshot observer
 * against the main activity's content resolver, while onHostDestroy stops the detector and drops
 * the observer. Shake events pass a guard requiring an active catalyst instance; screenshot events
 * are emitted without that check.
 */
package com.valrabex.account.nativeModule.handler;

import android.content.Context;
import android.hardware.SensorManager;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.valrabex.account.MainActivity;
import com.valrabex.account.nativeModule.handler.capture.CaptureScreenObserver;
import com.valrabex.account.nativeModule.handler.shake.CustomShakeDetector;

import javax.annotation.Nonnull;

@ReactModule(name = RNAppHandler.NAME)
public class RNAppHandler extends ReactContextBaseJavaModule implements CaptureScreenObserver.IScreenshotCallBack, LifecycleEventListener {
    protected static final String NAME = "RNAppHandler";

    private CaptureScreenObserver mCaptureScreenObserver;

    /**
     * Created once and final; start and stop toggle it across lifecycle changes instead of
     * replacing it.
     */
    private final CustomShakeDetector mShakeDetector;

    public RNAppHandler(@Nonnull final ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
        mShakeDetector = new CustomShakeDetector(new CustomShakeDetector.ShakeListener() {

            @Override
            public void onShake() {
                // Shake events carry no payload; JavaScript listens for "ShakeEvent".
                sendEvent(reactContext, "ShakeEvent", null);
            }
        }, 1);
        mShakeDetector.start((SensorManager) reactContext.getSystemService(Context.SENSOR_SERVICE));
    }

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostResume() {
        // Shaking is listened to again after onHostDestroy stopped it.
        mShakeDetector.start((SensorManager) getReactApplicationContext().getSystemService(Context.SENSOR_SERVICE));
        // The first resume creates the observer. Later resumes unregister the old registration
        // first, so it is not registered twice before init binds it again.
        if (mCaptureScreenObserver == null) {
            mCaptureScreenObserver = new CaptureScreenObserver();
        } else {
            mCaptureScreenObserver.unregister();
        }
        // With no main activity instance, getContentResolver throws. The catch then leaves the
        // observer created but unregistered until the next resume.
        try {
            // Re-init with the content resolver of the current main activity
            mCaptureScreenObserver.init(MainActivity.getMainActInstance().getContentResolver(), this);
            //页面可见时重新注册监听
            mCaptureScreenObserver.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing does nothing, so both listeners keep running while the host is in the background.
     */
    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        mShakeDetector.stop();
        // Nulling the observer makes the next onHostResume build a fresh one.
        if (mCaptureScreenObserver != null) {
            mCaptureScreenObserver.unregister();
            mCaptureScreenObserver = null;
        }
    }

    /**
     * Payload keys are captureInfo, captureWidth and captureHeight. For example, a 1080 by 2340
     * shot gives captureWidth 1080 and captureHeight 2340.
     */
    private WritableMap createCaptureEventMap(final String captureInfo, final int captureWidth, final int CaptureHeight) {
        WritableMap captureScreenEventMap = Arguments.createMap();
        captureScreenEventMap.putString("captureInfo", captureInfo);
        captureScreenEventMap.putInt("captureWidth", captureWidth);
        captureScreenEventMap.putInt("captureHeight", CaptureHeight);
        return captureScreenEventMap;
    }

    private void sendCaptureScreenEvent(final String captureInfo, final int captureWidth, final int CaptureHeight) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onCaptureScreen", createCaptureEventMap(captureInfo, captureWidth, CaptureHeight));
    }

    /**
     * Callback from the screenshot observer, passed on unchanged as an "onCaptureScreen" event.
     */
    @Override
    public void screenshotTaken(final String captureInfo, final int captureWidth, final int captureHeight) {
        sendCaptureScreenEvent(captureInfo, captureWidth, captureHeight);
    }

    private void sendEvent(@Nonnull final ReactContext reactContext,
                           @Nonnull final String eventName,
                           @Nullable final WritableMap params) {
        // Without an active catalyst instance there is no JavaScript side to receive the event, so
        // the event is silently dropped.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }
}
