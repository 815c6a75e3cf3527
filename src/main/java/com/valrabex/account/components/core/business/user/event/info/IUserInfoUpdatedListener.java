package com.valrabex.account.components.core.business.user.event.info;

/**
 * description: 用户信息变更Listener。
 */
public interface IUserInfoUpdatedListener {

    /**
     * description: 更新用户信息回调。
     * @param userInfoEvent 用户信息发生变化触发的事件.
     */
    void onUserInfoUpdate(UserInfoEvent userInfoEvent);

}
