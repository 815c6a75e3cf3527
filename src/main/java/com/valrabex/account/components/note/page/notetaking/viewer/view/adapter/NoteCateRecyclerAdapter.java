/*
 * Binds a flat list of NoteCate items to grid cells: each data position gets a NoteCateViewHolder
 * whose icon and title are refreshed from the item at that position.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.adapter;

import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerBaseAdapter;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

public class NoteCateRecyclerAdapter extends ExRecyclerBaseAdapter<NoteCate, NoteCateViewHolder> {

    @Override
    public NoteCateViewHolder onCreateDataViewHolder(ViewGroup parent, int dataType) {
        return new NoteCateViewHolder(parent);
    }

    @Override
    public void onBindDataViewHolder(NoteCateViewHolder holder, int dataPosition) {
        holder.invalidateConvertView(getDataItem(dataPosition));
    }
}
