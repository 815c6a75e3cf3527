/*
 * Callback for page clicks, fired through ExPagerBaseAdapter.callbackItemClickListener.
 */
package com.ex.android.widget.view.pager;

import android.view.View;

public interface OnViewPagerItemClickListener {

    void onViewPagerItemClick(int position, View view);
}
