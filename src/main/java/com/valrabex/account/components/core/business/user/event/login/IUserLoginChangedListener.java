package com.valrabex.account.components.core.business.user.event.login;

/**
 * description: 用户登陆状态变化Listener。
 */
public interface IUserLoginChangedListener {

    /**
     * description: 用户登陆状态变化回调。
     *
     * @param userLoginEvent 登陆状态变化事件.
     */
    void onUserLoginChanged(UserLoginEvent userLoginEvent);

}
