/*
 * Loads and updates chat messages by chaining tasks through asyncTask, all under the caller's tag,
 * and reports each outcome through a ChatMessageModelerCallback. A full load queries the local
 * database first, falls back to the network when that yields nothing or fails, and then always
 * ends in a conversion task before the caller is notified. Each add request (bill, batch bill,
 * active, custom, menses, shake, push) sends a network request, then writes the returned user and
 * robot messages to the database, and then notifies the caller. When the server returns reply
 * messages, or the params carry both an id and a group id, the write goes through a
 * delete-and-insert of multi-reply records instead of a plain insert. Every database write has
 * empty callbacks, so its outcome never reaches the caller. The static flags in
 * ChatMessageConstans are shared state that a full load resets.
 */
package com.valrabex.account.components.chat.page.main.modeler;

import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.impl.modeler.MvpModeler;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.constant.ChatMessageConstans;
import com.valrabex.account.components.chat.page.main.modeler.async.LocalAsyncTaskHelper;
import com.valrabex.account.components.chat.page.main.modeler.db.ChatMessageAsyncDbHelper;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddActiveChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillBatchChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddCustomChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddMensesChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddPushChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddShakeChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.DeleteChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.http.ChatMessageAyncHttpTaskHelper;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatMessageModelerCallback;
import com.valrabex.account.components.chat.page.main.modeler.util.ChatMessageActiveReplyDefaultUtils;
import com.valrabex.account.components.core.business.user.manager.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no fields of its own; each public method starts an independent chain of tasks, and the
 * only state it touches outside the callbacks is the static flags in ChatMessageConstans and the
 * first-login flag in UserManager.
 */
public class MainChatModeler extends MvpModeler {

