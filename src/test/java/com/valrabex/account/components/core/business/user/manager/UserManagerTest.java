package com.valrabex.account.components.core.business.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrabex.account.components.core.business.user.event.UserEventUtil;
import com.valrabex.account.components.core.business.user.event.login.UserLoginEvent;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    private final List<UserLoginEvent> mEvents = new ArrayList<>();

    @Subscribe
    public void onUserLoginChanged(UserLoginEvent event) {
        mEvents.add(event);
    }

    @After
    public void tearDown() {
        EventBusUtil.unregister(this);
    }

    @Test
    public void loginPostsLoggedInUserAndLogoutLeavesBlankUser() {
        UserManager.init(RuntimeEnvironment.getApplication());
        EventBusUtil.register(this);
        EventBusUtil.register(this);
        User user = new User();
        user.setUserId("42");
        user.setToken("tok-42");
        user.setGender("2");

        UserManager.get().login(user);
        UserEventUtil.postUserLoginStateChangeEvent();

        assertEquals(1, mEvents.size());
        assertTrue(mEvents.get(0).isLogin());
        assertEquals("42", mEvents.get(0).getUser().getUserId());
        assertTrue(UserManager.get().isLogin());
        assertTrue(UserManager.get().isGenderWoman());
        assertEquals("tok-42", UserManager.get().getToken());

        UserManager.get().logout();
        UserEventUtil.postUserLoginStateChangeEvent();

        assertEquals(2, mEvents.size());
        assertFalse(mEvents.get(1).isLogin());
        assertFalse(UserManager.get().isLogin());
        assertEquals("", UserManager.get().getUser().getUserId());
        assertEquals("tok-42", UserManager.get().getLogoutToken());
    }
}
