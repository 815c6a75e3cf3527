/*
 * Posts user-related events on the bus through EventBusUtil, each built from whatever
 * UserManager.get() holds at the moment of the call. Because an event carries that snapshot of the
 * user, the robot or the chat background URL, callers must update UserManager first and post
 * afterwards. Posting before the update delivers the old value to listeners.
 */
package com.valrabex.account.components.core.business.user.event;

import com.valrabex.account.components.core.business.user.event.config.UserConfigEvent;
import com.valrabex.account.components.core.business.user.event.info.UserInfoEvent;
import com.valrabex.account.components.core.business.user.event.login.UserLoginEvent;
import com.valrabex.account.components.core.business.user.event.robot.RobotInfoEvent;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.util.EventBusUtil;

/**
 * description: 用户事件工具类
 */
public class UserEventUtil {

    /**
     * Description: 构造并发事件.
     */
    public static void postUserLoginStateChangeEvent() {
        UserLoginEvent userLoginEvent = new UserLoginEvent(UserManager.get().getUser());
        EventBusUtil.post(userLoginEvent);
    }

    /**
     * Description: 构造并发事件.
     */
    public static void postUserInfoUpdateEvent() {
        UserInfoEvent userInfoEvent = new UserInfoEvent(UserManager.get().getUser());
        EventBusUtil.post(userInfoEvent);
    }

    /**
     * Description: 构造并发事件.
     */
    public static void postUserRobotInfoUpdateEvent() {
        RobotInfoEvent robotInfoEvent = new RobotInfoEvent(UserManager.get().getRobot());
        EventBusUtil.post(robotInfoEvent);
    }

    /**
     * Description: 用户配置发生变化的事件.
     */
    public static void postUserConfigChangeEvent() {
        UserConfigEvent userConfigEvent = new UserConfigEvent();
        // Only the chat background URL goes into the config event, which is created empty and then
        // filled through its setter before posting.
        userConfigEvent.setBackgroundUrl(UserManager.get().getChatBackgroundUrl());
        EventBusUtil.post(userConfigEvent);
    }
}
