/*
 * A PagerAdapter base that keeps items in an internal list and has subclasses build one View per
 * page. The returned View is also the page key, so isViewFromObject compares identity and
 * destroyItem simply removes that view. The data methods don't notify the pager, so callers must
 * call notifyDataSetChanged afterwards. A flag chooses whether that call rebuilds the pages.
 */
package com.ex.android.widget.view.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ExPagerBaseAdapter<T> extends PagerAdapter {

    /**
     * Never reassigned: setDataList copies entries into this list instead of keeping the caller's
     * list.
     */
    private List<T> mDataList = new ArrayList<>();

    private OnViewPagerItemClickListener mOnViewClickLisn;
    private boolean mNotifyDataSetItemChanged;

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // With the flag set, every page reports POSITION_NONE, so the ViewPager destroys and
        // recreates each instantiated page on notifyDataSetChanged. Otherwise the existing views
        // are kept even if the data changed.
        return mNotifyDataSetItemChanged ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = onCreateItemView(container, position);
        // The view has to be in the container before it is returned, because the pager matches its
        // children against the returned key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 创建ItemView
     */
    protected abstract View onCreateItemView(ViewGroup container, int position);

    /**
     * 设置数据列表(会清空原先的数据)
     */
    public void setDataList(List<T> dataList) {
        clearData();
        addDataList(dataList);
    }

    /**
     * 获取数据列表
     */
    public List<T> getDataList() {
        // Returns the live internal list, so changes to it alter the adapter's contents without
        // any notification.
        return mDataList;
    }

    /**
     * 添加新的数据列表
     */
    public void addDataList(List<? extends T> dataList) {
        // A null or empty list is ignored.
        if (dataList != null && !dataList.isEmpty()) {
            mDataList.addAll(dataList);
        }
    }

    /**
     * 根据索引获取数据
     */
    public T getDataItem(int position) {
        // An out-of-range index returns null instead of throwing.
        if (checkPosition(position)) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        mDataList.clear();
    }

    /**
     * 数据集是否为空
     */
    public boolean isDataEmpty() {
        return mDataList.isEmpty();
    }

    /**
     * 校验索引是否合法
     */
    public boolean checkPosition(int position) {
        return position >= 0 && position < (mDataList == null ? 0 : mDataList.size());
    }

    /**
     * 调用{@link #notifyDataSetChanged()}时是否重建所有ItemView
     * true :getItemPosition返回POSITION_NONE，所有ItemView都会重建
     * false:getItemPosition返回POSITION_UNCHANGED，ItemView保持不变
     */
    public void setNotifyDataSetItemChanged(boolean notifyDataSetItemChanged) {
        this.mNotifyDataSetItemChanged = notifyDataSetItemChanged;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnViewPagerItemClickListener listener) {
        this.mOnViewClickLisn = listener;
    }

    /**
     * 点击回调
     */
    protected void callbackItemClickListener(int index, View view) {
        // Subclasses call this from their page views' click handlers. Nothing happens when no
        // listener is set.
        if (mOnViewClickLisn != null) {
            mOnViewClickLisn.onViewPagerItemClick(index, view);
        }
    }
}
