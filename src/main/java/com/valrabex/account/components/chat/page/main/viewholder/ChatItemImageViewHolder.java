/*
 * Chat row for image messages. It adds a side-specific image layout into the base content
 * container. On binding, it sizes the cover from the message's width and height and loads the
 * content address. Cover clicks go to the robot or user image callback, and only the left cover
 * handles long clicks. The last loaded address is cached, so rebinding the same image skips
 * resizing and reloading.
 */
package com.valrabex.account.components.chat.page.main.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.number.NumberUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

public class ChatItemImageViewHolder extends BaseChatCommonViewHolder {

    private CardView mChatImageContent;
    private FrescoImageView mFiChatMessageCover;
    /**
     * Address last loaded into the cover. Matching content, ignoring case, skips the resize and
     * the reload.
     */
    private String pathUrl = "";

    public ChatItemImageViewHolder(ViewGroup parent, int cardWidth, boolean isLeft) {
        super(parent, cardWidth, isLeft);
    }

    @Override
    protected void onInitConvertView(View convertView) {
        // Must run first so mConventLayout and the base views exist before content is added.
        super.onInitConvertView(convertView);
        if (mIsLfet) {
            mConventLayout.addView(View.inflate(getConvertView().getContext(), R.layout.main_page_main_chat_item_left_image_viewholder, null));
            // Found through itemView after the inflated child has been added to the container.
            mFiChatMessageCover = itemView.findViewById(R.id.fiChatLeftCover);
            mChatImageContent = itemView.findViewById(R.id.chatLeftImageContent);
        } else {
            mConventLayout.addView(View.inflate(getConvertView().getContext(), R.layout.main_page_main_chat_item_right_image_viewholder, null));
            mFiChatMessageCover = itemView.findViewById(R.id.fiChatRightCover);
            mChatImageContent = itemView.findViewById(R.id.chatRightImageContent);
        }
        // Runs after the cover is found, because the override below sets listeners on it.
        initListener();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mFiChatMessageCover.setOnLongClickListener(this);
        mFiChatMessageCover.setOnClickListener(this);
    }


    @Override
    public void invalidateView(ChatMessage chatMessage, int position) {
        super.invalidateView(chatMessage, position);
        // With no content the image card is hidden, while the avatar, nickname and status bound by
        // super still apply.
        if (chatMessage == null || chatMessage.getChatContent() == null) {
            ViewUtil.gone(mChatImageContent);
        } else {
            ViewUtil.show(mChatImageContent);
            // Same image as before: keeps the existing size and skips the reload.
            if (pathUrl.equalsIgnoreCase(chatMessage.getChatContent().getContent())) {
                mFiChatMessageCover.requestLayout();
                return;
            }
            // Width and height are strings, and anything unparseable becomes 0.
            float imgWidth = NumberUtil.parseFloat(chatMessage.getChatContent().getWidth(), 0);
            float imgHeigh = NumberUtil.parseFloat(chatMessage.getChatContent().getHeight(), 0);
            // A missing or non-positive dimension falls back to a 120 dp square.
            if (imgWidth <= 0 || imgHeigh <= 0) {
                ViewGroup.LayoutParams layoutParams = mFiChatMessageCover.getLayoutParams();
                layoutParams.width = DimensUtil.dip2px(getConvertView().getContext(), 120);
                layoutParams.height = DimensUtil.dip2px(getConvertView().getContext(), 120);
            } else {
                // Wider than 160 scales down keeping the aspect ratio: 320×480 gives ratio 0.5, so
                // 160×240 dp.
                if (imgWidth > 160) {
                    ViewGroup.LayoutParams layoutParams = mFiChatMessageCover.getLayoutParams();
                    layoutParams.width = DimensUtil.dip2px(getConvertView().getContext(), 160);
                    float h = 160 / imgWidth;
                    layoutParams.height = DimensUtil.dip2px(getConvertView().getContext(), (int) (imgHeigh * h));
                } else {
                    ViewGroup.LayoutParams layoutParams = mFiChatMessageCover.getLayoutParams();
                    // Images no wider than 160 use their stated dimensions directly as dp.
                    layoutParams.width = DimensUtil.dip2px(getConvertView().getContext(), imgWidth);
                    layoutParams.height = DimensUtil.dip2px(getConvertView().getContext(), imgHeigh);
                }
            }
            mFiChatMessageCover.requestLayout();
            // Recorded only after the size is set, so a later rebind with this address takes the
            // early return above.
            pathUrl = chatMessage.getChatContent().getContent();
            mFiChatMessageCover.setImageUriByLp(pathUrl);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fiChatRightCover:
            case R.id.fiChatLeftCover:
                onImageContentClick();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the left cover consumes a long click by returning true. Any other view returns
        // false and leaves the event to default handling.
        if (v.getId() == R.id.fiChatLeftCover) {
            onChatMessageLongClick(v);
        } else {
            return false;
        }
        return true;
    }

    private void onChatMessageLongClick(View v) {
        if (mListener == null) {
            return;
        }
        if (mIsLfet) {
            mListener.onRobotChatMessageLongClick(v, mChatMessage, mPosition);
        }
    }

    private void onImageContentClick() {
        if (mListener == null) {
            return;
        }
        // Left rows report robot image clicks and right rows report user image clicks.
        if (mIsLfet) {
            mListener.onRobotImageContentClick(mChatMessage, mPosition);
        } else {
            mListener.onUserImageContentClick(mChatMessage, mPosition);
        }
    }
}
