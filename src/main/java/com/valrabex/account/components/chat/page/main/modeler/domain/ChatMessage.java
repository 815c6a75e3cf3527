/*
 * Represents one chat record, bound from JSON by fastjson and also stored as a greenDAO entity
 * through ChatMessageDao. Its chatType string tells who sent it ("1" robot, "2" user) and its
 * ChatContentMessage type tells what it holds ("1" text, "2" image, "3" link); the is*Send helpers
 * combine the two checks. A non-null chatTipsMessage marks a local tip record instead. delete,
 * refresh and update work only after __setDaoSession has attached a session, and throw
 * DaoException otherwise.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.ChatMessageDao;
import com.valrabex.account.components.chat.page.main.modeler.model.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 聊天记录信息实体
 */
public class ChatMessage implements IKeepSource {

    /**
     * 该消息唯一id
     */
    @JSONField(name = "id")
    private Long id;

    /**
     * 业务类型
     */
    @JSONField(name = "scene_type")
    private String sceneType;

    /**
     * 动作类型（1:机器人回复 2:用户发送给机器人）
     */
    @JSONField(name = "chat_type")
    private String chatType;

    /**
     * 消息id
     */
    @JSONField(name = "msg_id")
    private String messageId;

    /**
     * 流水id
     */
    @JSONField(name = "rid")
    private String rid;

    /**
     * 创建时间
     */
    @JSONField(name = "create_time")
    private long createTime;

    /**
     * 分组id
     */
    @JSONField(name = "group_id")
    private long groupId;

    /**
     * 消息详情
     */
    @JSONField(name = "content")
    private ChatContentMessage chatContent;

    /**
     * 消息气泡提示文字内容
     */
    private ChatTipsMessage chatTipsMessage;

    /**
     * 用户id
     */
    @JSONField(name = "user_id")
    private long userId;

    /**
     * 消息发送状态
     */
    private int sendState;

    /**
     * 多个组合回复内容
     */
    private List<MultipleReplyChatContentMessage> multipleReplyChatContentMessages;

    /**
     * 本地定义的，用于标识针对回复特殊处理
     */
    private boolean isReplyLocalTag;

    /**
     * Has two accessor pairs, isMuitpleReply/setMuitpleReply and
     * getIsMuitpleReply/setIsMuitpleReply, that read and write this same field.
     */
    private boolean isMuitpleReply;

    /**
     * 朋友信息
     */
    @JSONField(name = "friend_info")
    private FriendInfoMessage friendInfo;

    /**
     * Bound from the friend_id key as an int, separately from the friendInfo object.
     */
    @JSONField(name = "friend_id")
    private int friendId;

    /**
     * Plain flag with no JSON name and not set by the full constructor, so it starts false and
     * changes only through setAddInAnimation.
     */
    private boolean isAddInAnimation;

    /**
     * greenDAO session links; transient, so field-based serialization skips them, and set only
     * through __setDaoSession.
     */
    private transient DaoSession daoSession;

    /**
     * Null while the entity is detached; delete, refresh and update test this before calling the
     * DAO.
     */
    private transient ChatMessageDao myDao;

    public ChatMessage() {
    }

    /**
     * Sets fifteen fields in this order; isReplyLocalTag and isAddInAnimation are not parameters,
     * so objects built here start with both false, and daoSession stays null until __setDaoSession
     * runs.
     */
    public ChatMessage(Long id, String sceneType, String chatType, String messageId, String rid, long createTime, long groupId,
            long userId, int sendState, ChatContentMessage chatContent, ChatTipsMessage chatTipsMessage,
            List<MultipleReplyChatContentMessage> multipleReplyChatContentMessages, int friendId,
            FriendInfoMessage friendInfo, boolean isMuitpleReply) {
        this.id = id;
        this.sceneType = sceneType;
        this.chatType = chatType;
        this.messageId = messageId;
        this.rid = rid;
        this.createTime = createTime;
        this.groupId = groupId;
        this.userId = userId;
        this.sendState = sendState;
        this.chatContent = chatContent;
        this.chatTipsMessage = chatTipsMessage;
        this.multipleReplyChatContentMessages = multipleReplyChatContentMessages;
        this.friendId = friendId;
        this.friendInfo = friendInfo;
        this.isMuitpleReply = isMuitpleReply;
    }

    /**
     * Boxed Long, so the id may be null, while long fields such as createTime and groupId default
     * to 0.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSceneType() {
        return this.sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getChatType() {
        return this.chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public ChatContentMessage getChatContent() {
        return this.chatContent;
    }

    public void setChatContent(ChatContentMessage chatContent) {
        this.chatContent = chatContent;
    }

    public ChatTipsMessage getChatTipsMessage() {
        return this.chatTipsMessage;
    }

    public void setChatTipsMessage(ChatTipsMessage chatTipsMessage) {
        this.chatTipsMessage = chatTipsMessage;
    }

    public int getSendState() {
        return this.sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    /**
     * 是否是机器人的消息
     */
    public boolean isRobotSend() {
        // equalsIgnoreCase on the literal, so a null chatType gives false instead of throwing;
        // only the text 1 counts as robot.
        return "1".equalsIgnoreCase(getChatType());
    }

