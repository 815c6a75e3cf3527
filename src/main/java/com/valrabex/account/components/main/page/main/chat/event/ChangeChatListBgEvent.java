/*
 * Immutable event carrying the path or URL of the chosen chat list background, set once at
 * construction.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;

/**
 * A new chat list background picture.
 */
public class ChangeChatListBgEvent implements IKeepSource {

    private final String pathUrl;

    public ChangeChatListBgEvent(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getPathUrl() {
        return pathUrl;
    }
}
