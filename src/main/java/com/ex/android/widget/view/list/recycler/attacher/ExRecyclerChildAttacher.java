package com.ex.android.widget.view.list.recycler.attacher;

import android.support.v7.widget.RecyclerView;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;

/**
 * Listens for child attach and detach on the list it is set up on; subclasses act on the children.
 */
public abstract class ExRecyclerChildAttacher implements RecyclerView.OnChildAttachStateChangeListener {

    protected ExRecyclerView mRecyclerView;

    public void setupRecycleView(ExRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }
}
