package com.valrabex.account.components.core.business.user.event.config;

/**
 * description: 用户配置变更Listener。
 */
public interface IUserConfigChangedListener {

    /**
     * description: 更新用户配置回调。
     *
     * @param userConfigEvent 用户配置发生变化触发的事件.
     */
    void onUserConfigChanged(UserConfigEvent userConfigEvent);
}