    /**
     * 是否是用户的发送消息
     */
    public boolean isUserSend() {
        // Same check against 2; a message whose chatType is neither 1 nor 2, or is null, is
        // neither robot nor user.
        return "2".equalsIgnoreCase(getChatType());
    }

    /**
     * 用户文本消息
     */
    public boolean isUserTextSend() {
        // True only when both hold: chatType 2 and content type 1. A user message with null
        // content gives false.
        return isUserSend() && isTextContent();
    }

    public boolean isUserLinkSend() {
        // User sender plus content type 3: chatType 2 with a ChatContentMessage of type 3 gives
        // true.
        return isUserSend() && isLinkContent();
    }

    /**
     * 用戶图片消息
     */
    public boolean isUserImageSend() {
        return isUserSend() && isImageContent();
    }

    /**
     * 机器人文本消息
     */
    public boolean isRobotTextSend() {
        return isRobotSend() && isTextContent();
    }

    /**
     * 机器人图片消息
     */
    public boolean isRobotImageSend() {
        // Robot sender plus content type 2; a robot message holding a link (type 3) gives false
        // here and true in isRobotLinkSend.
        return isRobotSend() && isImageContent();
    }

    /**
     * 机器人链接消息
     */
    public boolean isRobotLinkSend() {
        return isRobotSend() && isLinkContent();
    }

    /**
     * 是否文本内容
     */
    public boolean isTextContent() {
        // Guards against a null chatContent before reading its type, so a message without content
        // is never text; a content type of null also gives false.
        return getChatContent() != null ? "1".equalsIgnoreCase(getChatContent().getType()) : false;
    }

    /**
     * 是否图片内容
     */
    public boolean isImageContent() {
        // Reads the field directly instead of through getChatContent, with the same null guard;
        // content type 2 means image.
        return chatContent != null ? "2".equalsIgnoreCase(chatContent.getType()) : false;
    }

    /**
     * 是否链接内容
     */
    public boolean isLinkContent() {
        // Tests getChatContent() for null, then reads the chatContent field; both refer to the
        // same object, so the guard covers the read.
        return getChatContent() != null ? "3".equalsIgnoreCase(chatContent.getType()) : false;
    }

    @Override
    public String toString() {
        // Prints only id, sceneType, chatType, messageId, rid, createTime and chatContent;
        // groupId, userId, sendState, tips and friend data are left out.
        return "ChatMessage{" +
                "id='" + id + '\'' +
                ", sceneType='" + sceneType + '\'' +
                ", chatType='" + chatType + '\'' +
                ", messageId='" + messageId + '\'' +
                ", rid='" + rid + '\'' +
                ", createTime=" + createTime +
                ", chatContent=" + chatContent +
                '}';
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<MultipleReplyChatContentMessage> getMultipleReplyChatContentMessages() {
        return multipleReplyChatContentMessages;
    }

    public void setMultipleReplyChatContentMessages(List<MultipleReplyChatContentMessage> multipleReplyChatContentMessages) {
        this.multipleReplyChatContentMessages = multipleReplyChatContentMessages;
    }

    /**
     * The flag has no JSON name and the full constructor does not set it, so it changes only
     * through setReplyLocalTag.
     */
    public boolean isReplyLocalTag() {
        return isReplyLocalTag;
    }

    public void setReplyLocalTag(boolean replyLocalTag) {
        isReplyLocalTag = replyLocalTag;
    }

    public boolean isMuitpleReply() {
        return isMuitpleReply;
    }

    public FriendInfoMessage getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendInfoMessage friendInfo) {
        this.friendInfo = friendInfo;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    /**
     * @return 表示当前chat消息实体是否是Tips本地消息
     * <p>
     * true => tips消息
     * <p>
     * false => 非tips消息，即：文本/链接/图片等消息
     */
    public boolean isLocalTips() {
        // Depends only on chatTipsMessage being non-null, so a record with both content and tips
        // set still counts as a tip.
        return chatTipsMessage != null;
    }

    public void setMuitpleReply(boolean muitpleReply) {
        isMuitpleReply = muitpleReply;
    }

    public boolean isAddInAnimation() {
        return isAddInAnimation;
    }

    public void setAddInAnimation(boolean addInAnimation) {
        isAddInAnimation = addInAnimation;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession got a non-null session; without that, this
        // throws DaoException rather than deleting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same attachment check; when attached, the DAO reloads this object's fields from the
        // database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same attachment check; when attached, the DAO writes this object's current fields back.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session and derives myDao from it; passing null clears both, which detaches
        // the entity so delete, refresh and update throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChatMessageDao() : null;
    }

    public boolean getIsMuitpleReply() {
        return this.isMuitpleReply;
    }

    public void setIsMuitpleReply(boolean isMuitpleReply) {
        this.isMuitpleReply = isMuitpleReply;
    }
}
