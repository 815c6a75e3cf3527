package com.valrabex.account.components.core.business.note.event.mode;

/**
 * 账单模式选择账单分类
 */
public class NoteSelectBillModeCateEvent extends NoteSelectModeCateEvent {
}
