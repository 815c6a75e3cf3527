/*
 * Logs in and out through ReactUserManagerModule, as the React pages do. A subscriber on the app's
 * event bus watches for UserLoginEvent. It registers only after the login, so it records only the
 * logout.
 */
package com.valrabex.account.components.core.business.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactInstanceManager;
import com.valrabex.account.AppRunner;
import com.valrabex.account.components.core.business.user.event.login.UserLoginEvent;
import com.valrabex.account.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The user as the React pages log in and out on the running app (NuanApp's UserManager). */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Filled on the bus's delivery of each UserLoginEvent; checked right after the invoke, as the
     * test expects delivery to be done by then.
     */
    private final List<UserLoginEvent> mEvents = new ArrayList<>();

    @Subscribe
    public void onUserLoginChanged(UserLoginEvent event) {
        mEvents.add(event);
    }

    @After
    public void tearDown() {
        // Keeps this test object from receiving events once the test is over.
        EventBusUtil.unregister(this);
    }

    @Test
    public void logoutIsPostedOnceAndLeavesABlankUserKeepingTheLogoutToken() {
        ReactInstanceManager react = AppRunner.react();
        // The login JSON's gender "2" is what isGenderWoman reports as true.
        react.invoke("ReactUserManagerModule", "login", "{\"token\":\"tok-42\",\"user_id\":\"42\",\"gender\":\"2\"}");
        assertTrue(UserManager.get().isGenderWoman());
        EventBusUtil.register(this);
        EventBusUtil.register(this); // a second register is ignored

        react.invoke("ReactUserManagerModule", "logout");

        // One event despite two registrations, and it is the logout.
        assertEquals(1, mEvents.size());
        assertFalse(mEvents.get(0).isLogin());
        assertFalse(UserManager.get().isLogin());
        // The user stays non-null but blank, while the token of the ended session stays readable
        // as the logout token.
        assertEquals("", UserManager.get().getUser().getUserId());
        assertEquals("tok-42", UserManager.get().getLogoutToken());
    }
}
