package com.valrabex.account.components.core.business.note.event.taking;

/**
 * 记账事件监听
 */
public interface INoteTakingListener {

    /**
     * 记账已提交
     */
    void onNoteTakingBillCommit(NoteTakingBillCommitEvent event);
}
