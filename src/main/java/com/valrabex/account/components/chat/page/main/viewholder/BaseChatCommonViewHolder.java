/*
 * Base RecyclerView holder for a chat row that inflates a left or right layout from a flag fixed
 * at construction. Left rows report clicks as robot events and right rows as user events.
 * invalidateView binds the avatar, the nickname, the reply label and the send-status indicator
 * from a ChatMessage, and remembers the message and position for click callbacks. Subclasses call
 * super.onInitConvertView, add their own content into mConventLayout, then call initListener once
 * their views exist. Clicks go through onClick to ChatListClickListener and are dropped while no
 * listener is set.
 */
package com.valrabex.account.components.chat.page.main.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.constant.ChatConstants;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatListClickListener;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;
import com.valrabex.account.components.main.page.main.chat.util.ChatMessageDefaultUtils;

public abstract class BaseChatCommonViewHolder extends ExRecyclerBaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Checked for null by every click handler, so clicks do nothing until setListener is called.
     */
    protected ChatListClickListener mListener;

    /**
     * Picks the layout, the view ids and which listener callbacks clicks reach.
     */
    protected boolean mIsLfet;

    protected int mCardWidth;

    /**
     * Container that subclasses add their message-specific content into.
     */
    protected FrameLayout mConventLayout;

    protected FrescoImageView mAvatarView;

    /**
     * Last bound message and adapter position, passed unchanged to every listener callback.
     */
    protected ChatMessage mChatMessage;

    protected int mPosition;

    protected NuanTextView mTvNickName;

    protected FrameLayout mStatusLayoutView;

    protected ProgressBar mStatusLayoutLoading;

    protected ImageView mStatusLayoutFailed;

    /**
     * Address last loaded into the avatar, used to skip reloading the same image on rebind. It
     * starts empty, so the first non-empty address always loads.
     */
    private String mAvatarPathUrl = "";

    /**
     * Looked up only for left rows, so it stays null on right rows. initListener guards it for
     * that reason.
     */
    protected NuanTextView mTvChatReply;

    public BaseChatCommonViewHolder(ViewGroup parent, int cardWidth, boolean left) {
        // The flag chooses between two layouts whose view ids differ, which is why
        // onInitConvertView and onClick handle both id sets.
        super(parent, left ? R.layout.main_page_main_chat_left_common_viewholder : R.layout.main_page_main_chat_right_common_viewholder);
        mCardWidth = cardWidth;
        mIsLfet = left;
    }

    public void setListener(ChatListClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onInitConvertView(View convertView) {
        // The right layout gets no reply or nickname lookup, so mTvChatReply and mTvNickName
        // remain null there.
        if (mIsLfet) {
            mAvatarView = convertView.findViewById(R.id.chat_left_avatar);
            mConventLayout = convertView.findViewById(R.id.chat_left_layout_content);
            mStatusLayoutView = convertView.findViewById(R.id.fl_chat_left_lyout_status);
            mStatusLayoutLoading = convertView.findViewById(R.id.pb_chat_left_loading);
            mStatusLayoutFailed = convertView.findViewById(R.id.img_chat_left_layout_status_failed);
            mTvChatReply = convertView.findViewById(R.id.tvChatReply);
            mTvNickName = convertView.findViewById(R.id.tvNickName);
        } else {
            mAvatarView = convertView.findViewById(R.id.chat_right_avatar);
            mConventLayout = convertView.findViewById(R.id.chat_right_layout_content);
            mStatusLayoutView = convertView.findViewById(R.id.fl_chat_right_lyout_status);
            mStatusLayoutLoading = convertView.findViewById(R.id.pb_chat_right_loading);
            mStatusLayoutFailed = convertView.findViewById(R.id.img_chat_right_layout_status_failed);
        }
        // Status and reply views start hidden and are shown only by the binding methods below.
        initMessageNomalStatusLayoutView();
        initReplyChatMessageView();
    }


    /**
     * Needs mAvatarView and mStatusLayoutFailed already found, so it must run after
     * onInitConvertView has located them. Subclasses call it at the end of their own
     * onInitConvertView.
     */
    protected void initListener() {
        mAvatarView.setOnClickListener(this);
        mStatusLayoutFailed.setOnClickListener(this);
        if (mTvChatReply != null) {
            mTvChatReply.setOnClickListener(this);
        }
    }

    private void initMessageNomalStatusLayoutView() {
        ViewUtil.gone(mStatusLayoutFailed);
        ViewUtil.gone(mStatusLayoutView);
        ViewUtil.gone(mStatusLayoutLoading);
    }

    private void initReplyChatMessageView() {
        ViewUtil.gone(mTvChatReply);
    }


    protected void invalidateView(ChatMessage chatMessage, int position) {
        // A null message is replaced with an empty ChatMessage, so the flag checks below read its
        // defaults instead of throwing.
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
        }
        mChatMessage = chatMessage;
        mPosition = position;
        // 设置头像
        if (chatMessage.isUserSend()) {
            String pathUrl = "";
            User user = UserManager.get().getUser();
            if (user != null && !TextUtil.isEmpty(user.getAvatar())) {
                pathUrl = user.getAvatar();
            } else {
                if (user != null) {
                    // With no avatar set, gender "1" or "2" picks a default image. Any other
                    // gender, or no user, leaves the address empty.
                    if ("1".equalsIgnoreCase(user.getGender())) {
                        pathUrl = "https://cdn.example/avatar/role-default-avatar-1.png";
                    } else if ("2".equalsIgnoreCase(user.getGender())) {
                        pathUrl = "https://cdn.example/avatar/role-default-avatar-2.png";
                    }
                }
            }
            // Avoids reloading an unchanged image on every rebind. The comparison ignores case.
            if (!mAvatarPathUrl.equalsIgnoreCase(pathUrl)) {
                mAvatarView.setImageUriByLp(pathUrl);
            }
            mAvatarPathUrl = pathUrl;
            ViewUtil.hide(mTvNickName);
        } else if (chatMessage.isRobotSend()) {
            String pathUrl = "", nickName = "";
            FriendInfoMessage friendInfo = chatMessage.getFriendInfo();
            // The friend-info avatar wins only when it is non-empty. Its nickname is taken along
            // with it even if that nickname is empty.
            if (friendInfo != null && !TextUtil.isEmpty(friendInfo.getRobotAvatar())) {
                pathUrl = friendInfo.getRobotAvatar();
                nickName = friendInfo.getRobotNickName();
            } else {
                Robot robot = UserManager.get().getRobot();
                if (robot != null) {
                    if (!TextUtil.isEmpty(robot.getAvatar())) {
                        pathUrl = robot.getAvatar();
                    } else {
                        // Falls back to a default avatar keyed by the robot id when the robot has
                        // no avatar of its own.
                        pathUrl = ChatMessageDefaultUtils.getDefaultRobotAvater(robot != null ? robot.getRobotId() : "");
                    }
                    nickName = robot != null ? robot.getRobotNickName() : "";
                }
            }
            if (!mAvatarPathUrl.equalsIgnoreCase(pathUrl)) {
                mAvatarView.setImageUriByLp(pathUrl);
            }
            mAvatarPathUrl = pathUrl;
            // The nickname shows only where the view exists (left rows) and the name is non-empty.
            if (mTvNickName != null && !TextUtil.isEmpty(nickName)) {
                mTvNickName.setText(nickName);
                ViewUtil.show(mTvNickName);
            } else {
                ViewUtil.hide(mTvNickName);
            }
            // The reply label is evaluated only for robot messages. The other branches hide it or
            // leave it hidden.
            invalidateMessageReplyState(chatMessage);
        } else {
            // For messages that are neither user- nor robot-sent, the reply label and the nickname
            // are both hidden.
            ViewUtil.gone(mTvChatReply);
            ViewUtil.hide(mTvNickName);
        }

        // 发送状态
        invalidateMessageSendState(chatMessage);
    }

    /**
     * 发送状态
     */
    public void invalidateMessageSendState(ChatMessage chatMessage) {
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
        }
        // 用户发送消息
        if (chatMessage.isUserTextSend() || chatMessage.isUserLinkSend() || chatMessage.isUserImageSend()) {
            invlaidateRightMessageSendState(chatMessage);
        } else {
            ViewUtil.gone(mStatusLayoutFailed);
            ViewUtil.gone(mStatusLayoutView);
            ViewUtil.gone(mStatusLayoutLoading);
        }
    }

    /**
     * 用户消息的发送状态
     */
    private void invlaidateRightMessageSendState(ChatMessage chatMessage) {
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
        }
        int sendState = chatMessage.getSendState();
        // Sending shows the spinner and failure shows the failed icon, which onClick turns into a
        // retry. Any other state hides the indicator.
        switch (sendState) {
            case ChatConstants.CHAT_ITEM_SENDING: // 发送中
                ViewUtil.show(mStatusLayoutLoading);
                ViewUtil.show(mStatusLayoutView);
                ViewUtil.gone(mStatusLayoutFailed);
                break;
            case ChatConstants.CHAT_ITEM_SEND_ERROR: // 发送失败
                ViewUtil.show(mStatusLayoutFailed);
                ViewUtil.show(mStatusLayoutView);
                ViewUtil.gone(mStatusLayoutLoading);
                break;
            default:
                ViewUtil.gone(mStatusLayoutFailed);
                ViewUtil.gone(mStatusLayoutView);
                ViewUtil.gone(mStatusLayoutLoading);
                break;
        }
    }

    /**
     * 显示回复标签
     */
    private void invalidateMessageReplyState(ChatMessage chatMessage) {
        if (chatMessage == null) {
            ViewUtil.gone(mTvChatReply);
            return;
        }
        // Shown only for a reply-tagged message or one with multiple reply contents. It is hidden
        // while the message is sending or has failed, even if it qualifies.
        if (!(chatMessage.isReplyLocalTag() || chatMessage.getMultipleReplyChatContentMessages() != null)
                || ChatConstants.CHAT_ITEM_SEND_ERROR == chatMessage.getSendState()
                || ChatConstants.CHAT_ITEM_SENDING == chatMessage.getSendState()) {
            ViewUtil.gone(mTvChatReply);
        } else {
            ViewUtil.show(mTvChatReply);
        }
    }


    @Override
    public void onClick(View v) {
        // The base holder's click handling runs before this class routes the click by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_left_avatar:
            case R.id.chat_right_avatar:
                onHeadeClick();
                break;
            case R.id.tvChatReply:
                onChatMessageRelpyClick();
                break;
            case R.id.img_chat_right_layout_status_failed:
            case R.id.img_chat_left_layout_status_failed:
                onChatMessageErrorRetryClick();
                break;
            default:
                break;
        }
    }

    private void onHeadeClick() {
        if (mListener == null) {
            return;
        }
        // Left rows report robot-head clicks and right rows report user-head clicks.
        if (mIsLfet) {
            mListener.onRobotHeadClick(mChatMessage, mPosition);
        } else {
            mListener.onUserHeadClick(mChatMessage, mPosition);
        }
    }

    private void onChatMessageErrorRetryClick() {
        if (mListener == null) {
            return;
        }
        if (mIsLfet) {
            mListener.onRobotSendErrorRetryClick(mChatMessage, mPosition);
        } else {
            mListener.onUserSendErrorRetryClick(mChatMessage, mPosition);
        }
    }

    private void onChatMessageRelpyClick() {
        if (mListener == null) {
            return;
        }
        // Only left rows report reply clicks, matching the reply view existing only in the left
        // layout.
        if (mIsLfet) {
            mListener.onRobotChatMessageReply(mChatMessage, mPosition);
        }
    }
}
