/*
 * Callback contract with a single handler that receives a ChangedBillAccountEvent; implementers
 * decide how to react.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.ChangedBillAccountEvent;

/**
 * 账单发送切换账本EventBus
 */

public interface ChangedBillAccountListener {

    void onChangedBillAccountEvent(ChangedBillAccountEvent event);
}
