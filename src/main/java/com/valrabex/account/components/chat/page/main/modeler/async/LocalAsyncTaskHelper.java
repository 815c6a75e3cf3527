/*
 * Builds tasks that add locally generated tip messages to chat messages before they reach the
 * callback. One task walks a message list and inserts a date tip ahead of the first message of
 * each calendar day. The other takes the result of adding a bill and, based on the tip type that
 * result carries, builds at most one extra tip through one of four private builders, stored with
 * setChatTips. Both tasks do all their work in the async path and return null from the sync path.
 * On any exception, both pass the unmodified input to the callback.
 */
package com.valrabex.account.components.chat.page.main.modeler.async;

import com.ex.android.architecture.mvp2.data.task.ITaskCallback;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.GroupInfo;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.prefs.CommonPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 本地异步查询帮助类 <br>
 */
public class LocalAsyncTaskHelper {

    /**
     * 对消息集合 添加提示框数据
     */
    public static BaseAsyncTask<List<ChatMessage>> exeuteCovertDataTask(final List<ChatMessage> chatMessageList) {
        // The sync path yields null, so only asyncTask produces the converted list.
        return new BaseAsyncTask<List<ChatMessage>>() {
            @Override
            protected List<ChatMessage> executeSyncResultTask() {
                return null;
            }

            @Override
            protected void executeAsyncReusltTask(ITaskCallback callback) {
                // A null or empty input is passed back as an empty list (RxJava takes no null).
                if (ListUtil.isEmpty(chatMessageList)) {
                    if (callback != null) {
                        callback.onTaskResult(new ArrayList<ChatMessage>());
                    }
                    return;
                }
                // The output interleaves tips with the original messages, so it grows by one entry
                // per distinct day found.
                List<ChatMessage> chatMessageAllList = new ArrayList<ChatMessage>();
                try {
                    // Holds the day keys that already have a tip. Because lookup uses contains, a
                    // day that reappears later in an unordered list gets no second tip. For
                    // example, messages on day A, day B, day A give: tip A, msg, tip B, msg, msg.
                    List<String> tipsTimeDateList = new ArrayList<String>();
                    int addBillCount = 0;
                    for (ChatMessage chatMessageBean : chatMessageList) {
                        // Null entries are dropped from the output entirely.
                        if (chatMessageBean == null) {
                            continue;
                        }
                        // 日期
                        String tipsDate = CalendarUtil.formatyyyyMMdd(chatMessageBean.getCreateTime() * 1000L);
                        // createTime is in seconds and is multiplied by 1000 to get milliseconds
                        // before it is formatted into a day key, while the tip itself stores the
                        // raw seconds value.
                        if (!tipsTimeDateList.contains(tipsDate)) {
                            ChatTipsMessage tipsMessage = new ChatTipsMessage();
                            tipsMessage.setTipsType(ChatTipsMessage.DATE_TIME_TYPE_CODE);
                            tipsMessage.setTipsTime(chatMessageBean.getCreateTime());

                            ChatMessage tipsChatMessage = new ChatMessage();
                            tipsChatMessage.setChatTipsMessage(tipsMessage);
                            chatMessageAllList.add(tipsChatMessage);

                            tipsTimeDateList.add(tipsDate);
                        }

                        // Matches user-sent text messages whose scene type is "10", compared
                        // case-insensitively. The counter only gates the CommonPrefs write, so the
                        // note-bill flag is set at most once per run, on the first match.
                        if ("10".equalsIgnoreCase(chatMessageBean.getSceneType())
                                && chatMessageBean.isUserSend() && chatMessageBean.isTextContent()) {
                            if (addBillCount == 0) {
                                CommonPrefs.get().setNoteBillAdded();
                            }
                            addBillCount++;
                        }

                        // The message is added after any date tip, so each day's tip comes before
                        // that day's first message.
                        chatMessageAllList.add(chatMessageBean);
                    }
                    if (callback != null) {
                        callback.onTaskResult(chatMessageAllList);
                    }
                } catch (Exception ex) {
                    if (callback != null) {
                        // On failure, the caller gets the original input list with no date tips,
                        // not the partly built one.
                        callback.onTaskResult(chatMessageList);
                    }
                }
            }
        };
    }

