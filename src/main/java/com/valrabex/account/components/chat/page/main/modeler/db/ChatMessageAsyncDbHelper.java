/*
 * Builds the BaseAsyncDbTask objects that read and change the ChatMessage table. Each factory only
 * captures its arguments, and nothing touches the database until the caller runs
 * executeResultTask, syncTask or asyncTask. Every task fetches the session through AppDaoManager
 * at run time, so AppDaoManager.init must have been called first. Most tasks catch their own
 * exceptions and report 1 or true for success, and 0 or false for empty input or failure, so an
 * asyncTask caller usually gets onTaskResult even when the write failed.
 */
package com.valrabex.account.components.chat.page.main.modeler.db;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.ChatMessageDao;

import java.util.List;

/**
 * db 操作
 */
public class ChatMessageAsyncDbHelper {

    /**
     * ------------------------------ 聊天持久化 ----------------------------------------
     */

    /**
     * 获取所有的聊天信息
     */
    public static BaseAsyncDbTask<List<ChatMessage>> asyncChatAllMessageTask() {
        return new BaseAsyncDbTask<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> executeResultTask() {
                // Orders by creation time, ascending. Rows with the same time put the higher
                // ChatType first and then the lower Id, so the order is the same between reads.
                return AppDaoManager.getInstance().getDaoSession().getChatMessageDao().queryBuilder().
                        orderAsc(ChatMessageDao.Properties.CreateTime).
                        orderDesc(ChatMessageDao.Properties.ChatType).
                        orderAsc(ChatMessageDao.Properties.Id).
                        list();
            }
        };
    }

    /**
     * 批量替换聊天信息
     */
    public static BaseAsyncDbTask<Integer> asyncInsertChatAllMessageTask(List<ChatMessage> insertChartMessageList) {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {
                // A null or empty list returns 0 without opening the session.
                if (ListUtil.isEmpty(insertChartMessageList)) {
                    return 0;
                } else {
                    try {
                        // insertOrReplaceInTx writes the whole list in one transaction and
                        // replaces rows with the same key; an exception rolls the transaction back
                        // and yields 0.
                        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().insertOrReplaceInTx(insertChartMessageList);
                        return 1;
                    } catch (Exception E) {
                        E.printStackTrace();
                        return 0;
                    }
                }
            }
        };
    }

    /**
     * 删除所有聊天信息,用户登出后需要调用
     */
    public static BaseAsyncDbTask<Integer> asyncDeleteChatAllMessageTask() {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {
                try {
                    AppDaoManager.getInstance().getDaoSession().getChatMessageDao().deleteAll();
                    return 1;

                } catch (Exception E) {
                    E.printStackTrace();
                    return 0;
                }
            }
        };
    }

    /**
     * 删除rid在列表中、ChatType = 2 的用户消息
     */
    public static BaseAsyncDbTask<Integer> asyncDeleteUserChatMessageByFieldTask(List<String> ridStr) {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {
                if (ListUtil.isEmpty(ridStr)) {
                    return 0;

                } else {
                    try {
                        // Both where clauses must hold. For example, rids [r1, r2] remove user
                        // rows (ChatType "2") with rid r1 or r2 and leave ChatType "1" rows with
                        // those rids. The bulk delete does not detach entities, so objects already
                        // cached in the shared session are not evicted.
                        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().queryBuilder().
                                where(ChatMessageDao.Properties.Rid.in(ridStr)).
                                where(ChatMessageDao.Properties.ChatType.eq("2")).
                                buildDelete().executeDeleteWithoutDetachingEntities();
                        return 1;

                    } catch (Exception E) {
                        E.printStackTrace();
                        return 0;
                    }
                }
            }
        };
    }

    /**
     * 批量替换聊天信息
     */
    public static BaseAsyncDbTask<Integer> asyncInsertOrReplaceInTxChatMessageTask(List<ChatMessage> insertChartMessageList) {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {
                if (ListUtil.isEmpty(insertChartMessageList)) {
                    return 0;
                } else {
                    try {
                        // Same upsert as asyncInsertChatAllMessageTask: one transaction, in which
                        // rows with an existing key are replaced.
                        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().insertOrReplaceInTx(insertChartMessageList);
                        return 1;
                    } catch (Exception E) {
                        E.printStackTrace();
                        return 0;
                    }
                }
            }
        };
    }

    /**
     * 清除ChatType = 1 的多回复信息的多回复内容, 并且插入消息
     */
    public static BaseAsyncDbTask<Integer> asyncDeleteChatMessageMultpleReplyByIdAndInsterChatMessageTask(List<ChatMessage> chatMessagesList) {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {
                try {
                    ChatMessageDao chatMessageDao = AppDaoManager.getInstance().getDaoSession().getChatMessageDao();

                    // Only rows flagged as multiple-reply with ChatType "1" are loaded and
                    // rewritten.
                    List<ChatMessage> multpleReplyChatMessageList = chatMessageDao.queryBuilder().
                            where(ChatMessageDao.Properties.IsMuitpleReply.eq(true)).
                            where(ChatMessageDao.Properties.ChatType.eq("1")).list();

                    if (!ListUtil.isEmpty(multpleReplyChatMessageList)) {

                        for (ChatMessage chatMessage : multpleReplyChatMessageList) {

                            // Rows whose reply content is already null keep their flag, but the
                            // next upsert still writes them back unchanged.
                            if (chatMessage != null && chatMessage.getMultipleReplyChatContentMessages() != null) {
                                chatMessage.setIsMuitpleReply(false);
                                chatMessage.setMultipleReplyChatContentMessages(null);
                            }
                        }

                        // Cleared rows are written back before the new messages, so if an incoming
                        // message shares a key with a cleared row, the incoming version is the one
                        // that remains. The two upserts are separate transactions, so a failure in
                        // the second leaves the first applied and returns 0.
                        chatMessageDao.insertOrReplaceInTx(multpleReplyChatMessageList);
                    }

                    // 插入主动拉取到的消息
                    if (!ListUtil.isEmpty(chatMessagesList)) {
                        chatMessageDao.insertOrReplaceInTx(chatMessagesList);
                    }

                    return 1;

                } catch (Exception E) {
                    E.printStackTrace();
                    return 0;
                }
            }
        };
    }

    /**
     * 根据id删除聊天信息
     */
    public static BaseAsyncDbTask<Integer> asyncDeleteChatMessageTask(String id) {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {
                if (TextUtil.isEmpty(id)) {
                    return 0;
                } else {
                    try {
                        // Id.in with a single value deletes the rows with that id; an empty or
                        // null id returns 0 without a query.
                        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().queryBuilder()
                                .where(ChatMessageDao.Properties.Id.in(id))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                        return 1;

                    } catch (Exception E) {
                        E.printStackTrace();
                        return 0;
                    }
                }
            }
        };
    }

    /**
     * 更新主机器人信息
     */
    public static BaseAsyncDbTask<Boolean> asyncUpdateMainRobotTask(FriendInfoMessage friendInfoMessage) {
        return new BaseAsyncDbTask<Boolean>() {
            @Override
            public Boolean executeResultTask() {

                if (friendInfoMessage == null) {
                    return false;

                } else {

                    try {
                        ChatMessageDao chatMessageDao = AppDaoManager.getInstance().getDaoSession().getChatMessageDao();

                        // Loads every ChatType "1" row; an empty result counts as success.
                        List<ChatMessage> chatMessageList = chatMessageDao.queryBuilder().
                                where(ChatMessageDao.Properties.ChatType.eq("1")).
                                list();

                        if (ListUtil.isEmpty(chatMessageList)) {
                            return true;
                        }

                        for (ChatMessage chatMessage : chatMessageList) {
                            // 保证都更新id
                            if (chatMessage != null && chatMessage.getFriendInfo() == null) {
                                chatMessage.setFriendInfo(friendInfoMessage);
                                chatMessage.setFriendId(friendInfoMessage.getId());
                            }
                        }

                        chatMessageDao.insertOrReplaceInTx(chatMessageList);
                        return true;

                    } catch (Exception e) {
                        // Unlike the other tasks, this one does not print the failure; the caller
                        // only sees false.
                        return false;
                    }

                }
            }
        };
    }

    /**
     * 根据机器人id判断,更新数据库消息的友点信息
     */
    public static BaseAsyncDbTask<Integer> asyncUpdateChatMessageFriendInfoTask(FriendInfoMessage friendInfoMessage) {
        return new BaseAsyncDbTask<Integer>() {
            @Override
            public Integer executeResultTask() {

                try {

                    if (friendInfoMessage == null) {
                        return 0;
                    }

                    ChatMessageDao chatMessageDao = AppDaoManager.getInstance().getDaoSession().getChatMessageDao();

                    List<ChatMessage> chatMessageList = chatMessageDao.queryBuilder().
                            where(ChatMessageDao.Properties.ChatType.eq("1")).list();

                    if (ListUtil.isEmpty(chatMessageList)) {
                        return 1;

                    }

                    for (ChatMessage chatMessage : chatMessageList) {

                        // 同一个信息, 更新信息
                        if (ChatMessageDbDataUtil.isSameFriendInfo(chatMessage,friendInfoMessage)) {
                            chatMessage.setFriendId(friendInfoMessage.getId());
                            chatMessage.setFriendInfo(friendInfoMessage);
                        }
                    }

                    // Every loaded row is rewritten in one transaction, whether it changed or not.
                    chatMessageDao.insertOrReplaceInTx(chatMessageList);

                    return 1;

                } catch (Exception E) {
                    E.printStackTrace();

                    return 0;
                }
            }
        };
    }
}
