package com.valrabex.account.components.core.business.note.event.mode;

/**
 * 记账选择账单分类事件监听事件
 */
public interface INoteTakingSelectModeListener {

    /**
     * 账单模式选择收入分类
     */
    void onNoteTakingSelectIncomeModeCateClick(NoteSelectIncomeModeCateEvent event);

    /**
     * 账单模式选择支出分类
     */
    void onNoteTakingSelectExpendModeCateClick(NoteSelectExpendModeCateEvent event);

    /**
     * 账单模式选择账单分类
     */
    void onNoteTakingSelectBillModeCateClick(NoteSelectBillModeCateEvent event);
}
