/*
 * Select callback with the same arguments as click; its boolean result goes back to the holder.
 */
package com.ex.android.widget.view.list.recycler.listener.item;

import android.view.View;

public interface OnRecyclerViewItemSelectListener {

    boolean onRecyclerViewItemSelect(View itemView, int position, int sectionPosition, int sectionChildPosition);
}
