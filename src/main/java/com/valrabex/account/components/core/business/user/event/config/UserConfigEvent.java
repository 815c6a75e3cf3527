/*
 * Carries one changed setting, the background image URL, which stays null unless setBackgroundUrl
 * is called.
 */
package com.valrabex.account.components.core.business.user.event.config;

/**
 * description: 用户配置发生变化触及的事件。
 */
public class UserConfigEvent {
    private String backgroundUrl;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
