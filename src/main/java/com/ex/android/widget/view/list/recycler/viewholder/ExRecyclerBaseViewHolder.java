/*
 * Base view holder that keeps the item's root view, three data positions with the previous value
 * of each, and three item listeners. onAdapterSetEventListener stores the listeners, and
 * onAdapterInitConvertView passes the root view to the subclass's onInitConvertView.
 * onAdapterSetDataPosition moves each current position into its old slot before storing the new
 * one. onClick reports the stored positions to the click listener, but only when some view has
 * this holder as its click listener, which this class itself never sets up. Subclasses fire
 * long-click and select through the protected callback methods.
 */
package com.ex.android.widget.view.list.recycler.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemClickListener;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemLongClickListener;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemSelectListener;

public abstract class ExRecyclerBaseViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private View mConvertView;
    /**
     * -1 means no position has been set yet; the old values stay -1 until the second call to
     * onAdapterSetDataPosition.
     */
    private int mDataPosition = -1, mDataOldPosition = -1;
    private int mDataSectionPosition = -1, mDataSectionOldPosition = -1;
    private int mDataSectionChildPosition = -1, mDataSectionOldChildPosition = -1;
    private OnRecyclerViewItemClickListener mClickLisn;
    private OnRecyclerViewItemLongClickListener mLongClickLisn;
    private OnRecyclerViewItemSelectListener mSelectLisn;

    public ExRecyclerBaseViewHolder(View convertView) {
        super(convertView);
        mConvertView = convertView;
    }

    /**
     * Inflates with attachToRoot false, so the view gets the parent's layout params while the
     * RecyclerView adds the view itself.
     */
    protected ExRecyclerBaseViewHolder(ViewGroup parent, int layoutResId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public final void onAdapterSetEventListener(OnRecyclerViewItemClickListener clickLisn,
                                                OnRecyclerViewItemLongClickListener longClickLisn, OnRecyclerViewItemSelectListener selectListener) {
        this.mClickLisn = clickLisn;
        this.mLongClickLisn = longClickLisn;
        this.mSelectLisn = selectListener;
    }

    public final void onAdapterInitConvertView() {
        onInitConvertView(mConvertView);
    }

    /**
     * Receives the root view from onAdapterInitConvertView; subclasses look up their child views
     * here.
     */
    protected abstract void onInitConvertView(View convertView);

    /**
     * Example: after calls with (5,1,2) and then (7,2,0), the current positions are 7,2,0 and the
     * old ones are 5,1,2.
     */
    public final void onAdapterSetDataPosition(int dataPosition, int dataSectionPosition, int dataSectionChildPosition) {
        mDataOldPosition = mDataPosition;
        mDataPosition = dataPosition;
        mDataSectionOldPosition = mDataSectionPosition;
        mDataSectionPosition = dataSectionPosition;
        mDataSectionOldChildPosition = mDataSectionChildPosition;
        mDataSectionChildPosition = dataSectionChildPosition;
    }

    /**
     * This and the three hooks below do nothing by default and exist for subclasses to override.
     */
    public void onAdapterViewBind() {
        //Empty
    }

    public void onAdapterViewRecycled() {
        //Empty
    }

    public void onAdapterViewAttachedToWindow() {
        //Empty
    }

    public void onAdapterViewDetachedFromWindow() {
        //Empty
    }

    public View getConvertView() {
        return mConvertView;
    }

    public final int getDataPosition() {
        return mDataPosition;
    }

    public final int getDataSectionPosition() {
        return mDataSectionPosition;
    }

    public final int getDataSectionChildPosition() {
        return mDataSectionChildPosition;
    }

    public final int getOldDataPosition() {
        return mDataOldPosition;
    }

    public final int getOldDataSectionPosition() {
        return mDataSectionOldPosition;
    }

    public final int getOldDataSectionChildPosition() {
        return mDataSectionOldChildPosition;
    }

    @Override
    public void onClick(View view) {
        // Reports the stored data positions, not the holder's adapter position, so they are only
        // as fresh as the last onAdapterSetDataPosition call.
        callbackClickListener(view, getDataPosition(), getDataSectionPosition(), getDataSectionChildPosition());
    }

    protected void callbackClickListener(View itemView, int position, int sectionPosition, int sectionChildPosition) {
        if (mClickLisn != null) {
            mClickLisn.onRecyclerViewItemClick(itemView, position, sectionPosition, sectionChildPosition);
        }
    }

    protected boolean callbackLongClickListener(View itemView, int position, int sectionPosition, int sectionChildPosition) {
        // With no listener set, the long click counts as not handled and false is returned.
        return mLongClickLisn == null ? false : mLongClickLisn.onRecyclerViewItemLongClick(itemView, position, sectionPosition, sectionChildPosition);
    }

    protected boolean callbackSelectListener(View itemView, int position, int sectionPosition, int sectionChildPosition) {
        // With no listener set, the select counts as not handled and false is returned.
        return mSelectLisn == null ? false : mSelectLisn.onRecyclerViewItemSelect(itemView, position, sectionPosition, sectionChildPosition);
    }
}
