/*
 * Child-attach listener for a staggered grid that marks each attached header or footer item as
 * full span, so it stretches across every column. Other items keep their layout params unchanged.
 */
package com.ex.android.widget.view.list.recycler.headfooter.span;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerViewHolderUtil;

/**
 * 瀑布流
 */

public class ExRecyclerHeadFooterStaggeredSpanAttacher implements RecyclerView.OnChildAttachStateChangeListener {

	private ExRecyclerView mErv;
	
	public ExRecyclerHeadFooterStaggeredSpanAttacher(ExRecyclerView erv) {
		mErv = erv;
	}
	
	@Override
	public void onChildViewAttachedToWindow(View view) {
		if (mErv == null) {
			return;
		}
		ExRecyclerBaseViewHolder holder = mErv.getExChildViewHolder(view);
		// The cast only works when the RecyclerView uses a StaggeredGridLayoutManager; with any
		// other manager the params are a different type.
		if (ExRecyclerViewHolderUtil.isHeaderOrFooter(holder)) {
			((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
		}
	}

	/**
	 * Nothing is undone on detach, so the full-span flag stays on the view's params.
	 */
	@Override
	public void onChildViewDetachedFromWindow(View view) {
	}

}
