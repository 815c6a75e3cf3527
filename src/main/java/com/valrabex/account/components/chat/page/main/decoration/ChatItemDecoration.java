/*
 * Adds vertical spacing around chat list items by view holder type. The first data item gets a
 * 16dp top gap, and text, image and link items also get a 16dp bottom gap. Other holders get no
 * offsets from here.
 */
package com.valrabex.account.components.chat.page.main.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.decoration.ExRecyclerDecoration;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemImageViewHolder;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemLinkTextViewHolder;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemTextViewHolder;
import com.valrabex.account.components.chat.page.main.viewholder.ChatItemTipsViewHolder;
import com.valrabex.account.components.core.constants.DeviceConstant;

/**
 * chat item 分割线
 *
 */
public class ChatItemDecoration extends ExRecyclerDecoration {

    public static final int ITEM_WIDTH = DeviceConstant.SCREEN_WIDTH;

    /**
     * Tips items only get the top gap, so they have no bottom spacing; a tips item at data
     * position 0 gets a top of 16dp and keeps its bottom unchanged.
     */
    @Override
    protected void getDataItemOffsets(Rect outRect, ExRecyclerBaseViewHolder viewHolder, ExRecyclerView recyclerView, RecyclerView.State state) {

        if (viewHolder instanceof ChatItemTipsViewHolder) {
            onDecorationRectTopPadding(outRect,viewHolder,recyclerView);
        } else if(viewHolder instanceof ChatItemTextViewHolder || viewHolder instanceof ChatItemImageViewHolder
                || viewHolder instanceof ChatItemLinkTextViewHolder){
            onDecorationRectTopPadding(outRect,viewHolder,recyclerView);
            outRect.bottom = DimensUtil.dip2px(recyclerView.getContext(), 16);
        }
    }

    /**
     * Sets the top offset only for data position 0, so the list starts 16dp below its top edge;
     * other positions keep whatever top value outRect already has.
     */
    private void onDecorationRectTopPadding(Rect outRect, ExRecyclerBaseViewHolder viewHolder, ExRecyclerView recyclerView) {
        // 距离顶部的距离
        if(outRect == null || viewHolder == null || recyclerView == null){
            return;
        }

        if (viewHolder.getDataPosition() == 0) {
            outRect.top = DimensUtil.dip2px(recyclerView.getContext(), 16);
        }
    }
}
