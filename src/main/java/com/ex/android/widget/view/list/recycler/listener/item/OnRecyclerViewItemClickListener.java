/*
 * Callback for an item click, receiving the item view and its three position values.
 */
package com.ex.android.widget.view.list.recycler.listener.item;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

	void onRecyclerViewItemClick(View itemView, int position, int sectionPosition, int sectionChildPosition);
	
}
