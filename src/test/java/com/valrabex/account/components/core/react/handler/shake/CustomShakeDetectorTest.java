/*
 * Drives the chat tab's shake handling through a Robolectric accelerometer. It points the API at a
 * closed local port, logs a user in through the React user module, opens MainActivity, finds the
 * chat fragment and takes the shadow of its SoundPool. move() sends sensor events of a chosen
 * strength and time to every registered listener, and the number of shake-sound playbacks shows
 * how many shakes the detector reported. The sequence covers a resting reading, a swing repeated
 * 100 ms later, and a new swing after the main looper has been idled for 1500 ms.
 */
package com.valrabex.account.components.core.react.handler.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;

import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.main.page.main.chat.MainChatFragment;
import com.valrabex.account.components.main.page.main.host.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The phone shaken on the chat tab, whose detector counts each strong swing (minShakes 1) as a shake. */
@RunWith(RobolectricTestRunner.class)
public class CustomShakeDetectorTest {

    /**
     * Shared with move(), which sends every event through this manager's shadow.
     */
    private final SensorManager mSensors = (SensorManager) AppRunner.app().getSystemService(Context.SENSOR_SERVICE);
    /**
     * Added to the manager before MainActivity is built, so the chat's detector can find an
     * accelerometer to register on.
     */
    private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Test
    public void eachStrongSwingOnTheChatTabIsAShake() {
        System.setProperty(HttpUtil.KEY_API_DOMAIN, "http://127.0.0.1:9/"); // no server: the chat's calls fail at once
        shadowOf(mSensors).addSensor(mAccelerometer);
        AppRunner.react().invoke("ReactUserManagerModule", "login", "{\"token\":\"t-shake\",\"user_id\":\"5\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object chat = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainChatFragment).findFirst().get();
        // The field is read by name, so renaming mSoundPool in MainChatFragment breaks this test
        // at run time, not at compile time.
        ShadowSoundPool sound = shadowOf((SoundPool) ReflectionHelpers.getField(chat, "mSoundPool"));

        move(0, 1.2f);      // held in the hand: no movement
        assertEquals(0, sound.getResourcePlaybacks(R.raw.shake).size());
        move(100, 3f);      // a swing: a shake
        move(200, 3f);      // the same swing
        // Two strong readings 100 ms apart give one playback, so the second is not counted as a
        // new shake.
        assertEquals(1, sound.getResourcePlaybacks(R.raw.shake).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the chat's shake sound is over
        move(1700, 3f);     // the next swing
        assertEquals(2, sound.getResourcePlaybacks(R.raw.shake).size());
    }

    /**
     * Converts milliseconds to the nanoseconds of sensor timestamps (100 ms becomes 100,000,000)
     * and puts the whole acceleration on z as a multiple of standard gravity, so g 3 gives about
     * 29.4 m/s².
     */
    private void move(long millis, float g) {
        shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(mAccelerometer)
                .setTimestamp(millis * 1000000)
                .setValues(new float[]{0, 0, g * SensorManager.GRAVITY_EARTH})
                .build());
    }
}
