/*
 * Registers on an ExRecyclerView and hears each row as it attaches. It finds the data item for the
 * row and reports the item's position only the first time that item object is seen. The set is
 * never cleared, so an item is reported once for the life of this attacher, while a list refreshed
 * with new objects reports again.
 */
package com.valrabex.account.components.core.widget.view.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ex.android.widget.view.list.recycler.attacher.ExRecyclerChildAttacher;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Reports each data item of the list once, the first time its row is attached (shown), for the
 * exposure statistics.
 */
public class StatRecyclerViewAttacher extends ExRecyclerChildAttacher {

    /**
     * Identity set: two equal but distinct objects are each reported, and the same object at a new
     * position is not reported again.
     */
    private final Set<Object> mShownItems = Collections.newSetFromMap(new IdentityHashMap<>());
    private DataItemListener mDataItemListener;

    public StatRecyclerViewAttacher(ExRecyclerView recyclerView) {
        setupRecycleView(recyclerView);
    }

    public void setDataItemListener(DataItemListener listener) {
        mDataItemListener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        // Rows without a data holder are skipped; without a listener nothing is recorded, so those
        // items are reported when they attach again after a listener is set.
        if (!(holder instanceof ExRecyclerBaseViewHolder) || mDataItemListener == null) {
            return;
        }
        int dataPosition = ((ExRecyclerBaseViewHolder) holder).getDataPosition();
        // A negative data position means the row has no data item.
        Object item = dataPosition < 0 ? null : mRecyclerView.getExAdapterDataItem(dataPosition);
        if (item != null && mShownItems.add(item)) {
            mDataItemListener.onRecyclerViewDataItemStatShow(dataPosition);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    public interface DataItemListener {

        void onRecyclerViewDataItemStatShow(int position);
    }
}
