/*
 * Wraps the user after a login change; isLogin is false for a null user or for a user without a
 * token.
 */
package com.valrabex.account.components.core.business.user.event.login;

import com.valrabex.account.components.core.domain.user.User;

/**
 * description: 用户登陆状态变化触及的事件。
 */
public class UserLoginEvent {
    private User user;

    public UserLoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null && user.isLogin();
    }
}
