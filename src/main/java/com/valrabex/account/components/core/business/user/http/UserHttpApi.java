/*
 * Relative request paths for the user endpoints, shared as constants with every class that
 * implements this interface.
 */
package com.valrabex.account.components.core.business.user.http;

/**
 * description: 用户Http Path常量。
 *
 */
public interface UserHttpApi {

    String URL_DAILY_SIGN = "daySign/daySign/signInfo";
    String URL_BG_CONFIG = "user/config/config";
    String URL_MY_ROBOT = "robot/robot/getMyRobot";
    String URL_ONLINE_CONFIG = "common/init/config";
}
