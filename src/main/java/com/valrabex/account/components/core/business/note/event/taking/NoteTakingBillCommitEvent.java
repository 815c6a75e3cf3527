package com.valrabex.account.components.core.business.note.event.taking;

/**
 * 记账已提交事件
 */
public class NoteTakingBillCommitEvent {
}