    /**
     * 进行记账后，对获得的提醒消息 追加提示框
     */
    public static BaseAsyncTask<AddChatMessageResult> exeuteAddBillChatMessageDataTask(final AddChatMessageResult result) {
        // As with the list task, the sync path returns null, and the work happens only in
        // asyncTask.
        return new BaseAsyncTask<AddChatMessageResult>() {
            @Override
            protected AddChatMessageResult executeSyncResultTask() {
                return null;
            }

            @Override
            protected void executeAsyncReusltTask(ITaskCallback callback) {
                // If the result is null or has no user messages, it is passed back unchanged
                // (possibly null) and its chatTips are not touched.
                List<ChatMessage> chatMessagesList = result == null ? null : result.getUserMsg();
                if (result == null || ListUtil.isEmpty(chatMessagesList)) {
                    if (callback != null) {
                        callback.onTaskResult(result);
                    }
                    return;
                }
                // The list starts empty. It stays empty when the tip type matches none of the four
                // branches or a builder adds nothing, and an empty list is then still set as
                // chatTips.
                List<ChatMessage> chatTips = new ArrayList<ChatMessage>();
                try {
                    // Only the first user message anchors the tip: its creation time becomes the
                    // tip time.
                    ChatMessage messageBean = ListUtil.getItem(chatMessagesList, 0);
                    if (messageBean != null && result.getTipsMsg() != null) {
                        int tipsType = result.getTipsMsg().getTipsType();
                        if (tipsType == ChatTipsMessage.NOTIFY_TYPE_CODE) {
                            // 关闭本地通知，进行提示
                            addNotifyTipsMessage(chatTips, messageBean);
                        } else if (tipsType == ChatTipsMessage.TRAIN_TYPE_CODE) {
                            // 提示去[暖暖养成]教说话
                            addTiaojiaoTipsMessage(chatTips, messageBean);
                        } else if (tipsType == ChatTipsMessage.SHAKE_TYPE_CODE) {
                            // 提示试着摇一摇
                            addShakeTipsMessage(chatTips, messageBean);
                        } else if (tipsType == ChatTipsMessage.HYPER_LINK_TYPE_CODE) {
                            // 超链接提示
                            addHyperLinkTipsMessage(chatTips, messageBean, result.getTipsMsg());
                        }
                    }
                    // This is set only after the builder finishes. If the builder throws, the
                    // catch below passes the result on without replacing its chatTips.
                    result.setChatTips(chatTips);
                    if (callback != null) {
                        callback.onTaskResult(result);
                    }
                } catch (Exception ex) {
                    if (callback != null) {
                        callback.onTaskResult(result);
                    }
                }
            }
        };
    }

    /**
     * Appends one fixed shake-the-phone tip timed at the anchor message. A null list or anchor
     * adds nothing.
     */
    private static void addShakeTipsMessage(List<ChatMessage> chatTips, ChatMessage messageBean) {
        if (chatTips == null || messageBean == null) {
            return;
        }
        ChatTipsMessage tipsMessage = new ChatTipsMessage();
        tipsMessage.setTipsType(ChatTipsMessage.SHAKE_TYPE_CODE);
        tipsMessage.setTipsTime(messageBean.getCreateTime());
        tipsMessage.setTipsContent("试着摇一摇手机，有惊喜哦！");
        ChatMessage tipsChatMessage = new ChatMessage();
        tipsChatMessage.setChatTipsMessage(tipsMessage);
        chatTips.add(tipsChatMessage);
    }

