/*
 * Long-click callback; its boolean result is passed back to the holder's caller.
 */
package com.ex.android.widget.view.list.recycler.listener.item;

import android.view.View;

public interface OnRecyclerViewItemLongClickListener {

	boolean onRecyclerViewItemLongClick(View itemView, int position, int sectionPosition, int sectionChildPosition);

}
