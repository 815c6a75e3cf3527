/*
 * Gives chat modeler listeners a base class with empty success hooks for each add, delete and
 * daily-sign operation, plus failure hooks for adding and deleting. Subclasses override only the
 * hooks they need, and any hook left alone does nothing when called.
 */
package com.valrabex.account.components.chat.page.main.modeler.impl;

import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.impl.modeler.ModelerSimpleCallback;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.DeleteChatMessageResult;
import com.valrabex.account.components.core.business.user.domain.DailySign;

/**
 * DATA types only the generic completion methods; the named hooks take fixed result types whatever
 * DATA is.
 */
public class ChatMessageModelerCallback<DATA> extends ModelerSimpleCallback<DATA> {
    /**
     * The empty body replaces the superclass behavior, so completion data is dropped unless a
     * subclass overrides this.
     */
    @Override
    public void onModelerCompleteData(DATA parms) {
    }


    /**
     * 添加账单聊天消息成功后回调
     */
    public void onAddBillMessageModelerComplete(AddChatMessageResult result) {

    }

    /**
     * 添加聊天消息失败回调
     */
    public void onAddChatMessageModelerFail(ExThrowable exThrowable) {

    }

    /**
     * 添加批量聊天消息成功后回调
     */
    public void onAddBillBatchMessageModelerComplete(AddChatMessageResult result) {

    }

    /**
     * 添加活动聊天消息成功后回调
     */
    public void onAddActiveChatMessageModelerComplete(AddChatMessageResult result) {

    }

    /**
     * 删除消息成功后回调
     */
    public void onDeleteChatMessageModerComplete(DeleteChatMessageResult result) {

    }

    /**
     * 删除消息失败回调
     */
    public void onDeleteChatMessageModelerFail(ExThrowable exThrowable) {

    }

    /**
     * 添加摇一摇聊天消息成功后回调
     */
    public void onAddShakeChatMessageModelerComplete(AddChatMessageResult result) {
    }

    @Override
    public void onModelerSectionData(boolean complete, DATA parms) {
        // Forwards both arguments unchanged, so this override adds no behavior of its own.
        super.onModelerSectionData(complete, parms);
    }

    /**
     * 添加经期消息成功后回调
     */
    public void onAddMenseChatMessageModelerComplete(AddChatMessageResult result) {

    }

    /**
     * 添加推送消息成功后回调
     */
    public void onAddPushChatMessageModelerComplete(AddChatMessageResult result) {

    }

    /**
     * 添加自定义聊天消息成功后回调
     */
    public void onAddCustomChatMessageModelerComplete(AddChatMessageResult result) {

    }

    /**
     * 每日签到成功后回调
     */
    public void onDailyUserSignModelerComplete(DailySign result) {

    }

}
