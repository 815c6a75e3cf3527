package com.valrabex.account.components.core.react.handler.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测: minShakes strong movements of the phone within SHAKE_WINDOW_MS make one shake.
 */
public class CustomShakeDetector implements SensorEventListener {

    /**
     * Acceleration (in g, gravity included) that counts as a shake movement; holding or walking stays well below.
     */
    private static final float SHAKE_FORCE_G = 2.2f;
    /**
     * One swing reports several strong samples; only the first within this time is counted.
     */
    private static final long MIN_MOVEMENT_INTERVAL_MS = 150;
    private static final long SHAKE_WINDOW_MS = 3000;

    public interface ShakeListener {
        void onShake();
    }

    private final ShakeListener mShakeListener;
    private final int mMinShakes;
    private SensorManager mSensorManager;
    private int mMovements;
    private long mFirstMovementMs;
    private long mLastMovementMs = -MIN_MOVEMENT_INTERVAL_MS;

    public CustomShakeDetector(ShakeListener shakeListener, int minShakes) {
        mShakeListener = shakeListener;
        mMinShakes = minShakes;
    }

    /**
     * Starts listening to the accelerometer; does nothing without one.
     */
    public void start(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            mSensorManager = sensorManager;
            mMovements = 0;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_FORCE_G) {
            return;
        }
        long nowMs = event.timestamp / 1000000;
        if (nowMs - mLastMovementMs < MIN_MOVEMENT_INTERVAL_MS) {
            return;
        }
        if (mMovements == 0 || nowMs - mFirstMovementMs > SHAKE_WINDOW_MS) {
            mMovements = 0;
            mFirstMovementMs = nowMs;
        }
        mLastMovementMs = nowMs;
        if (++mMovements >= mMinShakes) {
            mMovements = 0;
            mShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
