package com.valrabex.account.components.core.react.handler.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomShakeDetectorTest {

    private final SensorManager mSensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private final ShadowSensorManager mShadowSensorManager = shadowOf(mSensorManager);
    private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Test
    public void strongMovementsWithinTheWindowMakeOneShake() {
        mShadowSensorManager.addSensor(mAccelerometer);
        int[] shakes = {0};
        CustomShakeDetector detector = new CustomShakeDetector(() -> shakes[0]++, 2);
        detector.start(mSensorManager);

        move(0, 1.2f);      // held in the hand: no movement
        move(100, 3f);      // first movement
        move(150, 3f);      // same swing
        move(500, 3f);      // second movement: a shake
        assertEquals(1, shakes[0]);

        move(1000, 3f);
        move(5000, 3f);     // the window ran out: counting starts again
        assertEquals(1, shakes[0]);
        move(5300, 3f);
        assertEquals(2, shakes[0]);

        detector.stop();
        assertFalse(mShadowSensorManager.hasListener(detector));
    }

    private void move(long millis, float g) {
        mShadowSensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(mAccelerometer)
                .setTimestamp(millis * 1000000)
                .setValues(new float[]{0, 0, g * SensorManager.GRAVITY_EARTH})
                .build());
    }
}
