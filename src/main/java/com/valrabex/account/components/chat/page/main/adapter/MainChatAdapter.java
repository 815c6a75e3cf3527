/*
 * Renders the chat message list, choosing a view holder for each message by sender and content
 * kind and playing a one-time entry animation on newly added messages. getDataItemViewType maps
 * each item to a view-type code. onCreateDataViewHolder builds the matching holder using the
 * content width and click listener held by the adapter. onBindDataViewHolder animates the row if
 * the message is flagged, then fills the holder. Text, link and tip rows slide up over 800 ms and
 * image rows over 600 ms. resetRecycledViewPoolSize enlarges the recycling pool for the seven
 * holder-backed types.
 */
package com.valrabex.account.components.chat.page.main.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerMultiAdapter;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerEmptyViewHolder;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatListClickListener;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemImageViewHolder;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemLinkTextViewHolder;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemTextViewHolder;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemTipsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainChatAdapter extends ExRecyclerMultiAdapter<Object> {

    /**
     * Left codes (1xx) are for robot-sent messages and right codes (2xx) for user-sent ones; the
     * boolean passed to the holders is true for left codes and false for right.
     */
    private final int ITEM_MESSAGE_LEFT_NOMAL = 100;
    private final int ITEM_MESSAGE_LEFT_TEXT = 101;
    private final int ITEM_MESSAGE_LEFT_IMAGE = 102;
    private final int ITEM_MESSAGE_LEFT_LINK = 103;
    private final int ITEM_MESSAGE_RIGHT_NOMAL = 200;
    private final int ITEM_MESSAGE_RIGHT_TEXT = 201;
    private final int ITEM_MESSAGE_RIGHT_IMAGE = 202;
    private final int ITEM_MESSAGE_RIGHT_LINK = 203;
    /**
     * Local tip rows use their own code and holder, whoever sent them.
     */
    private final int ITEM_MESSAGE_TIPS = 301;
    /**
     * Shared code for anything that is not a ChatMessage or has neither a robot nor a user sender;
     * such rows get an empty placeholder holder.
     */
    public final static int ITEM_TYPE_EMPTY = 8;

    private ChatListClickListener mListener;
    /**
     * Read only when a holder is created, so it and the listener must be set before the list first
     * creates holders; holders built earlier keep the old values.
     */
    private int mContentWidth;

    public void setContentWidth(int contentwidth){
        this.mContentWidth = contentwidth;
    }
    public void setListener(ChatListClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getDataItemViewType(int position) {
        Object dataItem = getDataItem(position);
        if (dataItem instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) dataItem;
            // The tip check comes first, so a message flagged as a local tip shows as a tip even
            // if it is also robot- or user-sent.
            if (message.isLocalTips()) {
                return ITEM_MESSAGE_TIPS;
            } else if (message.isRobotSend()) {
                if (message.isRobotTextSend()) {
                    return ITEM_MESSAGE_LEFT_TEXT;
                } else if (message.isRobotImageSend()) {
                    return ITEM_MESSAGE_LEFT_IMAGE;
                } else if (message.isRobotLinkSend()) {
                    return ITEM_MESSAGE_LEFT_LINK;
                } else {
                    // The NOMAL codes (100 and 200) have no case in onCreateDataViewHolder, so
                    // these messages fall to the default branch and get an empty holder.
                    return ITEM_MESSAGE_LEFT_NOMAL;
                }
            } else if (message.isUserSend()) {
                if (message.isUserTextSend()) {
                    return ITEM_MESSAGE_RIGHT_TEXT;
                } else if (message.isUserImageSend()) {
                    return ITEM_MESSAGE_RIGHT_IMAGE;
                } else if (message.isUserLinkSend()){
                    return ITEM_MESSAGE_RIGHT_LINK;
                } else {
                    return ITEM_MESSAGE_RIGHT_NOMAL;
                }
            }else {
                return ITEM_TYPE_EMPTY;
            }
        }

        return ITEM_TYPE_EMPTY;
    }

    @Override
    public ExRecyclerBaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        ExRecyclerBaseViewHolder viewHolder;
        // Each case creates the holder for its code and hands it the current listener; the third
        // argument is true for left codes and false for right codes.
        switch (viewType) {
            case ITEM_MESSAGE_LEFT_TEXT:
                viewHolder = new ChatItemTextViewHolder(parent,mContentWidth,true);
                ((ChatItemTextViewHolder)viewHolder).setListener(mListener);
                break;
            case ITEM_MESSAGE_LEFT_IMAGE:
                viewHolder = new ChatItemImageViewHolder(parent,mContentWidth,true);
                ((ChatItemImageViewHolder)viewHolder).setListener(mListener);
                break;
            case ITEM_MESSAGE_LEFT_LINK:
                viewHolder = new ChatItemLinkTextViewHolder(parent,mContentWidth,true);
                ((ChatItemLinkTextViewHolder)viewHolder).setListener(mListener);
                break;
            case ITEM_MESSAGE_RIGHT_TEXT:
                viewHolder = new ChatItemTextViewHolder(parent,mContentWidth,false);
                ((ChatItemTextViewHolder)viewHolder).setListener(mListener);
                break;
            case ITEM_MESSAGE_RIGHT_IMAGE:
                viewHolder = new ChatItemImageViewHolder(parent,mContentWidth,false);
                ((ChatItemImageViewHolder)viewHolder).setListener(mListener);
                break;
            case ITEM_MESSAGE_RIGHT_LINK:
                viewHolder = new ChatItemLinkTextViewHolder(parent,mContentWidth,false);
                ((ChatItemLinkTextViewHolder)viewHolder).setListener(mListener);
                break;
            case ITEM_MESSAGE_TIPS:
                viewHolder = new ChatItemTipsViewHolder(parent);
                ((ChatItemTipsViewHolder)viewHolder).setListener(mListener);
                break;
            // Reached by ITEM_TYPE_EMPTY and by both NOMAL codes.
            default:
                viewHolder = new ExRecyclerEmptyViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(ExRecyclerBaseViewHolder viewHolder, int position) {
        // Each branch casts the item to ChatMessage; getDataItemViewType only yields these holder
        // types for ChatMessage items.
        Object item = getDataItem(position);
        if(viewHolder instanceof ChatItemTextViewHolder){
            ChatItemTextViewHolder textViewHolder = (ChatItemTextViewHolder) viewHolder;
            ChatMessage message = (ChatMessage) item;
            // The flag is cleared right after the animation starts, so a rebind after scrolling or
            // recycling shows the message without animating again.
            if (message != null && message.isAddInAnimation()) {
                addInAnimationForBottom(textViewHolder.itemView);
                message.setAddInAnimation(false);
            }
            textViewHolder.invalidateView(message,position);
        }else if (viewHolder instanceof ChatItemImageViewHolder) {
            ChatItemImageViewHolder imageViewHolder = (ChatItemImageViewHolder) viewHolder;
            ChatMessage message = (ChatMessage) item;
            if (message != null && message.isAddInAnimation()) {
                // Image rows use the shorter 600 ms animation; the motion is otherwise the same as
                // in addInAnimationForBottom.
                addInAnimationForImageView(imageViewHolder.itemView);
                message.setAddInAnimation(false);
            }
            imageViewHolder.invalidateView(message,position);
        } else if (viewHolder instanceof ChatItemLinkTextViewHolder) {
            ChatItemLinkTextViewHolder redViewHolder  = (ChatItemLinkTextViewHolder) viewHolder;
            ChatMessage message = (ChatMessage) item;
            if (message != null && message.isAddInAnimation()) {
                addInAnimationForBottom(redViewHolder.itemView);
                message.setAddInAnimation(false);
            }
            redViewHolder.invalidateView(message, position);
        } else if(viewHolder instanceof ChatItemTipsViewHolder){
            ChatItemTipsViewHolder tipsViewHolder = (ChatItemTipsViewHolder) viewHolder;
            ChatMessage message = (ChatMessage)item;
            if (message != null && message.isAddInAnimation()) {
                addInAnimationForBottom(tipsViewHolder.itemView);
                message.setAddInAnimation(false);
            }
            // Tip holders are filled with invalidateContent and receive no position, unlike the
            // other three holder types.
            tipsViewHolder.invalidateContent(message);
        }
    }

    /**
     * 动画
     *
     * @param view     item布局
     * @param fromLeft true: view从左边出现 ; false : view从右边出现
     */
    private void addInAnimation(View view, boolean fromLeft) {
        // Worked example: a view 300 px wide and 101 px tall coming from the left starts at
        // translationX -600 and translationY 50 (integer halving of 101) with alpha 0. All three
        // properties then animate together to 0, 0 and 1 over 800 ms.
        List<Animator> animatorList = new ArrayList<>();
        if (fromLeft) {
            //view从左边出现
            animatorList.add(ObjectAnimator.ofFloat(view, "translationX", -view.getMeasuredWidth() * 2, 0));
        } else {
            //view从右边出现
            animatorList.add(ObjectAnimator.ofFloat(view, "translationX", view.getMeasuredWidth() * 2, 0));
        }
        animatorList.add(ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 2, 0));
        //透明度
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        startAnimation(animatorList);
    }

    private void addInAnimationForBottom(View view) {
        if (view == null) {
            return;
        }
        List<Animator> animatorList = new ArrayList<>();
        // Starts the row twice its measured height below its final place, so a row 120 px tall
        // starts at +240. If the view has not been measured yet its height is 0 and only the fade
        // shows.
        animatorList.add(ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() * 2, 0));
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        startAnimation(animatorList);
    }

    private void startAnimation(List<Animator> animatorList) {
        // A new AnimatorSet is built on every call, so rows animate independently and no reference
        // is kept for cancelling them.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    private void addInAnimationForImageView(View view) {
        if (view == null) {
            return;
        }
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() * 2, 0));
        animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        startAnimationForImageView(animatorList);
    }

    private void startAnimationForImageView(List<Animator> animatorList) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Raises the pool limit to 20 views for each of the seven holder-backed types so that long
     * chats reuse holders instead of inflating new ones. The empty and NOMAL codes keep the
     * RecyclerView default limit.
     */
    public void resetRecycledViewPoolSize(ExRecyclerView recyclerView) {
       if(recyclerView == null){
           return;
       }
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_LEFT_TEXT, 20);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_LEFT_IMAGE, 20);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_LEFT_LINK, 20);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_RIGHT_TEXT, 20);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_RIGHT_IMAGE, 20);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_RIGHT_LINK, 20);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_MESSAGE_TIPS, 20);

    }
}
