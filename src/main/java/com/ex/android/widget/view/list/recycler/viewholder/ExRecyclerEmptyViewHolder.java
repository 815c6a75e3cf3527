/*
 * Holder whose item is a blank View, sized wrap-content in both directions, with nothing to bind.
 */
package com.ex.android.widget.view.list.recycler.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ExRecyclerEmptyViewHolder extends ExRecyclerBaseViewHolder {

	public ExRecyclerEmptyViewHolder(ViewGroup parent) {
		super(createEmptyView(parent));
	}

	@Override
	protected void onInitConvertView(View convertView) {
	}

	/**
	 * Must be static because it runs inside the super constructor call, before the instance
	 * exists; the params are RecyclerView.LayoutParams so the RecyclerView accepts them.
	 */
	private static View createEmptyView(ViewGroup parent) {
		View emptyView = new View(parent.getContext());
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.WRAP_CONTENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
		emptyView.setLayoutParams(layoutParams);
		return emptyView;
	}

}
