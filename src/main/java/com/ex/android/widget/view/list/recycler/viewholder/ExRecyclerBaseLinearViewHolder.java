/*
 * Wraps a LinearLayout built in code as the holder's convert view. Its add, remove, count and
 * padding methods all act on that layout. A static factory builds the layout because a constructor
 * cannot run instance code before super(), and the layout has to exist when it is handed to
 * super().
 */
package com.ex.android.widget.view.list.recycler.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holder whose convert view is a full-width LinearLayout that the adapter fills with header or footer
 * child views.
 */
public class ExRecyclerBaseLinearViewHolder extends ExRecyclerBaseViewHolder {

    public ExRecyclerBaseLinearViewHolder(Context context, int orientation) {
        super(createConvertView(context, orientation));
    }

    private static LinearLayout createConvertView(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        // RecyclerView.LayoutParams, not LinearLayout's, because the layout itself is the
        // RecyclerView item. MATCH_PARENT spans the list's width and WRAP_CONTENT grows with the
        // added children.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Nothing to bind here, because the layout starts empty and gets its children later through
     * addView.
     */
    @Override
    protected void onInitConvertView(View convertView) {
    }

    @Override
    public ViewGroup getConvertView() {
        return (ViewGroup) super.getConvertView();
    }

    public void addView(View view) {
        getConvertView().addView(view);
    }

    public void addView(View view, int index) {
        getConvertView().addView(view, index);
    }

    public void removeView(View view) {
        getConvertView().removeView(view);
    }

    public int getChildCount() {
        return getConvertView().getChildCount();
    }

    /**
     * Changes only the top padding and keeps the other three sides as they are.
     */
    public void setPaddingTop(int paddingTop) {
        View v = getConvertView();
        v.setPadding(v.getPaddingLeft(), paddingTop, v.getPaddingRight(), v.getPaddingBottom());
    }

    public void setPaddingBottom(int paddingBottom) {
        View v = getConvertView();
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom);
    }
}
