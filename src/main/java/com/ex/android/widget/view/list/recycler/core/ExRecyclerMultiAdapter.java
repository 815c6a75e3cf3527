package com.ex.android.widget.view.list.recycler.core;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;

/**
 * 多样子的item的封装,不需要在创建的时候
 * 去强制转换
 */
public abstract class ExRecyclerMultiAdapter<ITEM> extends ExRecyclerBaseAdapter<ITEM, ExRecyclerBaseViewHolder> {
}
