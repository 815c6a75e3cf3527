/*
 * Holds one category cell, inflated from its layout, and fills the cell's icon and title from a
 * NoteCate when the adapter binds it.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

public class NoteCateViewHolder extends ExRecyclerBaseViewHolder {

    private FrescoImageView mFivIcon;
    private TextView mTvTitle;

    public NoteCateViewHolder(ViewGroup parent) {
        super(parent, R.layout.note_page_notetaking_cate_viewholder);
    }

    @Override
    protected void onInitConvertView(View convertView) {
        // The whole cell is the click target, with this holder as its listener.
        convertView.setOnClickListener(this);

        mFivIcon = (FrescoImageView) convertView.findViewById(R.id.fivIcon);
        mTvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
    }

    /**
     * Needs onInitConvertView to have already looked up both views. The icon view is given the
     * category's pic, and the name is shown as it is.
     */
    public void invalidateConvertView(NoteCate noteCate) {
        mFivIcon.setImageUriByLp(noteCate.getPic());
        mTvTitle.setText(noteCate.getName());
    }
}
