/*
 * Checks that ExSharedPrefs values persist and that missing keys give defaults, using
 * Robolectric's application context. It also checks CommonPrefs' launch counter and its daily
 * redpoint flag. Values written through one instance are read back through a second instance on
 * the same name, and the editor path with commit is covered alongside the put helpers.
 */
package com.ex.android.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.valrabex.account.components.core.prefs.CommonPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExSharedPrefsTest {

    @Test
    public void valuesSurviveANewInstanceAndMissingKeysGiveDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        ExSharedPrefs prefs = new ExSharedPrefs(context, "prefs_test");
        prefs.putString("s", "text");
        prefs.putInt("i", 7);
        prefs.putBoolean("b", true);
        prefs.editor().putLong("l", 9L).commit();

        // A fresh instance on "prefs_test" sees all four values, so they are not held only by the
        // first object.
        ExSharedPrefs again = new ExSharedPrefs(context, "prefs_test");
        assertEquals("text", again.getString("s"));
        assertEquals(7, again.getInt("i"));
        assertTrue(again.getBoolean("b"));
        assertEquals(9L, again.getLong("l"));
        // Missing keys give "", 0, 0L and false, while the two-argument getString returns the
        // caller's default.
        assertEquals("", again.getString("none"));
        assertEquals(0, again.getInt("none"));
        assertEquals(0L, again.getLong("none"));
        assertFalse(again.getBoolean("none"));
        assertEquals("def", again.getString("none", "def"));
    }

    @Test
    public void commonPrefsKeepsTheLaunchCountAndTodaysRedpoint() {
        // init is called before get, which hands back the instance used below.
        CommonPrefs.init(RuntimeEnvironment.getApplication());
        CommonPrefs prefs = CommonPrefs.get();
        int before = prefs.getAppLaunchCount();
        prefs.appLaunchCountIncrement();
        assertEquals(before + 1, prefs.getAppLaunchCount());

        // "20000101" is a day other than today, so the check is false; saving today's date as
        // formatted by formatyyyyMMdd makes it true.
        prefs.saveLauncherAddRedpointTime("20000101");
        assertFalse(prefs.isCurDayLauncherAddRedpointSame());
        prefs.saveLauncherAddRedpointTime(CalendarUtil.formatyyyyMMdd(System.currentTimeMillis()));
        assertTrue(prefs.isCurDayLauncherAddRedpointSame());
    }
}
