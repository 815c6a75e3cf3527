/*
 * Builds POST task parameters for the two common endpoints by passing each path from CommonHttpApi
 * to HttpUtil.getBasePostHttpTaskParams, adding no request fields here.
 */
package com.valrabex.account.components.core.business.common.http;

import com.ex.android.http.params.HttpTaskParams;
import com.valrabex.account.components.core.http.basic.HttpUtil;

public class CommonHttpUtil implements CommonHttpApi {

    /*
     * 激活设备
     * */
    public static HttpTaskParams getDeviceActive() {
        return HttpUtil.getBasePostHttpTaskParams(URL_DEVICE_ACTIVE);
    }

    /*
     * 当前APP升级版本信息
     * */
    public static HttpTaskParams getAppUpgradeInfo() {
        return HttpUtil.getBasePostHttpTaskParams(URL_APP_UPGRADE);
    }
}
