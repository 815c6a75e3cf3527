/*
 * Renders the centred tip row between chat messages, with its text and visibility decided by the
 * tip type. invalidateContent stores the bound tip and then does one of three things: formats a
 * time from its seconds value, shows its raw text, or builds highlighted text through
 * getHyperSpannable. The notification tip is also hidden whenever the system reports notifications
 * as enabled. getHyperSpannable fills the {user_nickname} and {robot_nickname} placeholders,
 * caching each name in the holder on first use so later binds reuse it, and then highlights the
 * first bracketed span. onClick reads the stored tip to route taps to the listener.
 */
package com.valrabex.account.components.chat.page.main.viewholder;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatListClickListener;
import com.valrabex.account.components.chat.page.main.util.CustomSpannableUtil;
import com.valrabex.account.components.chat.page.main.util.TimeTipsUtil;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.GroupInfo;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Des：消息中间分割tips viewhodler
 */

public class ChatItemTipsViewHolder extends ExRecyclerBaseViewHolder implements View.OnClickListener {

    private NuanTextView mTipsView;
    /**
     * Set through setListener; until then, taps do nothing.
     */
    private ChatListClickListener mListener;
    /**
     * Tip from the latest bind that carried one; onClick and getHyperSpannable read it, and
     * getHyperSpannable dereferences it, so it may only run after invalidateContent has assigned
     * it.
     */
    private ChatTipsMessage mChatTipsMessage;

    /**
     * Names cached for the life of this holder; once a non-empty name is stored, later binds keep
     * using it even if a different name is picked.
     */
    private String mRobotNickName = "";
    private String mUserNickName = "";



    public ChatItemTipsViewHolder(ViewGroup parent) {
        super(parent, R.layout.main_page_main_chat_item_tips_viewholder);
    }

    @Override
    protected void onInitConvertView(View convertView) {
        mTipsView = (NuanTextView) convertView.findViewById(R.id.tvTipsContent);
        mTipsView.setOnClickListener(this);
    }

