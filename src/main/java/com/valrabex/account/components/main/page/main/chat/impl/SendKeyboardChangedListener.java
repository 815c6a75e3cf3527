/*
 * Callback contract with one handler that receives a KeyboardChangedEvent; implementers decide how
 * to respond.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.KeyboardChangedEvent;

/**
 * 发送键盘变化EventBus
 */

public interface SendKeyboardChangedListener {

    void onKeyboardChangedEvent(KeyboardChangedEvent event);

}
