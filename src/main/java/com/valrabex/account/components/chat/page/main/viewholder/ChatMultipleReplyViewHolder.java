/*
 * Renders one option row in a multiple-reply list: invlidateView writes the option text and then
 * applies the selected or normal style according to the message's select flag. The two style
 * setters are public, so callers can restyle a row directly. Each setter sets both text color and
 * background, so calling one fully overrides the other. Clicks anywhere on the row go to the base
 * holder's onClick.
 */
package com.valrabex.account.components.chat.page.main.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

public class ChatMultipleReplyViewHolder extends ExRecyclerBaseViewHolder {

    private NuanTextView mChatMultipleReplyView;

    public ChatMultipleReplyViewHolder(ViewGroup parent) {
        super(parent, R.layout.main_page_main_chat_item_multiple_reply_viewholder);
    }

    @Override
    protected void onInitConvertView(View convertView) {
        // The listener is on the whole row, not only the text view.
        convertView.setOnClickListener(this);
        mChatMultipleReplyView = (NuanTextView) convertView.findViewById(R.id.tvReplyContent);
    }

    public void invlidateView(MultipleReplyChatContentMessage message) {
        // A null message leaves the row's previous text and style in place.
        if (message == null) return;
        mChatMultipleReplyView.setText(message.getContent());
        if (message.isSelectTag()) {
            setReplyItemSelectedStyle();
        } else {
            setReplyItemNormalStyle();
        }
    }

    public void setReplyItemSelectedStyle() {
        mChatMultipleReplyView.setTextColor(0xFFFFFFFF);
        mChatMultipleReplyView.setBackgroundResource(R.drawable.main_chat_item_multipe_reply_selector_bg);
    }

    public void setReplyItemNormalStyle() {
        mChatMultipleReplyView.setTextColor(0xFF42405E);
        mChatMultipleReplyView.setBackgroundResource(R.drawable.main_chat_item_multipe_reply_nomal_bg);
    }
}
