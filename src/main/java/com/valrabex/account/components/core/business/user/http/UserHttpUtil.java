/*
 * Builds GET request parameters for the user endpoints. Each method asks HttpUtil for base GET
 * parameters on one path from UserHttpApi, which this class implements so that the path constants
 * can be used unqualified.
 */
package com.valrabex.account.components.core.business.user.http;

import com.ex.android.http.params.HttpTaskParams;
import com.valrabex.account.components.core.http.basic.HttpUtil;

/**
 * description: 用户网络相关，工具类。
 *
 */
public class UserHttpUtil implements UserHttpApi {

    /**
     * description: 获取每日签到参数。
     *
     * @return 用户Http请求参数。
     */
    public static HttpTaskParams getDailySignInfo() {
        HttpTaskParams taskParams = HttpUtil.getBaseGetHttpTaskParams(URL_DAILY_SIGN);
        return taskParams;
    }
    /**
     * description: 背景配置参数。
     *
     * @return 用户Http请求参数。
     */
    public static HttpTaskParams getBackgroundConfig() {
        HttpTaskParams taskParams = HttpUtil.getBaseGetHttpTaskParams(URL_BG_CONFIG);
        // Only the background config request adds an extra query parameter: category is set to 10
        // on the params that HttpUtil returned.
        taskParams.addParam("category","10");
        return taskParams;
    }
    public static HttpTaskParams getUserChatRobotInfo() {
        HttpTaskParams taskParams = HttpUtil.getBaseGetHttpTaskParams(URL_MY_ROBOT);
        return taskParams;
    }
    /**
     * description: 获取OnLine参数。
     *
     * @return 用户Http请求参数。
     */
    public static HttpTaskParams getOnLineConfig() {
        HttpTaskParams taskParams = HttpUtil.getBaseGetHttpTaskParams(URL_ONLINE_CONFIG);
        return taskParams;
    }
}
