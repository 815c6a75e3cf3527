/*
 * Immutable event with one flag, set at construction: true when the app may show notifications
 * after the change.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;

/**
 * The notification permission of the app changed.
 */
public class NotifyPermissionChangedEvent implements IKeepSource {

    private final boolean hasPermission;

    public NotifyPermissionChangedEvent(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }
}
