/*
 * Renders one plain-text chat bubble on the side chosen at construction. Setup inflates that
 * side's layout, finds the views, attaches click listeners and caps the text width. Each bind then
 * sets spinner visibility from the send state, writes the trimmed text as is and picks the bubble
 * background. Taps go to the listener's robot or user text callback depending on side, while long
 * presses reach the robot long-press callback only from the left bubble.
 */
package com.valrabex.account.components.chat.page.main.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.constant.ChatConstants;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

/**
 * Des: 纯文本消息viewholder
 */

public class ChatItemTextViewHolder extends BaseChatCommonViewHolder {

    private NuanTextView mTvChatMessage;
    private FrameLayout mChatTextContent;
    /**
     * Exists only in the left layout; on right-side holders it stays null.
     */
    private FrescoImageView mFlChatTextLoading;

    public ChatItemTextViewHolder(ViewGroup parent, int viewType, boolean isLeft) {
        super(parent, viewType, isLeft);
    }

    @Override
    protected void onInitConvertView(View convertView) {
        super.onInitConvertView(convertView);
        if (mIsLfet) {
            mConventLayout.addView(View.inflate(getConvertView().getContext(), R.layout.main_page_main_chat_item_left_text_viewholder, null));
            mTvChatMessage = (NuanTextView) itemView.findViewById(R.id.tvChatLeftMessage);
            mChatTextContent = (FrameLayout) itemView.findViewById(R.id.chatLefTextContent);
            mFlChatTextLoading = (FrescoImageView) itemView.findViewById(R.id.flChatLeftLoading);
        } else {
            mConventLayout.addView(View.inflate(getConvertView().getContext(), R.layout.main_page_main_chat_item_right_text_viewholder, null));
            mTvChatMessage = (NuanTextView) itemView.findViewById(R.id.tvChatRightMessage);
            mChatTextContent = (FrameLayout) itemView.findViewById(R.id.chatRightTextContent);
        }
        // Must follow the lookups, since both calls use the views just found.
        initListener();
        initLayoutView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mChatTextContent.setOnClickListener(this);
        mChatTextContent.setOnLongClickListener(this);
        // The loading image is assigned here once and not changed on later binds.
        if (mFlChatTextLoading != null) mFlChatTextLoading.setImageResIdByLp(R.drawable.page_chat_left_text_message_loading);
    }

    private void initLayoutView() {
        // Example: with mCardWidth 720px at density 2, 190dp is 380px, so the text may be at most
        // 340px wide.
        if (mTvChatMessage != null)
            mTvChatMessage.setMaxWidth(mCardWidth
                    - DimensUtil.dip2px(getConvertView().getContext(), 190.0F));
    }

    @Override
    public void invalidateView(ChatMessage message, int position) {
        super.invalidateView(message, position);
        // With no content, the left background is used and the text is shown, cleared of any text
        // from the previous bind.
        if (message == null || message.getChatContent() == null) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_left_text_message_bg);
            ViewUtil.gone(mFlChatTextLoading);
            mTvChatMessage.setText("");
            ViewUtil.show(mTvChatMessage);
            return;
        }
        // For a robot message still sending, the text below is written while hidden, so it is
        // already in place when the state changes and the bubble is rebound.
        invalidateLeftMessageSendState(message);
        // Plain text holders show the trimmed content without the bracket highlighting used for
        // link messages.
        String content = TextUtil.trim(message.getChatContent().getContent());
        mTvChatMessage.setText(content);

        // The background depends only on the sender and scene type, not on which side layout was
        // inflated.
        invalidateBubbleBgView(message);
    }

    /**
     * 设置消息背景
     */
    private void invalidateBubbleBgView(ChatMessage message) {
        if (message == null) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_left_text_message_bg);
            return;
        }
        // Example: a user-sent message with scene type "20" uses the special right background; one
        // with "10" uses the plain right background; a robot message uses the left background.
        if (message.isUserSend() && message.getSceneType().equalsIgnoreCase("20")) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_right_menses_message_bg);
        } else if (message.isUserSend()) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_right_text_message_bg);
        } else {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_left_text_message_bg);
        }

    }

    private void invalidateLeftMessageSendState(ChatMessage message) {
        // Substituting a new ChatMessage keeps the checks below free of null dereferences.
        if(message == null) message = new ChatMessage();
        if (message.isRobotTextSend() || message.isRobotLinkSend()) {
            switch (message.getSendState()) {
                case ChatConstants.CHAT_ITEM_SENDING:
                    ViewUtil.show(mFlChatTextLoading);
                    ViewUtil.gone(mTvChatMessage);
                    break;
                // The error state shows the text just as the default branch does; no separate
                // error view is toggled here.
                case ChatConstants.CHAT_ITEM_SEND_ERROR:
                    ViewUtil.show(mTvChatMessage);
                    ViewUtil.gone(mFlChatTextLoading);
                    break;
                default:
                    ViewUtil.show(mTvChatMessage);
                    ViewUtil.gone(mFlChatTextLoading);
                    break;
            }
        } else {
            ViewUtil.gone(mFlChatTextLoading);
            ViewUtil.show(mTvChatMessage);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Left and right bubble ids share this path, so one handler serves both sides.
            case R.id.chatLefTextContent:
            case R.id.chatRightTextContent:
                onTextContentClick();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            // The right bubble id is not listed, so long presses there fall through to return
            // false.
            case R.id.chatLefTextContent:
                onChatMessageLongClick(v);
                return true;
        }
        return false;
    }

    /**
     * 机器人消息长按
     */
    private void onChatMessageLongClick(View view) {
        if (mListener == null) {
            return;
        }
        if (mIsLfet) {
            mListener.onRobotChatMessageLongClick(view, mChatMessage, mPosition);
        }
    }

    /**
     * text 点击
     */
    private void onTextContentClick() {
        if (mListener == null) {
            return;
        }

        // These are the text callbacks, distinct from the link callbacks that the link holder
        // invokes.
        if (mIsLfet) {
            mListener.onRobotTextContentClick(mChatMessage, mPosition);
        } else {
            mListener.onUserTextContentClick(mChatMessage, mPosition);
        }
    }
}