    /**
     * Adds a tip asking the user to turn on notifications. It is added only when notifications are
     * currently off and the robot exists with a non-empty nickname; otherwise nothing is appended.
     */
    private static void addNotifyTipsMessage(List<ChatMessage> chatTips, ChatMessage messageBean) {
        if (chatTips == null || messageBean == null) {
            return;
        }
        boolean isNotifyTypeOpen = AppInfoUtil.isNotificationsEnabled(NuanApp.getContext());
        if (isNotifyTypeOpen) {
            return;
        }
        if (UserManager.get().getRobot() == null || TextUtil.isEmpty(UserManager.get().getRobot().getRobotNickName())) {
            return;
        }
        ChatTipsMessage tipsMessage = new ChatTipsMessage();
        tipsMessage.setTipsType(ChatTipsMessage.NOTIFY_TYPE_CODE);
        tipsMessage.setTipsTime(messageBean.getCreateTime());

        // The tip names a randomly chosen member of the friend group. nextInt(size) gives an index
        // from 0 to size-1, so three members give 0, 1 or 2. Any exception while picking leaves
        // member null.
        GroupInfo friendGroupInfo = UserManager.get().getFriendGroupInfo();
        Robot member = null;
        if (friendGroupInfo != null && !ListUtil.isEmpty(friendGroupInfo.getGroupMembers())) {
            try {
                List<Robot> groupMembers = friendGroupInfo.getGroupMembers();
                member = ListUtil.getItem(groupMembers, new Random().nextInt(groupMembers.size()));
            } catch (Exception ex) {
            }
        }
        // When no group member was picked, the robot from UserManager is named instead.
        if (member == null) {
            member = UserManager.get().getRobot();
        }
        tipsMessage.setTipsContent("[开启消息通知]，第一时间收到" + (member != null ? member.getRobotNickName() : "") + "的消息");
        // 关联好友信息
        ChatMessage tipsChatMessage = new ChatMessage();
        // The tip is tied to the chosen member by that member's id, cast to int and set both on
        // the message and on its friend info.
        tipsChatMessage.setFriendId((int) member.getId());
        FriendInfoMessage friendInfoMessage = new FriendInfoMessage();
        friendInfoMessage.setId((int) member.getId());
        tipsChatMessage.setFriendInfo(friendInfoMessage);

        tipsChatMessage.setChatTipsMessage(tipsMessage);
        chatTips.add(tipsChatMessage);
    }

    /**
     * Builds a hyperlink tip from the result's own tip content: the whole content message is
     * attached and its text becomes the tip text. A null content adds nothing.
     */
    private static void addHyperLinkTipsMessage(List<ChatMessage> chatTips, ChatMessage messageBean, ChatContentMessage contentMsg) {
        if (chatTips == null || messageBean == null || contentMsg == null) {
            return;
        }
        ChatTipsMessage tipsMessage = new ChatTipsMessage();
        tipsMessage.setTipsType(ChatTipsMessage.HYPER_LINK_TYPE_CODE);
        tipsMessage.setTipsTime(messageBean.getCreateTime());
        tipsMessage.setChatContentMessage(contentMsg);
        tipsMessage.setTipsContent(contentMsg.getContent());
        ChatMessage tipsChatMessage = new ChatMessage();
        tipsChatMessage.setChatTipsMessage(tipsMessage);
        chatTips.add(tipsChatMessage);
    }

    /**
     * Appends one fixed tip pointing the user to the training page, timed at the anchor message.
     */
    private static void addTiaojiaoTipsMessage(List<ChatMessage> chatTips, ChatMessage messageBean) {
        if (chatTips == null || messageBean == null) {
            return;
        }
        ChatTipsMessage tipsMessage = new ChatTipsMessage();
        tipsMessage.setTipsType(ChatTipsMessage.TRAIN_TYPE_CODE);
        tipsMessage.setTipsTime(messageBean.getCreateTime());
        tipsMessage.setTipsContent("希望更懂你？可以戳[暖暖养成]教我说话");
        ChatMessage tipsChatMessage = new ChatMessage();
        tipsChatMessage.setChatTipsMessage(tipsMessage);
        chatTips.add(tipsChatMessage);
    }

}
