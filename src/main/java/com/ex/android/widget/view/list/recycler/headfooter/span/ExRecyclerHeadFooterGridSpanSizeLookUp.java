/*
 * Span-size lookup for a GridLayoutManager that makes header and footer items fill the whole row.
 * Every other position is sized by the lookup the manager had when this object was built, or gets
 * 1 if there was none.
 */
package com.ex.android.widget.view.list.recycler.headfooter.span;

import android.support.v7.widget.GridLayoutManager;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerViewHolderConstant;

/**
 * Grid
 */

public class ExRecyclerHeadFooterGridSpanSizeLookUp extends GridLayoutManager.SpanSizeLookup {
	
	private GridLayoutManager.SpanSizeLookup mLookup;
	private GridLayoutManager mGlm;
	private ExRecyclerView mErv;
	
	public ExRecyclerHeadFooterGridSpanSizeLookUp(ExRecyclerView erv, GridLayoutManager glm) {
		mErv = erv;
		mGlm = glm;
		// The lookup is read once here, so changes made later to the manager's lookup are not
		// seen.
		mLookup = glm.getSpanSizeLookup();
	}

	@Override
	public int getSpanSize(int position) {
		if (mErv == null || mGlm == null) {
			// Without a view or a manager the row width is unknown, so each item takes a single
			// span.
			return 1;
		}
		if (ExRecyclerViewHolderConstant.ITEM_VIEW_TYPE_HEADER == mErv.getExAdapterItemViewType(position)
				|| ExRecyclerViewHolderConstant.ITEM_VIEW_TYPE_FOOTER == mErv.getExAdapterItemViewType(position)) {
			// Full width: the span size equals the span count, for example 3 in a 3-column grid.
			return mGlm.getSpanCount();
		} else {
			return mLookup != null ? mLookup.getSpanSize(position) : 1;
		}
	}

}
