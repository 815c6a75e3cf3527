package com.valrabex.account.components.core.business.common.http;

/**
 * 备注: 公用模块服务 API
 */
public interface CommonHttpApi {
    /**
     * 激活设备
     */
    static final String URL_DEVICE_ACTIVE = "uc/device/active";

    /**
     * 当前APP升级版本信息
     */
    static final String URL_APP_UPGRADE = "common/config/currentVersion";
}
