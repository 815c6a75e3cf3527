/*
 * Item view type values reserved for header and footer items.
 */
package com.ex.android.widget.view.list.recycler.viewholder;

public interface ExRecyclerViewHolderConstant {

	/**
	 * 头部视图类型
	 */
	int ITEM_VIEW_TYPE_HEADER = 1000;
	
	/**
	 * 尾部视图类型
	 */
	int ITEM_VIEW_TYPE_FOOTER = 1001;
	
}
