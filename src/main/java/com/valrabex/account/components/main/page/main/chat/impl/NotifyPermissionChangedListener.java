/*
 * Callback contract with one handler receiving a NotifyPermissionChangedEvent; implementers decide
 * how to react to it.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.NotifyPermissionChangedEvent;

/**
 * 通知权限修改
 */

public interface NotifyPermissionChangedListener {
    public void onNotifyPermissionChanged(NotifyPermissionChangedEvent event);
}
