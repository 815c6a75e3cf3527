/*
 * Helper queries over an adapter's data rows, using indexes that exclude the header and footer.
 * They find the first data index with a given view type, the last data index, and the last data
 * row's view type. Each returns -1 for a null adapter or when no data row qualifies.
 */
package com.ex.android.widget.view.list.recycler.core;

/**
 * 适配器的工具类
 */
@Deprecated
public class ExRecyclerAdapterUtil {

    /**
     * 找到决定相同itemViewType数据中的第一个数据的下标,
     * 此下标不包含header和footer
     *
     * @param adapter
     * @return
     */
    public int findFirstDataItemPositionByItemViewType(ExRecyclerBaseAdapter adapter, int itemViewType) {
        if (adapter != null) {
            int dataItemCount = adapter.getDataItemCount();
            // A linear scan from index 0, so the earliest match wins. For example, types [2, 5, 5]
            // with itemViewType 5 return 1.
            for (int i = 0; i < dataItemCount; i++) {
                int dataViewType = adapter.getDataItemViewType(i);
                if (dataViewType == itemViewType) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 找到最后一个数据的下标，此下标不包含header和footer
     *
     * @param adapter
     * @return
     */
    public int findLastDataItemPosition(ExRecyclerBaseAdapter adapter) {
        if (adapter != null) {
            int dataItemCount = adapter.getDataItemCount();
            // For count 4 this is 3; an empty adapter falls through to -1.
            if (dataItemCount > 0) {
                return dataItemCount - 1;
            }
        }
        return -1;
    }

    /**
     * 找到最后一数据的itemViewType
     *
     * @param adapter
     * @return
     */
    public int findLastDataItemViewType(ExRecyclerBaseAdapter adapter) {
        if (adapter != null) {
            int dataItemCount = adapter.getDataItemCount();
            if (dataItemCount > 0) {
                int dataViewType = adapter.getDataItemViewType(dataItemCount - 1);
                return dataViewType;
            }
        }
        return -1;
    }

}
