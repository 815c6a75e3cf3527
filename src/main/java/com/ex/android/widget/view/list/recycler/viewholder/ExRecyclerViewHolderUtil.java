/*
 * Static checks of whether a holder is a header or a footer, made by comparing its item view type
 * with the reserved constants; a null holder counts as neither.
 */
package com.ex.android.widget.view.list.recycler.viewholder;

public class ExRecyclerViewHolderUtil {

	public static boolean isHeaderOrFooter(ExRecyclerBaseViewHolder holder) {
		return isHeader(holder) || isFooter(holder);
	}

	public static boolean isHeader(ExRecyclerBaseViewHolder holder) {
		if (holder == null) {
			return false;
		}
		return holder.getItemViewType() == ExRecyclerViewHolderConstant.ITEM_VIEW_TYPE_HEADER;
	}

	public static boolean isFooter(ExRecyclerBaseViewHolder holder) {
		if (holder == null) {
			return false;
		}
		return holder.getItemViewType() == ExRecyclerViewHolderConstant.ITEM_VIEW_TYPE_FOOTER;
	}

}
