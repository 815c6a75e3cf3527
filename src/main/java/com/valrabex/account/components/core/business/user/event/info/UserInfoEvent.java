/*
 * Carries the User passed to its constructor to user info listeners; it has no setter, so the
 * value never changes afterwards.
 */
package com.valrabex.account.components.core.business.user.event.info;

import com.valrabex.account.components.core.domain.user.User;

/**
 * description: 用户信息发生变化触及的事件。
 */
public class UserInfoEvent {
    private User user;

    public UserInfoEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
