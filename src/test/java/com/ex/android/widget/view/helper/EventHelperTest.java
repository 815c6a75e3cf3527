/*
 * Tests two press-throttling helpers against Robolectric's main looper clock, which advance moves
 * forward without real waiting, so the intervals are exact.
 */
package com.ex.android.widget.view.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventHelperTest {

    @Test
    public void repeatHelperAcceptsOnlyAfterTheInterval() {
        RepeatEventHelper helper = new RepeatEventHelper(1000L);
        // Worked with 1000 ms: a press at 0 is accepted, repeats at 0 and 999 are rejected, and a
        // press at 1000 is accepted. The interval then restarts from that press.
        assertTrue(helper.performEvent());
        assertFalse(helper.performEvent());
        advance(999);
        assertFalse(helper.performEvent());
        advance(1);
        assertTrue(helper.performEvent());
        assertFalse(helper.performEvent());
    }

    @Test
    public void delayHelperNeedsASecondPressWithinTheInterval() {
        DelayEventHelper helper = new DelayEventHelper(2000L);
        // The first press only arms the helper; a second press 1500 ms later falls within 2000 ms
        // and succeeds.
        assertFalse(helper.performEvent());
        advance(1500);
        assertTrue(helper.performEvent());
        // after an exit press the next press starts over
        assertFalse(helper.performEvent());
        // 2500 ms exceeds the 2000 ms interval, so the armed press lapses: the next press returns
        // false and re-arms, and the one right after succeeds.
        advance(2500);
        assertFalse(helper.performEvent());
        assertTrue(helper.performEvent());
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
