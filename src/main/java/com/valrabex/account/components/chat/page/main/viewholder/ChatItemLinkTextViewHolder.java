/*
 * Renders one link-text chat bubble on the left or right side, chosen at construction.
 * onInitConvertView inflates that side's layout into mConventLayout and looks up the views, then
 * wires clicks and caps the text width. invalidateView runs on every bind and works in a fixed
 * order: first the spinner-or-text visibility from the send state, then the text, then the bubble
 * background. On the left, the first bracketed span of the trimmed text is unwrapped and
 * highlighted. Taps and long presses on the bubble are passed to the shared listener with
 * mChatMessage and mPosition.
 */
package com.valrabex.account.components.chat.page.main.viewholder;

import android.text.SpannableString;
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
import com.valrabex.account.components.chat.page.main.util.CustomSpannableUtil;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des: 外链文本消息
 */

public class ChatItemLinkTextViewHolder extends BaseChatCommonViewHolder {

    /**
     * Message body view, looked up on both sides.
     */
    private NuanTextView mTvChatMessage;
    private FrameLayout mChatTextContent;
    /**
     * Loading image for a robot message that is still sending; only the left layout provides it,
     * so on the right this field stays null.
     */
    private FrescoImageView mFlChatTextLoading;

    public ChatItemLinkTextViewHolder(ViewGroup parent, int viewType, boolean isLeft) {
        super(parent, viewType, isLeft);
    }

    @Override
    protected void onInitConvertView(View convertView) {
        super.onInitConvertView(convertView);
        // The side flag picks both the layout and the view ids; the right layout has no loading
        // view, so only the left branch assigns mFlChatTextLoading.
        if (mIsLfet) {
            mConventLayout.addView(View.inflate(getConvertView().getContext(), R.layout.main_page_main_chat_item_left_link_text_viewholder, null));
            mTvChatMessage = (NuanTextView) itemView.findViewById(R.id.tvChatLeftMessage);
            mChatTextContent = (FrameLayout) itemView.findViewById(R.id.chatLefTextContent);
            mFlChatTextLoading = (FrescoImageView) itemView.findViewById(R.id.flChatLeftLoading);
        } else {
            mConventLayout.addView(View.inflate(getConvertView().getContext(), R.layout.main_page_main_chat_item_right_link_text_viewholder, null));
            mTvChatMessage = (NuanTextView) itemView.findViewById(R.id.tvChatRightMessage);
            mChatTextContent = (FrameLayout) itemView.findViewById(R.id.chatRightTextContent);
        }
        // These calls must come after the lookups above, because initListener registers on
        // mChatTextContent and initLayoutView reads mTvChatMessage.
        initListener();
        initLayoutView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mChatTextContent.setOnClickListener(this);
        mChatTextContent.setOnLongClickListener(this);
        // The loading drawable is set once at setup rather than on each bind, and only when the
        // left layout supplied the view.
        if (mFlChatTextLoading != null) mFlChatTextLoading.setImageResIdByLp(R.drawable.page_chat_left_text_message_loading);
    }

    private void initLayoutView() {
        // The text width is capped at mCardWidth minus 190dp converted to pixels; for example, a
        // 1080px card at density 3 leaves 1080 - 570 = 510px.
        if (mTvChatMessage != null)
            mTvChatMessage.setMaxWidth(mCardWidth
                    - DimensUtil.dip2px(getConvertView().getContext(), 190.0F));
    }

    @Override
    public void invalidateView(ChatMessage message, int position) {
        super.invalidateView(message, position);
        // With no content, the holder falls back to the left background and a visible text view
        // with no spinner. It returns before the steps below, which dereference getChatContent.
        if (message == null || message.getChatContent() == null) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_left_text_message_bg);
            ViewUtil.gone(mFlChatTextLoading);
            ViewUtil.show(mTvChatMessage);
            return;
        }
        // Send state is applied before the text, so the spinner or the text is already visible or
        // gone when the text is written.
        invalidateLeftMessageSendState(message);
        //机器人的消息，需要处理高亮文字
        String content = TextUtil.trim(message.getChatContent().getContent());
        if (mIsLfet) {
            SpannableString content2 = null;
            try {
                // The pattern matches a '[' followed by anything except ']' and then ']', and
                // find() takes only the first match. For example, "Tap [here] now" gives
                // matchContent "here" and content "Tap here now"; with no brackets, matchContent
                // stays empty.
                Pattern r = Pattern.compile("(\\[[^\\]]*\\])");
                Matcher m = r.matcher(content);
                String matchContent = "";
                if (m.find()) {
                    // group() includes both brackets, so substring(1, length - 1) strips one
                    // character from each end; String.replace then swaps every occurrence of the
                    // bracketed text.
                    matchContent = m.group().substring(1, m.group().length() - 1);
                    content = content.replace(m.group(), matchContent);
                }

                //给机器的消息，中括号里面的带高亮
                content2 = CustomSpannableUtil.getHighLightSpannable(content, matchContent, 0xFFFF9C56, false);
            } catch (Exception e) {
                // Any exception while matching or highlighting leaves the bubble with empty text
                // rather than failing the bind.
                content2 = new SpannableString("");
            }
            mTvChatMessage.setText(content2);
        } else {
            // Right-side (user) messages show the trimmed text plainly, with no bracket handling.
            mTvChatMessage.setText(content);
        }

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
        // A user-sent message whose scene type equals "20", ignoring case, gets its own right-side
        // background. Other user-sent messages get the plain right background, and all the rest
        // get the left one. getSceneType is dereferenced for every user-sent message.
        if (message.isUserSend() && message.getSceneType().equalsIgnoreCase("20")) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_right_menses_message_bg);
        } else if (message.isUserSend()) {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_right_text_message_bg);
        } else {
            mChatTextContent.setBackgroundResource(R.drawable.main_page_chat_item_left_text_message_bg);
        }

    }

    private void invalidateLeftMessageSendState(ChatMessage message) {
        // A null message is replaced with a fresh ChatMessage, so the flag checks below run on its
        // defaults.
        if (message == null) message = new ChatMessage();
        // Only robot text or link messages can show the spinner, and the spinner replaces the text
        // only while sending. Send error and every other state show the text, as do all non-robot
        // messages.
        if (message.isRobotTextSend() || message.isRobotLinkSend()) {
            switch (message.getSendState()) {
                case ChatConstants.CHAT_ITEM_SENDING:
                    ViewUtil.show(mFlChatTextLoading);
                    ViewUtil.gone(mTvChatMessage);
                    break;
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
        // Both bubble ids lead to one handler, which then picks the robot or user callback by
        // side.
        switch (v.getId()) {
            case R.id.chatLefTextContent:
            case R.id.chatRightTextContent:
                onTextContentClick();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the left bubble consumes long presses; returning false for any other view reports
        // the event as unhandled.
        switch (v.getId()) {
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

        // Left taps report a robot link click and right taps a user link click, each with the
        // bound message and position.
        if (mIsLfet) {
            mListener.onRobotLinkContentClick(mChatMessage, mPosition);
        } else {
            mListener.onUserLinkContentClick(mChatMessage, mPosition);
        }
    }
}
