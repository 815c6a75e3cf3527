package com.valrabex.account.components.core.manager.actlife;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrabex.account.mgr.activelife.CpActivityLifeMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** NuanApp registers AppForegroundMgr; the push side reads whether the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundMgrTest {

    @Test
    public void registeredMgrMakesPushBackgroundStateFollowActivities() {
        assertTrue(CpActivityLifeMgr.getInstance().isAppBackground());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(CpActivityLifeMgr.getInstance().isAppBackground());

        // switching to a second page keeps the app in the foreground
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertFalse(CpActivityLifeMgr.getInstance().isAppBackground());

        second.pause().stop();
        assertTrue(CpActivityLifeMgr.getInstance().isAppBackground());
    }
}
