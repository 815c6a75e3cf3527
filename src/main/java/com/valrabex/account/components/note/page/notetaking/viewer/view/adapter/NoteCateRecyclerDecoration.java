/*
 * Adds vertical spacing between the rows of a category grid and leaves the first row flush with
 * the top.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.decoration.ExRecyclerDecoration;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.sdk.android.utils.device.DimensUtil;

public class NoteCateRecyclerDecoration extends ExRecyclerDecoration {

    private int mSpanCount;

    public NoteCateRecyclerDecoration(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    protected void getDataItemOffsets(Rect outRect, ExRecyclerBaseViewHolder vh, ExRecyclerView parent, RecyclerView.State state) {
        super.getDataItemOffsets(outRect, vh, parent, state);

        // Positions below mSpanCount fill the first row. With 5 columns, positions 0 to 4 keep the
        // base offsets, and position 5 onward gets a 12dp gap above it.
        if (vh.getDataPosition() + 1 > mSpanCount) {
            outRect.top = DimensUtil.dip2px(parent.getContext(), 12);
        }
    }
}
