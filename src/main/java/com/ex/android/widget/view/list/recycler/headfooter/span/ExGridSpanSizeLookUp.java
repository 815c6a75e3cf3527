/*
 * Contract for computing a span count from an item position and the original span count.
 */
package com.ex.android.widget.view.list.recycler.headfooter.span;

public interface ExGridSpanSizeLookUp {

	int getSpanCount(int position, int originSpanCount);

}
