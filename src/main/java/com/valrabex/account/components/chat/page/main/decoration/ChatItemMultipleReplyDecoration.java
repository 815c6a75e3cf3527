/*
 * Spaces multiple-reply list items: each gets a 16dp bottom gap, and the one at data position 0
 * also gets a 12dp top gap; other holder types are left alone.
 */
package com.valrabex.account.components.chat.page.main.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.decoration.ExRecyclerDecoration;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.valrabex.account.components.chat.page.main.viewholder.ChatMultipleReplyViewHolder;
import com.valrabex.account.components.core.constants.DeviceConstant;

/**
 * chat item 分割线
 *
 */
public class ChatItemMultipleReplyDecoration extends ExRecyclerDecoration {

    public static final int ITEM_WIDTH = DeviceConstant.SCREEN_WIDTH;

    @Override
    protected void getDataItemOffsets(Rect outRect, ExRecyclerBaseViewHolder viewHolder, ExRecyclerView recyclerView, RecyclerView.State state) {

        // dip2px converts using the view's context, so the pixel gap scales with screen density;
        // at density 2.0 the 16dp bottom becomes 32px.
        if (viewHolder instanceof ChatMultipleReplyViewHolder) {
            // 距离顶部和底部
            if (viewHolder.getDataPosition() == 0) {
                outRect.top = DimensUtil.dip2px(recyclerView.getContext(), 12);
            }
            outRect.bottom = DimensUtil.dip2px(recyclerView.getContext(), 16);
        }
    }
}