    /**
     * 获取所有的聊天消息
     *
     * @param tag
     * @param callback
     */
    public void asyncTaskAllChatMessage(final String tag, final ChatMessageModelerCallback<List<Object>> callback) {
        //在请求全部聊天消息方法中把 进入主页聊天界面新加的提示类给状态改回去
        ChatMessageConstans.IS_CHAT_BILL_ADDED = false;
        // These static flags are shared with other code, so every full load clears all of them
        // before any query starts, whatever the query's outcome.
        ChatMessageConstans.IS_CHAT_TIAOJIAO_TIPS_ADDED = false;
        ChatMessageConstans.IS_CHAT_SHAKE_TIPS_ADDED = false;
        //查询本地数据库
        asyncTask(tag, ChatMessageAsyncDbHelper.asyncChatAllMessageTask(), new ITaskCallback<List<ChatMessage>>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            // Gets the rows read by the local query task; the next step depends on whether any
            // rows came back.
            @Override
            public void onTaskResult(List<ChatMessage> result) {
                // A null callback also takes the network path, where the network result is dropped
                // at the callback check before any insert, so nothing is stored or reported.
                if (callback == null || ListUtil.isEmpty(result)) {
                    //查询网络数据
                    asyncHttpTaskAllChatMessage(tag, callback);
                } else {
                    // Local rows are passed to conversion in the order the query returns them;
                    // only the network path reverses its list.
                    asyncLocalConvertMessage(tag, result, callback);
                }
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                // A database failure is treated like an empty table: the same network fallback
                // runs, and the error itself is not reported.
                asyncHttpTaskAllChatMessage(tag, callback);
            }
        });
    }

    /**
     * 网络请求所有聊天消息
     *
     * @param tag
     * @param callback
     */
    private void asyncHttpTaskAllChatMessage(final String tag, final ChatMessageModelerCallback<List<Object>> callback) {
        //查询网络数据
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAsyncChatAllMessage(), new ITaskCallback<List<ChatMessage>>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(List<ChatMessage> result) {
                // Returning here skips the database insert as well, so a network result is saved
                // only when a callback is present.
                if (callback == null) {
                    return;
                }
                // The database insert keeps the server's list; the caller gets a reversed copy, so
                // the insert, which runs on its own thread, never sees the list change.
                insterAllChatMessage(tag, result);
                if (!ListUtil.isEmpty(result)) {
                    // For a server list [a, b, c], the insert receives [a, b, c] and conversion
                    // receives the new copy [c, b, a]; a null or empty list skips the copy and is
                    // passed on unchanged.
                    result = new ArrayList<>(result);
                    Collections.reverse(result);
                }
                // Every branch of the network path ends in conversion, so the caller hears back
                // only from the conversion task's result or failure.
                asyncLocalConvertMessage(tag, result, callback);
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                // A network failure is not passed on as a failure. Conversion runs on an empty list,
                // and the caller gets an empty list.
                asyncLocalConvertMessage(tag, new ArrayList<>(), callback);
            }
        });
    }

    /**
     * covert data 本地转换数据
     *
     * @param tag
     * @param result
     * @param callback
     */
    private void asyncLocalConvertMessage(final String tag, List<ChatMessage> result, final ChatMessageModelerCallback<List<Object>> callback) {
        //转换数据
        asyncTask(tag, LocalAsyncTaskHelper.exeuteCovertDataTask(result), new ITaskCallback<List<ChatMessage>>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            // This result is the converted list, not the list that was passed in; it is copied
            // into a List<Object> so the callback gets the type it expects.
            @Override
            public void onTaskResult(List<ChatMessage> result) {
                if (callback != null) {
                    // A fresh list is built each time, so the caller gets a non-null list even
                    // when conversion returns null or nothing; empty is reported as success, not
                    // failure.
                    List<Object> resultL = new ArrayList<>();
                    //本地网上成功了就直接返回本地网上的数据
                    if (!ListUtil.isEmpty(result)) {
                        resultL.addAll(result);
                    }
                    callback.onModelerCompleteData(resultL);
                }
            }

            // Conversion failure is the only way onModelerFailure can be reached on the load path,
            // because database and network failures were absorbed earlier.
            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onModelerFailure(throwable);
                }
            }
        });
    }

    /**
     * 设置价格 异步 新增聊天表示
     *
     * @param tag
     * @param params
     */
    public void asyncAddBillChatMessageTask(final String tag, final AddBillChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //新增账单
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddBillChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(AddChatMessageResult result) {
                // A null server result ends the chain silently: neither a completion nor a failure
                // callback is called.
                if (result == null || callback == null) {
                    return;
                }
                // With null params nothing is written to the database, but the result still goes
                // through conversion and reaches the caller.
                if (params != null) {
                    final String messageId = params.getId();
                    // The multi-reply path is taken if either check holds, for example when the
                    // server returned reply messages while params.getId() is empty, or when params
                    // has id "x" and group id "g" while the server returned none.
                    if (isDeleteChatMessageMultipleReply(result) || isAddChatMessageMultipleReplyAction(messageId, params.getGroupId())) {
                        //需要删除回复消息
                        deteleChatMessageMultipleReplyAndInsterChatMessage(tag, result);
                        //恢复需要重新设置id
                        if (isAddChatMessageMultipleReplyAction(messageId, params.getGroupId())) {
                            // Runs after the delete-and-insert task has been started, so the
                            // caller gets the id from params whenever both id and group id are
                            // non-empty, even when the server sent a different one.
                            result.setMsgId(messageId);
                        }
                    } else {
                        //直接添加
                        insterChatMessageTask(tag, result);
                    }
                }
                //直接转换数据
                asyncAddBillConvetMessage(tag, result, false, callback);

            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 批量设置价格 异步 新增聊天表示
     *
     * @param tag
     * @param params
     */
    public void asyncAddBillBatchChatMessageTask(final String tag, final AddBillBatchChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //批量新增账单
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddBillBatchChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(AddChatMessageResult result) {
                // Same flow as asyncAddBillChatMessageTask, differing in the request sent and in
                // passing true to conversion so the batch completion callback is used.
                if (result == null || callback == null) {
                    return;
                }
                if (params != null) {
                    final String messageId = params.getId();
                    if (isDeleteChatMessageMultipleReply(result) || isAddChatMessageMultipleReplyAction(messageId, params.getGroupId())) {
                        //需要删除回复消息
                        deteleChatMessageMultipleReplyAndInsterChatMessage(tag, result);
                        //恢复需要重新设置id
                        if (isAddChatMessageMultipleReplyAction(messageId, params.getGroupId())) {
                            // The id is restored from params by the same rule as for a single
                            // bill: only when both id and group id are non-empty.
                            result.setMsgId(messageId);
                        }
                    } else {
                        //直接添加
                        insterChatMessageTask(tag, result);
                    }
                }
                //直接转换数据
                asyncAddBillConvetMessage(tag, result, true, callback);
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * async Add BillConvet message covert data task 设置价格 异步 账单本地转换
     *
     * @param result
     * @param callback
     */
    private void asyncAddBillConvetMessage(final String tag, AddChatMessageResult result, final boolean isBatch, final ChatMessageModelerCallback<List<Object>> callback) {
        //转换数据
        asyncTask(tag, LocalAsyncTaskHelper.exeuteAddBillChatMessageDataTask(result), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            // isBatch was fixed by the caller and only chooses which completion callback gets the
            // converted result; the result itself is handled the same way.
            @Override
            public void onTaskResult(AddChatMessageResult result) {
                if (callback != null) {
                    if (isBatch) {
                        //批量
                        callback.onAddBillBatchMessageModelerComplete(result);
                    } else {
                        callback.onAddBillMessageModelerComplete(result);
                    }
                }
            }

            // A conversion failure arrives through the same callback as a failed add request, so
            // the caller cannot tell the two apart.
            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 添加激活聊天到网络
     *
     * @param tag
     * @param params
     */
    public void asyncAddActiveChatMessageTask(final String tag, final AddActiveChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //用户网络激活对话
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddActiveChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(AddChatMessageResult result) {
                // As with bills, a null result ends the chain without notifying the caller.
                if (result == null || callback == null) {
                    return;
                }
                if (params != null) {
                    final String messageId = params.getId();
                    // No merge call is needed on this branch because the delete-and-insert helper
                    // merges the result itself.
                    if (isDeleteChatMessageMultipleReply(result) || isAddChatMessageMultipleReplyAction(messageId, params.getGroupId())) {
                        //需要删除回复消息
                        deteleChatMessageMultipleReplyAndInsterChatMessage(tag, result);
                        //恢复需要重新设置id
                        if (isAddChatMessageMultipleReplyAction(messageId, params.getGroupId())) {
                            // Restores the caller's id by the same rule as the other add methods:
                            // only when both id and group id are non-empty.
                            result.setMsgId(messageId);
                        }
                    } else {
                        //直接添加
                        if (params != null && "0".equalsIgnoreCase(params.getSumRecord())) {
                            //只有是切换按钮才需要直接添加
                            //数据合并
                            chatMessageDataMerge(result);
                            //网络请求后直接插入到本地
                            insterChatMessageTask(tag, result);
                        }
                    }
                }
                // Clearing the first-login flag happens only on a successful response with sum
                // record "1"; the failure path below never clears it.
                if (params != null && "1".equalsIgnoreCase(params.getSumRecord())) {
                    //退出对话也需要把全局登陆判断设置成false
                    UserManager.get().clearIsFirstLogin();
                }
                // Any value other than "0", including "1", null or an unknown string, leads to the
                // default robot message check; for example null fails equalsIgnoreCase("0") and so
                // gets the check.
                if (params != null && !"0".equalsIgnoreCase(params.getSumRecord())) {
                    //不是通过切换按钮切换的，需要检查数据是否获取到了，没有获取到就需要使用默认的数据
                    checkIsUseDeafualtChatMessage(result);
                }
                //直接回调
                callback.onAddActiveChatMessageModelerComplete(result);
            }

            // A failed request is still reported as a completion, never through
            // onAddChatMessageModelerFail, with an empty result built here.
            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    // An empty result has no robot messages, so for any sum record other than "0"
                    // it is filled with the default robot messages; with "0" the caller receives
                    // it empty.
                    AddChatMessageResult result = new AddChatMessageResult();
                    if (params != null && !"0".equalsIgnoreCase(params.getSumRecord())) {
                        //不是通过切换按钮切换的，需要检查数据是否获取到了，没有获取到就需要使用默认的数据
                        checkIsUseDeafualtChatMessage(result);
                    }
                    //直接回调
                    callback.onAddActiveChatMessageModelerComplete(result);
                }
            }
        });
    }

    /**
     * 添加聊天按钮到网络
     *
     * @param tag
     * @param params
     */
    public void asyncAddCustomChatMessageTask(final String tag, final AddCustomChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //用户发送聊天到网络
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddCustomChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(AddChatMessageResult result) {
                // Unlike the bill and active methods, a null result here is reported to the caller
                // rather than dropped silently.
                if (callback == null) {
                    return;
                }
                // There is no multi-reply branch here: every non-null result is merged and
                // inserted, whatever the params hold.
                if (result != null) {
                    //数据合并
                    chatMessageDataMerge(result);
                    //网络请求后直接插入到本地
                    insterChatMessageTask(tag, result);

                    //直接回调
                    callback.onAddCustomChatMessageModelerComplete(result);
                } else {
                    // A null result is reported through the failure callback with an empty
                    // message, so the caller sees it exactly as it sees a failed request.
                    ExThrowable ex = new ExThrowable("");
                    //直接回调
                    callback.onAddChatMessageModelerFail(ex);
                }
            }

            // A failed request and a null result both turn into onAddChatMessageModelerFail.
            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 添加生理期聊天到网络
     *
     * @param tag
     * @param params
     */
    public void asyncAddMensesChatMessageTask(final String tag, final AddMensesChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //用户发送聊天到网络
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddMensesChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(AddChatMessageResult result) {
                // Follows the same steps as asyncAddCustomChatMessageTask; only the request and
                // the completion callback differ.
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    //数据合并
                    chatMessageDataMerge(result);
                    //网络请求后直接插入到本地
                    insterChatMessageTask(tag, result);

                    //直接回调
                    callback.onAddMenseChatMessageModelerComplete(result);
                } else {
                    // A null result becomes a failure with an empty message, as in the custom add
                    // method.
                    ExThrowable ex = new ExThrowable("");
                    //直接回调
                    callback.onAddChatMessageModelerFail(ex);
                }
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                // A request failure uses the same shared add-failure callback as every other add
                // method.
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 添加摇一摇结果到网络
     *
     * @param tag
     * @param params
     */
    public void asyncAddShakeChatMessageTask(final String tag, final AddShakeChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //优先关闭之前的摇一摇操作
        cancelByTag(tag);
        //用户发送聊天到网络
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddShakeChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            // cancelByTag is called with this tag before the request is queued, so a new shake
            // request is queued under the same tag that was just cancelled.
            @Override
            public void onTaskResult(AddChatMessageResult result) {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    if (params != null) {
                        final String messageId = params.getId();
                        // params.getId() is read again here, so it must return the same value as
                        // messageId for the id restored below to match the condition.
                        if (isDeleteChatMessageMultipleReply(result) || isAddChatMessageMultipleReplyAction(params.getId(), params.getGroupId())) {
                            //需要删除回复消息
                            deteleChatMessageMultipleReplyAndInsterChatMessage(tag, result);
                            //恢复需要重新设置id
                            if (isAddChatMessageMultipleReplyAction(params.getId(), params.getGroupId())) {
                                // Only when both id and group id are non-empty does the caller's
                                // id replace the server's.
                                result.setMsgId(messageId);
                            }
                        } else {
                            //直接添加
                            //网络请求后直接插入到本地
                            insterChatMessageTask(tag, result);
                        }
                    }

                    //直接回调
                    callback.onAddShakeChatMessageModelerComplete(result);
                } else {
                    // With null params the result still reaches the caller but is not written to
                    // the database; a null result becomes a failure here instead.
                    ExThrowable ex = new ExThrowable("");
                    //直接回调
                    callback.onAddChatMessageModelerFail(ex);
                }
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 添加推送结果到网络
     *
     * @param tag
     * @param params
     */
    public void asyncAddPushChatMessageTask(final String tag, final AddPushChatParams params, final ChatMessageModelerCallback<List<Object>> callback) {
        //用户发送聊天到网络
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteAddPushChatMessage(params), new ITaskCallback<AddChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            // Same flow as asyncAddShakeChatMessageTask, except that no earlier tasks are
            // cancelled first.
            @Override
            public void onTaskResult(AddChatMessageResult result) {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    //处理看是不是 多条回复消息
                    if (params != null) {
                        final String messageId = params.getId();
                        if (isDeleteChatMessageMultipleReply(result) || isAddChatMessageMultipleReplyAction(params.getId(), params.getGroupId())) {
                            //需要删除回复消息
                            deteleChatMessageMultipleReplyAndInsterChatMessage(tag, result);
                            //恢复需要重新设置id
                            if (isAddChatMessageMultipleReplyAction(params.getId(), params.getGroupId())) {
                                // Restores the caller's id under the same two-field rule as the
                                // other add methods.
                                result.setMsgId(messageId);
                            }
                        } else {
                            //直接添加
                            //网络请求后直接插入到本地
                            insterChatMessageTask(tag, result);
                        }
                    }

                    //直接回调
                    callback.onAddPushChatMessageModelerComplete(result);
                } else {
                    // A null push result is reported as a failure with an empty message.
                    ExThrowable ex = new ExThrowable("");
                    //直接回调
                    callback.onAddChatMessageModelerFail(ex);
                }
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onAddChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 删除聊天消息到网络
     *
     * @param tag
     * @param messageId
     */
    public void asyncDeleteChatMessageTask(final String tag, String messageId, final ChatMessageModelerCallback<List<Object>> callback) {
        //删除聊天消息到网络id
        asyncTask(tag, ChatMessageAyncHttpTaskHelper.exeuteDeleteChatMessage(messageId), new ITaskCallback<DeleteChatMessageResult>() {
            @Override
            public void onTaskPre() {
                //do nothing
            }

            @Override
            public void onTaskResult(DeleteChatMessageResult result) {
                if (callback == null) {
                    return;
                }
                // The local delete uses the id from the server's result, not the messageId
                // argument, so the two must match for the right row to go.
                if (result != null) {
                    //直接删除
                    deleteChatMessage(tag, result.getId());
                    // The caller is notified right after the delete task starts, without waiting
                    // for the database outcome.
                    callback.onDeleteChatMessageModerComplete(result);
                } else {
                    // A null delete result is reported through the delete-failure callback with an
                    // empty message.
                    ExThrowable ex = new ExThrowable("");
                    //直接回调
                    callback.onDeleteChatMessageModelerFail(ex);
                }
            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {
                if (callback != null) {
                    callback.onDeleteChatMessageModelerFail(throwable);
                }
            }
        });
    }

    /**
     * 检查是否需要使用默认的机器人聊天消息
     *
     * @param result
     */
    private void checkIsUseDeafualtChatMessage(AddChatMessageResult result) {
        // Shared by the success and failure paths of the active add. A null result is left alone.
        if (result == null) {
            return;
        }
        // Defaults are used only when the server sent no robot messages; a non-empty list, even
        // with one entry, is kept as it is.
        if (ListUtil.isEmpty(result.getRobotMsg())) {
            result.setRobotMsg(ChatMessageActiveReplyDefaultUtils.getDefaultRobotActiveReplyChatMessage());
        }
    }

    /**
     * 数据合并 回复数据，作为多条回复数据存入到聊天消息中去
     *
     * @param result
     */
    private void chatMessageDataMerge(AddChatMessageResult result) {
        // Attaches the whole reply list to the last robot message. For example, robot [r1, r2] and
        // reply [p1, p2] leave r1 unchanged and mark r2 as multi-reply with contents [p1, p2].
        if (result == null) {
            return;
        }
        // Both lists must be non-empty, so a result with replies but no robot messages keeps its
        // replies unattached and they are never stored.
        if (!ListUtil.isEmpty(result.getRobotMsg()) && !ListUtil.isEmpty(result.getReplyMsg())) {
            ChatMessage chatMessage = ListUtil.getItem(result.getRobotMsg(), ListUtil.size(result.getRobotMsg()) - 1);
            if (chatMessage != null) {
                chatMessage.setMuitpleReply(true);
                chatMessage.setMultipleReplyChatContentMessages(result.getReplyMsg());
            }
        }
    }

    /**
     * 是否存在回复批量聊天消息变化
     *
     * @param messageId
     * @param groupId
     * @return
     */
    private boolean isAddChatMessageMultipleReplyAction(String messageId, String groupId) {
        // Both strings must be non-empty: id "x" with group id "g" gives true, while id "x" with
        // an empty group id gives false.
        return !TextUtil.isEmpty(messageId) && !TextUtil.isEmpty(groupId);
    }

    /**
     * 是否存在删除回复批量聊天消息
     *
     * @param result
     * @return
     */
    private boolean isDeleteChatMessageMultipleReply(AddChatMessageResult result) {
        // A null result counts as having no replies, so a null cannot select the multi-reply path
        // by itself.
        if (result == null) {
            return false;
        }
        // A non-empty reply list is what marks the server's answer as a multi-reply update.
        return !ListUtil.isEmpty(result.getReplyMsg());
    }

    /**
     * 删除回复多条聊天消息并插入聊天消息
     *
     * @param tag
     * @param result
     */
    private void deteleChatMessageMultipleReplyAndInsterChatMessage(String tag, AddChatMessageResult result) {
        //数据合并
        chatMessageDataMerge(result);
        // Requires a non-null result; every caller checks for null before it gets here, and the
        // merge above returns early on null but does not stop this method.
        List<ChatMessage> chatMessages = new ArrayList<>();
        if (!ListUtil.isEmpty(result.getUserMsg())) {
            chatMessages.addAll(result.getUserMsg());
        }
        if (!ListUtil.isEmpty(result.getRobotMsg())) {
            // User messages go first, then robot messages, the same order as in
            // insterChatMessageTask; replies are stored only through the last robot message after
            // the merge.
            chatMessages.addAll(result.getRobotMsg());
        }
        //删除需要删除的回复多条聊天消息
        asyncTask(tag, ChatMessageAsyncDbHelper.asyncDeleteChatMessageMultpleReplyByIdAndInsterChatMessageTask(chatMessages), new ITaskCallback<Integer>() {
            @Override
            public void onTaskPre() {

            }

            // The count returned by the delete-and-insert is ignored, and a failure below is
            // ignored too, so the caller is never told whether it succeeded.
            @Override
            public void onTaskResult(Integer integer) {

            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {

            }
        });
    }

    /**
     * 删除chatMessageId对应的回复
     *
     * @param tag
     * @param chatMessageId
     */
    private void deleteChatMessage(String tag, String chatMessageId) {
        // Removes the local row by id. Both the result and any failure are ignored.
        asyncTask(tag, ChatMessageAsyncDbHelper.asyncDeleteChatMessageTask(chatMessageId), new ITaskCallback<Integer>() {
            @Override
            public void onTaskPre() {

            }

            @Override
            public void onTaskResult(Integer integer) {

            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {

            }
        });
    }

    /**
     * 直接插入聊天信息
     *
     * @param tag
     * @param result
     */
    private void insterChatMessageTask(String tag, AddChatMessageResult result) {
        // Does not merge by itself; callers that want replies kept must call chatMessageDataMerge
        // first, since reply messages are not added to this list.
        if (result == null) {
            return;
        }
        List<ChatMessage> chatMessages = new ArrayList<>();
        if (!ListUtil.isEmpty(result.getUserMsg())) {
            chatMessages.addAll(result.getUserMsg());
        }
        if (!ListUtil.isEmpty(result.getRobotMsg())) {
            chatMessages.addAll(result.getRobotMsg());
        }
        // Runs the insert even when both lists were empty, with an empty list.
        insterAllChatMessage(tag, chatMessages);
    }

    /**
     * 插入全部chatMessage
     *
     * @param tag
     * @param result
     */
    private void insterAllChatMessage(String tag, List<ChatMessage> result) {
        //直接添加
        asyncTask(tag, ChatMessageAsyncDbHelper.asyncInsertChatAllMessageTask(result), new ITaskCallback<Integer>() {
            // The whole-list insert task is the shared write step for the network load and for
            // every plain add; its result and failure are not passed to anyone.
            @Override
            public void onTaskPre() {

            }

            @Override
            public void onTaskResult(Integer integer) {

            }

            @Override
            public void onTaskFailure(ExThrowable throwable) {

            }
        });
    }
}
