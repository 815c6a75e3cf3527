/*
 * Header holder type that adds nothing to the linear base holder; ExRecyclerDecoration casts
 * header holders to it for getHeaderItemOffsets.
 */
package com.ex.android.widget.view.list.recycler.headfooter.header;

import android.content.Context;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseLinearViewHolder;

/**
 * recyclerview header 封装类
 */
public class ExRecyclerHeaderViewHolder extends ExRecyclerBaseLinearViewHolder
{
    public ExRecyclerHeaderViewHolder(Context context, int convertViewId)
    {
        super(context, convertViewId);
    }
}