    public void setListener(ChatListClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 刷新界面tips内容
     */
    public void invalidateContent(ChatMessage message) {
        // A missing tip hides the row and returns before mChatTipsMessage is updated, so the field
        // keeps the earlier tip.
        if (message == null || message.getChatTipsMessage() == null) {
            ViewUtil.gone(mTipsView);
            return;
        }
        mChatTipsMessage = message.getChatTipsMessage();
        int tipsType = mChatTipsMessage.getTipsType();
        // A type that matches none of the branches below changes neither the text nor the
        // visibility of the row.
        if (ChatTipsMessage.DATE_TIME_TYPE_CODE == tipsType) {
            // Tip time is stored in seconds. Casting to long before multiplying by 1000 keeps the
            // milliseconds from overflowing int, which any value above 2,147,483 seconds would do.
            // An empty formatted result hides the row.
            String tipsContent = TimeTipsUtil.getTimeMilllsConvertTips((long) mChatTipsMessage.getTipsTime() * 1000);
            if (TextUtil.isEmpty(tipsContent)) {
                ViewUtil.gone(mTipsView);
            } else {
                ViewUtil.show(mTipsView);
                mTipsView.setText(tipsContent);
            }
        } else if (ChatTipsMessage.SHAKE_TYPE_CODE == tipsType) {
            mTipsView.setText(mChatTipsMessage.getTipsContent());
            ViewUtil.show(mTipsView);
        } else if (ChatTipsMessage.TRAIN_TYPE_CODE == tipsType) {
            mTipsView.setText(getHyperSpannable());
            ViewUtil.show(mTipsView);
        } else if (ChatTipsMessage.NOTIFY_TYPE_CODE == tipsType) {
            // The text is always set. Visibility is gone when notifications are enabled, shown
            // when they are disabled and the tip is not hidden, and left unchanged when the tip is
            // hidden or there is no convert view.
            mTipsView.setText(getHyperSpannable());
            if (getConvertView() != null) {
                if (AppInfoUtil.isNotificationsEnabled(getConvertView().getContext())) {
                    ViewUtil.gone(mTipsView);
                } else {
                    if (!mChatTipsMessage.isHidden())
                        ViewUtil.show(mTipsView);
                }
            }
            mTipsView.requestLayout();
        } else if (ChatTipsMessage.HYPER_LINK_TYPE_CODE == tipsType) {
            mTipsView.setText(getHyperSpannable());
            ViewUtil.show(mTipsView);
        } else if((ChatTipsMessage.FRIEND_GROUP_CHANGED_CODE == tipsType)){
            mTipsView.setText(mChatTipsMessage.getTipsContent());
            ViewUtil.show(mTipsView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvTipsContent) {
            // A tap before any tip is bound, or before a listener is set, is ignored.
            if (mChatTipsMessage == null || mListener == null) return;
            if (mChatTipsMessage.getTipsType() == ChatTipsMessage.TRAIN_TYPE_CODE) {
                mListener.onTrainMessageClick();
            } else if (mChatTipsMessage.getTipsType() == ChatTipsMessage.NOTIFY_TYPE_CODE) {
                mListener.onNotifyMessageClick();
            } else if (mChatTipsMessage.getTipsType() == ChatTipsMessage.HYPER_LINK_TYPE_CODE) {//点击了超链接
                // A hyperlink tap is forwarded only when the tip carries a content message with
                // action params; date, shake and friend-group tips have no click action.
                if (mChatTipsMessage.getChatContentMessage() != null &&
                        mChatTipsMessage.getChatContentMessage().getActionParams() != null) {
                    mListener.onHyperLinkMessageClick(mChatTipsMessage.getChatContentMessage());
                }
            }
        }
    }

    /**
     * 获取超链接文案
     */
    private SpannableString getHyperSpannable() {
        String content = mChatTipsMessage.getTipsContent();
        String robotNickName = "";
        String userNickName = "";
        SpannableString contentSpannable;
        //获取好友群体系
        GroupInfo groupInfo = UserManager.get().getFriendGroupInfo();
        Robot robot = null;
        //如果群体系里面有人，随机取一个人
        if (groupInfo != null && !ListUtil.isEmpty(groupInfo.getGroupMembers())) {
            try {
                List<Robot> members = groupInfo.getGroupMembers();
                robot = ListUtil.getItem(members, new Random().nextInt(members.size()));
            } catch (Exception e) {
                robot = null;
            }
        }
        // The user name comes from the randomly picked member if there is one, otherwise from the
        // signed-in user.
        if (robot != null) {
            userNickName = robot.getUserNickName();
        } else {
            userNickName = UserManager.get().getUser().getNickName();
        }
        // Without a group member, the user's own robot supplies the robot name.
        if (robot == null) {
            robot = UserManager.get().getRobot();
        }
        if (robot != null) {
            robotNickName = robot.getRobotNickName();
        }
        try {
            //缓存用户昵称为空时，刷新缓存用户昵称，否则沿用缓存用户昵称
            if (TextUtil.isEmpty(mUserNickName) && !mUserNickName.equalsIgnoreCase(userNickName)) {
                content = content.replaceAll("\\{user_nickname\\}", TextUtil.filterNull(userNickName));
                mUserNickName = userNickName;
            } else {
                content = content.replaceAll("\\{user_nickname\\}", TextUtil.filterNull(mUserNickName));
            }
            //缓存机器人昵称为空时，刷新缓存机器人昵称，否则沿用缓存机器人昵称
            if (TextUtil.isEmpty(mRobotNickName) && !mRobotNickName.equalsIgnoreCase(robotNickName)) {
                content = content.replaceAll("\\{robot_nickname\\}", TextUtil.filterNull(robotNickName));
                mRobotNickName = robotNickName;
            } else {
                content = content.replaceAll("\\{robot_nickname\\}", TextUtil.filterNull(mRobotNickName));
            }
            String matchContent = "";
            // Example: "Hi {user_nickname}, try [Train]" becomes "Hi Ann, try Train" with "Train"
            // highlighted; only the first bracketed span is handled.
            Pattern r = Pattern.compile("(\\[[^\\]]*\\])");
            Matcher m = r.matcher(content);
            if (m.find()) {
                matchContent = m.group().substring(1, m.group().length() - 1);
                content = content.replace(m.group(), matchContent);
            }
            contentSpannable = CustomSpannableUtil.getHighLightSpannable(content, matchContent, 0xFFFF9C56, false);
        } catch (Exception e) {
            // Any exception during substitution or highlighting yields empty text; this includes
            // replaceAll reading '$' or '\' in a nickname as part of a replacement pattern.
            contentSpannable = new SpannableString("");
        }
        return contentSpannable;
    }
}
