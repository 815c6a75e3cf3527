/*
 * A RecyclerView adapter that lays out an optional header row first, then the data rows, then an
 * optional footer row. Data lives in a section manager, and every data and section method forwards
 * to it. A notify manager, built around this adapter, holds the load-more and paging settings and
 * the notify entry points. Header and footer holders are created lazily on first use, once each,
 * and each creation triggers a full refresh because the item count grows by one. Adapter positions
 * map to data indexes by subtracting one when a header exists, and view types 1000 and 1001 are
 * reserved for header and footer. Subclasses supply data holders and data binding.
 */
package com.ex.android.widget.view.list.recycler.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.headfooter.footer.ExRecyclerFooterViewHolder;
import com.ex.android.widget.view.list.recycler.headfooter.footer.IMoreRefreshListener;
import com.ex.android.widget.view.list.recycler.headfooter.footer.IMoreRefresher;
import com.ex.android.widget.view.list.recycler.headfooter.header.ExRecyclerHeaderViewHolder;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemClickListener;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemLongClickListener;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemSelectListener;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;

import java.util.List;

/**
 * 响应head, foot, content三种类型试图的适配器封装类也是扩展类
 * <p>
 * 只能通过setSection方法使得不同的Section下的所有数据的itemViewType不同才能
 * 解决Section更新数据时重复的基于viewType进行缓存的对象的问题
 * <p>
 * 带分区的创建时请注意当调用{@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List)}
 * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List, int)},
 * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List)},
 * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List, int)}的时候
 * <p>
 * 请务必使用色
 * {@link ExRecyclerBaseAdapter#addDataList(int, List)}
 * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)}
 * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)}
 * {@link ExRecyclerBaseAdapter#addSectionList(List)}
 * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}
 * {@link ExRecyclerBaseAdapter#setSectionList(List)}
 * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)}
 * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)}
 */
public abstract class ExRecyclerBaseAdapter<ITEM, VIEW_HOLDER extends ExRecyclerBaseViewHolder>
        extends RecyclerView.Adapter<ExRecyclerBaseViewHolder> {

    /**
     * The orientation handed to the header and footer holders when each is first built. Since each
     * holder is built only once, a later change affects only a holder that does not exist yet.
     */
    private int mHeadFootOrientation = 1;
    /**
     * These three listeners are passed to each data holder as it is created in onCreateViewHolder.
     * A holder built before a setter call keeps the values it was handed, so set listeners before
     * the list starts creating rows.
     */
    private OnRecyclerViewItemClickListener mClickLisn;
    private OnRecyclerViewItemLongClickListener mLongClickLisn;
    private OnRecyclerViewItemSelectListener mSelectLisn;
    /**
     * The single header holder, null until some header method first needs it. The same instance is
     * returned for every request of view type 1000.
     */
    private ExRecyclerHeaderViewHolder mHeader;
    /**
     * The single footer holder, created lazily like the header. It also carries the load-more
     * refresher and its states.
     */
    private ExRecyclerFooterViewHolder mFooter;
    /**
     * Owns all data rows and their grouping into sections. Every data and section method of this
     * adapter delegates to it.
     */
    private ExRecyclerSectionManager<ITEM> mSectionManager;
    /**
     * Built with this adapter. It holds load-more enablement and paging settings and receives the
     * notify calls that follow data changes.
     */
    private ExRecyclerNotifyManager<ITEM> mNotifyManager;

    protected ExRecyclerBaseAdapter() {
        // Both managers are created here and never reassigned, so the delegating methods below
        // need no null checks.
        super();
        mSectionManager = new ExRecyclerSectionManager<>();
        mNotifyManager = new ExRecyclerNotifyManager<>(this);
    }

    /**
     * 设置item点击事件监听
     *
     * @param lsn
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener lsn) {
        this.mClickLisn = lsn;
    }

    /**
     * 设置item长按监听
     *
     * @param lsn
     */
    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener lsn) {
        this.mLongClickLisn = lsn;
    }

    /**
     * 设置item是否选中的事件监听
     *
     * @param lsn
     */
    public void setOnItemSelectListener(OnRecyclerViewItemSelectListener lsn) {
        this.mSelectLisn = lsn;
    }

    /**
     * 设置数据单部分数据
     */
    public void setDataList(List<ITEM> dataList) {
        // Clears every section first, so afterwards only the given items remain, whatever sections
        // existed before.
        clearData();
        addDataList(dataList);
    }

    /**
     * 获取数据列表
     */
    public List<ITEM> getDataList() {
        // Comes from the section manager, the only data store; the adapter keeps no separate list.
        return mSectionManager.getDataList();
    }

    /**
     * 添加数据
     */
    public void addDataItem(ITEM item) {
        mSectionManager.addDataItem(item);
    }

    /**
     * 添加数据
     */
    public void addDataItem(int index, ITEM item) {
        mSectionManager.addDataItem(index, item);
    }

    /**
     * 追加数据
     */
    public void addDataList(List<ITEM> dataList) {
        mSectionManager.addDataList(dataList);
    }

    /**
     * 添加数据
     */
    public void addDataList(int index, List<? extends ITEM> dataList) {
        mSectionManager.addDataList(index, dataList);
    }

    /**
     * 移除数据
     */
    public boolean removeDataItem(ITEM item) {
        return mSectionManager.removeDataItem(item);
    }

    /**
     * 移除数据
     */
    public ITEM removeDataItem(int index) {
        return mSectionManager.removeDataItem(index);
    }

    /**
     * 获取数据的大小
     */
    public int getDataItemCount() {
        // Counts data rows only, never header or footer; getItemCount adds those.
        return mSectionManager.dataSize();
    }

    /**
     * 获取数据
     */
    public ITEM getDataItem(int index) {
        // The index is a data index, not an adapter position. Convert with
        // getDataPositionByAdapterPosition when starting from a RecyclerView position.
        return mSectionManager.getDataItem(index);
    }

    public ITEM getDataItem(int sectionType, int index) {
        // The lookup combines a section type with an index, as the section manager interprets
        // them.
        return mSectionManager.getDataItem(sectionType, index);
    }

    /**
     * 清空数据，所有数据都清空
     */
    public void clearData() {
        // Removes all data and sections but leaves header and footer in place, so getItemCount
        // then counts only those rows.
        mSectionManager.clear();
    }

    /**
     * 是否有数据
     */
    public boolean hasData() {
        return getDataItemCount() > 0;
    }

    /**
     * 是否已经没有数据了
     */
    public boolean isDataEmpty() {
        // A count of zero or below counts as empty, the exact complement of hasData.
        return getDataItemCount() <= 0;
    }

    /**
     * 根据当前显示列表中的index转换为数据集合对应的index
     */
    public int getDataPositionByAdapterPosition(int adapterPosition) {
        // The header occupies adapter position 0, so data indexes shift by one. With a header,
        // adapter position 3 is data index 2; without one it stays 3. The footer needs no
        // adjustment because it sits after every data row.
        if (hasHeader()) {
            return adapterPosition - 1;
        }
        return adapterPosition;
    }

    /**
     * 检测数据查找是否在数据合法的范围类
     */
    public boolean checkDataPosition(int datapostion) {
        // The lookup range is 0 to count-1. With 3 items, 0 to 2 pass and 3 fails.
        return datapostion >= 0 && datapostion < getDataItemCount();
    }

    /**
     * 检测数据添加数据的下标是否合法
     */
    public boolean checkDataAddPosition(int datapostion) {
        // Insertion may also target the count itself, meaning append. With 3 items, 0 to 3 pass.
        return datapostion >= 0 && datapostion <= getDataItemCount();
    }

    /**
     * 设置数据分区的部分数据
     */
    public void setSectionDataItem(int sectionType, ITEM item) {
        // Like setDataList, each one-step set variant clears every existing section before adding.
        // It therefore replaces the whole data set, not just the named section.
        clearData();
        addSectionDataItem(sectionType, item);
    }

    /**
     * 设置数据分区的部分数据
     */
    public void setSectionDataList(int sectionType, List<ITEM> section) {
        clearData();
        addSectionDataList(sectionType, section);
    }

    /**
     * 设置数据分区的部分数据
     */
    public void setSection(ExRecyclerSectionManager.Section<ITEM> section) {
        clearData();
        addSection(section);
    }

    public void setSectionList(List<ExRecyclerSectionManager.Section<ITEM>> list) {
        // Clears all existing sections, then adds the whole list through addSectionList.
        clearData();
        addSectionList(list);
    }

    /**
     * 追加数据分区的部分数据
     */
    public void addSectionDataItem(int sectionType, ITEM item) {
        // The add variants append without clearing, so existing sections survive, unlike the set
        // variants above.
        mSectionManager.addSection(sectionType, item);
    }

    /**
     * 追加数据分区的部分数据
     */
    public void addSectionDataList(int sectionType, List<ITEM> section) {
        mSectionManager.addSection(sectionType, section);
    }

    /**
     * 追加数据分区的部分数据
     */
    public void addSection(ExRecyclerSectionManager.Section<ITEM> section) {
        mSectionManager.addSection(section);
    }

    public void addSectionList(List<ExRecyclerSectionManager.Section<ITEM>> sectionList) {
        mSectionManager.addSectionList(sectionList);
    }

    /**
     * 设置数据分区的部分数据
     */
    public void setSection(int sectionIndex, ExRecyclerSectionManager.Section<ITEM> section) {
        // Unlike the one-argument setSection, this overload does not call clearData. It passes the
        // index and section straight to the section manager.
        mSectionManager.setSection(sectionIndex, section);
    }

    /**
     * 删除指定section
     */
    public ExRecyclerSectionManager.Section<ITEM> removeSection(int sectionIndex) {
        return mSectionManager.removeSection(sectionIndex);
    }

    /**
     * 删除指定section
     */
    public boolean removeSection(ExRecyclerSectionManager.Section<ITEM> section) {
        return mSectionManager.removeSection(section);
    }

    /**
     * 删除指定sectionType的section
     */
    public ExRecyclerSectionManager.Section<ITEM> removeSectionByType(int sectionType) {
        return mSectionManager.removeSectionType(sectionType);
    }

    /**
     * 获取指定的section
     */
    public ExRecyclerSectionManager.Section<ITEM> getSection(int sectionIndex) {
        return mSectionManager.getSection(sectionIndex);
    }

    /**
     * 获取最后一个的section
     */
    public ExRecyclerSectionManager.Section<ITEM> getLastSection() {
        return mSectionManager.getLastSection();
    }

    /**
     * 获取当前数据的分区段表
     */
    public List<ExRecyclerSectionManager.Section<ITEM>> getSectionList() {
        return mSectionManager.getSectionList();
    }

    /**
     * 根据数据下标找到所属Section的sectionType
     */
    public int findSectionTypeByDataPosition(int datapostion) {
        return mSectionManager.findSectionTypeByDataPosition(datapostion);
    }

    /**
     * 根据数据查找到所属的Section
     */
    public ExRecyclerSectionManager.Section<ITEM> findSectionByDataPosition(int datapostion) {
        return mSectionManager.findSectionByDataPosition(datapostion);
    }

    /**
     * 根据section查找到所属的section
     */
    public ExRecyclerSectionManager.Section<ITEM> findSectionByType(int sectionType) {
        return mSectionManager.findSectionByType(sectionType);
    }

    public boolean findSectionAddDataItemByType(int sectionType, ITEM item) {
        return mSectionManager.findSectionAddDataItemByType(sectionType, item);
    }

    /**
     * 在对应sectionType下追加数据
     */
    public boolean findSectionAddDataListByType(int sectionType, List<ITEM> dataList) {
        return mSectionManager.findSectionAddDataListByType(sectionType, dataList);
    }

    /**
     * 判断是否含有此Section
     */
    public boolean containsSection(ExRecyclerSectionManager.Section<ITEM> section) {
        return mSectionManager.containsSection(section);
    }

    /**
     * 判断是否含有此ragmentSection
     */
    public boolean containsSectionType(int sectionType) {
        return mSectionManager.containsSectionType(sectionType);
    }

    /**
     * 是否数据段表是空
     */
    public boolean isSectionEmpty() {
        return mSectionManager.isSectionEmpty();
    }

    /**
     * 获取当前数据的分区段表的大小
     */
    public int sectionSize() {
        return mSectionManager.sectionSize();
    }

    /**
     * 设置头部和底部的布局方式，orientation在
     * {@link LinearLayoutCompat#HORIZONTAL}和
     * {@link LinearLayoutCompat#VERTICAL}
     * <p>
     * 只有在addHeader底下才能设置头部底部布局方式,因为头部的布局方式只能设置一次
     */
    public void setHeadFootOrientation(Context context, int orientation) {
        // The field is updated even when a header already exists, but that header keeps its
        // original orientation. This call also creates the header if it is absent, which adds a
        // header row and refreshes the list.
        this.mHeadFootOrientation = orientation;
        initHeaderIfNull(context, this.mHeadFootOrientation);
    }

    /**
     * 在头部追加一个布局
     */
    public void addHeaderChildViewAtFirst(View headerView) {
        addHeaderChildView(headerView, 0);
    }

    /**
     * 在头部追加一个布局
     */
    public void addHeaderChildView(View headerView) {
        // Appends at index getHeaderChildCount(), after the existing children. With 2 children the
        // view goes in at index 2.
        addHeaderChildView(headerView, getHeaderChildCount());
    }

    /**
     * 删除头部的一个布局
     */
    public void removeHeaderChildView(View headerView) {
        if (headerView != null) {
            // Even a removal builds the header if none exists, which adds an empty header row and
            // refreshes the list.
            initHeaderIfNull(headerView.getContext(), mHeadFootOrientation);
            if (mHeader != null) {
                mHeader.removeView(headerView);
            }
        }
    }

    /**
     * 设置头部的paddingtop
     */
    public void setHeaderPaddingTop(Context context, int paddingTop) {
        // A null context skips the call entirely, because the header cannot be created without
        // one.
        if (context != null) {
            initHeaderIfNull(context, mHeadFootOrientation);
            if (mHeader != null) {
                // The header is created first if needed, so padding can be set before any child
                // view is added.
                mHeader.setPaddingTop(paddingTop);
            }
        }
    }

    /**
     * 设置头部的paddingbottom
     */
    public void setHeaderPaddingBottom(Context context, int paddingBottom) {
        if (context != null) {
            initHeaderIfNull(context, mHeadFootOrientation);
            if (mHeader != null) {
                mHeader.setPaddingBottom(paddingBottom);
            }
        }
    }

    /**
     * 设置头部的是否支持视图回收
     */
    public void setHeaderRecyclable(Context context, boolean isRecyclable) {
        if (context != null) {
            initHeaderIfNull(context, mHeadFootOrientation);
            if (mHeader != null) {
                // setIsRecyclable(false) keeps RecyclerView from recycling this holder. It applies
                // to the single shared header holder.
                mHeader.setIsRecyclable(isRecyclable);
            }
        }
    }

    /**
     * 返回头部视图块的子个数
     */
    public int getHeaderChildCount() {
        // Zero when no header holder exists; otherwise the holder's own child count.
        return mHeader == null ? 0 : mHeader.getChildCount();
    }

    /**
     * 是否有头部
     */
    public boolean hasHeader() {
        // A header counts as present once its holder exists, even with zero child views, so an
        // empty header still takes adapter position 0.
        return mHeader != null;
    }

    public ExRecyclerHeaderViewHolder getHeader() {
        return mHeader;
    }

    /**
     * 在头部追加一个布局
     */
    private void addHeaderChildView(View headerView, int index) {
        // A null view is ignored and does not create the header. Otherwise the view's own context
        // is used to build the header if needed.
        if (headerView != null) {
            initHeaderIfNull(headerView.getContext(), mHeadFootOrientation);
            if (mHeader != null) {
                mHeader.addView(headerView, index);
            }
        }
    }

    /**
     * 头部为空时才创建，创建后头部的布局方式不会再发生变化
     */
    private void initHeaderIfNull(Context context, int orientation) {
        // Runs at most once per adapter, and once the holder exists the orientation argument is
        // ignored. notifyDataSetChanged is needed because getItemCount grows by one and every data
        // row's adapter position shifts by one.
        if (mHeader == null) {
            mHeader = new ExRecyclerHeaderViewHolder(context, orientation);
            notifyDataSetChanged();
        }
    }

    /**
     * footer
     */

    /**
     * 在底部追加一个布局
     */
    public void addFooterChildViewAtFirst(View footerView) {
        // Index 0 places the view before any existing footer children.
        addFooterChildView(footerView, 0);
    }

    /**
     * 在底部追加一个布局
     */
    public void addFooterChildView(View footerView) {
        // Appends after the existing footer children, mirroring addHeaderChildView.
        addFooterChildView(footerView, getFooterChildCount());
    }

    /**
     * 删除底部的一个布局
     */
    public void removeFooterChildView(View footerView) {
        if (footerView != null) {
            // As with the header, even a removal creates the footer if it is missing, adding a
            // footer row.
            initFooterIfNull(footerView.getContext(), mHeadFootOrientation);
            if (mFooter != null) {
                mFooter.removeView(footerView);
            }
        }
    }

    /**
     * 设置底部的padding
     */
    public void setFooterPaddingTop(Context context, int paddingTop) {
        // A null context skips the call, since the footer cannot be created without one.
        if (context != null) {
            initFooterIfNull(context, mHeadFootOrientation);
            if (mFooter != null) {
                mFooter.setPaddingTop(paddingTop);
            }
        }
    }

    /**
     * 设置footer的padding
     */
    public void setFooterPaddingBottom(Context context, int paddingBottom) {
        if (context != null) {
            initFooterIfNull(context, mHeadFootOrientation);
            if (mFooter != null) {
                mFooter.setPaddingBottom(paddingBottom);
            }
        }
    }

    /**
     * 设置底部的是否支持视图回收
     */
    public void setFooterRecyclable(Context context, boolean isRecyclable) {
        if (context != null) {
            initFooterIfNull(context, mHeadFootOrientation);
            if (mFooter != null) {
                // Sets recyclability on the single shared footer holder, creating it first if
                // needed.
                mFooter.setIsRecyclable(isRecyclable);
            }
        }
    }

    /**
     * 返回底部视图块的子个数
     */
    public int getFooterChildCount() {
        return mFooter == null ? 0 : mFooter.getChildCount();
    }

    /**
     * 获得ExRecyclerFooterViewHolder
     */
    public ExRecyclerFooterViewHolder getFooter() {
        return mFooter;
    }

    /**
     * 是否有底部
     */
    public boolean hasFooter() {
        // The same presence rule as the header: the holder existing is enough for the last adapter
        // position to become the footer, even with no child views.
        return this.mFooter != null;
    }

    /**
     * 设置footer的加载更多刷新器是否功能生效
     *
     * @param enable
     */
    void setFooterMoreRefreshEnable(boolean enable) {
        // These package-level footer state calls do nothing when no footer exists. Load-more state
        // is only shown once a footer has been created.
        if (mFooter != null) {
            mFooter.setMoreRefresherEnable(enable);
        }
    }

    /**
     * 加载更多刷新器是否正在刷新中
     *
     * @return
     */
    boolean isFooterMoreRefreshing() {
        // Reports false when there is no footer.
        return mFooter == null ? false : mFooter.isMoreRefreshingState();
    }

    /**
     * 设置刷新停止进入无刷新无显示无任何数据的状态
     */
    void setFooterMoreRefresherStopState() {
        if (mFooter != null) {
            mFooter.setMoreRefresherStopState();
        }
    }

    /**
     * 设置加载更多完成的状态
     */
    void setFooterMoreRefreshCompleteState(boolean isHaveMoreRefreshData) {
        if (mFooter != null) {
            mFooter.setMoreRefresherCompleteState(isHaveMoreRefreshData);
        }
    }

    /**
     * 设置加载更多失败的状态
     */
    void setFooterMoreRefresherFailureState() {
        if (mFooter != null) {
            mFooter.setMoreRefresherFailureState();
        }
    }

    /**
     * 在底部追加一个布局
     */
    private void addFooterChildView(View footerView, int index) {
        if (footerView != null) {
            // The footer is built with the view's own context and the current orientation if it
            // does not exist yet.
            initFooterIfNull(footerView.getContext(), mHeadFootOrientation);
            if (mFooter != null) {
                mFooter.addView(footerView, index);
            }
        }
    }

    /**
     * 底部为空时才创建，创建后底部的布局方式不会再发生变化
     */
    private void initFooterIfNull(Context context, int orientation) {
        // Built once, like the header. The refresh accounts for the extra last row and the changed
        // item count.
        if (mFooter == null) {
            mFooter = new ExRecyclerFooterViewHolder(context, orientation);
            notifyDataSetChanged();
        }
    }

    /**
     * other method || more refresh
     */

    /**
     * @param moreRefresher 设置加载更多刷新器
     *                      若置为空则取消刷新器
     */
    protected void setMoreRefresher(@Nullable IMoreRefresher moreRefresher
            , @Nullable IMoreRefreshListener footerCallback) {
        // The context stays null unless the new refresher has a content view. Without a context
        // the footer cannot be created here.
        Context context = null;
        // 去除之前的刷新器引用
        if (mFooter != null) {
            // The previous refresher is detached first. Passing null therefore removes it while
            // keeping the footer row itself.
            mFooter.setMoreRefresher(null, null);
        }

        if (moreRefresher != null) {
            if (moreRefresher.getContentView() != null) {
                context = moreRefresher.getContentView().getContext();
            }
            if (context != null) {
                initFooterIfNull(context, mHeadFootOrientation);
            }
            // If no footer existed and none could be built, the refresher is not attached at all.
            // It is only set when a footer holder is present.
            if (mFooter != null) {
                mFooter.setMoreRefresher(moreRefresher, footerCallback);
            }
        }
    }

    protected IMoreRefresher getMoreRefresher() {
        // Null when no footer exists, even if a refresher was passed earlier.
        return mFooter == null ? null : mFooter.getMoreRefresher();
    }

    /**
     * 设置是否启用加载更多刷新器功能
     */
    protected void setMoreRefreshEnable(boolean isMoreRefreshEnable) {
        // The load-more and paging settings from here on are held by the notify manager, not by
        // the footer holder.
        mNotifyManager.setMoreRefreshEnable(isMoreRefreshEnable);
    }

    /**
     * 设置刷新停止进入无刷新无显示无任何数据的状态
     */
    protected void setMoreRefresherStopState() {
        mNotifyManager.setMoreRefresherStopState();
    }

    /**
     * 设置加载更多失败的状态
     */
    protected void setMoreRefresherFailureState() {
        mNotifyManager.setMoreRefresherFailureState();
    }

    /**
     * 获取是否启用加载更多刷新器
     */
    protected boolean isMoreRefreshEnable() {
        return mNotifyManager.isMoreRefreshEnable();
    }

    /**
     * 是否正在刷新中
     */
    protected boolean isMoreRefreshing() {
        return mNotifyManager.isMoreRefreshing();
    }

    /**
     * 设置是否开启分页模式
     *
     * @param pageTurningStrictMode true 分页真实模式
     *                              false 分页假数据模式
     */
    protected void setPageTurningStrictMode(boolean pageTurningStrictMode) {
        mNotifyManager.setPageTurningStrictMode(pageTurningStrictMode);
    }

    /**
     * 返回是否是真正分页模式
     *
     * @return
     */
    protected boolean isPageTurningStrictMode() {
        return mNotifyManager.isPageTurningStrictMode();
    }

    /**
     * 设置默认分页的大小
     */
    protected void setPageTurningSize(int pageTurningSize) {
        mNotifyManager.setPageTurningSize(pageTurningSize);
    }

    /**
     * 获得默认分页的大小
     */
    protected int getPageTurningSize() {
        return mNotifyManager.getPageTurningSize();
    }

    /**
     * 请注意当调用{@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List)}
     * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List, int)},
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List)},
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#setDataList(List)}其中之一的方法
     */
    public void notifyResetDataSetChanged(List<ITEM> addDataList) {
        // The page size defaults to the list's own size, or 0 for a null list. A list of 20 items
        // passes 20.
        notifyResetDataSetChanged(addDataList, addDataList == null ? 0 : addDataList.size());
    }

    /**
     * 请注意当调用{@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List)}
     * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List, int)},
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List)},
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#setDataList(List)}其中之一的方法
     */
    public void notifyResetDataSetChanged(List<ITEM> addDataList, int pageSize) {
        mNotifyManager.notifyResetDataSetChanged(addDataList, pageSize);
    }

    /**
     * 请注意当调用{@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyResetSectionSetChanged(int sectionType, List<ITEM> addSectionDataList) {
        // The same size default as the data variant: the list size, or 0 for null.
        notifyResetSectionSetChanged(sectionType,
                addSectionDataList,
                addSectionDataList == null ? 0 : addSectionDataList.size());
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyResetSectionSetChanged(int sectionType, List<ITEM> addDataList, int pageSize) {
        mNotifyManager.notifyResetSectionSetChanged(sectionType, addDataList, pageSize);
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyResetSectionSetChanged(ExRecyclerSectionManager.Section<ITEM> addSection) {
        // The page size comes from the static getSectionSize helper applied to the given section.
        notifyResetSectionSetChanged(addSection, ExRecyclerSectionManager.getSectionSize(addSection));
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#setSectionList(List)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionTypeByDataPosition(int)}
     * {@link ExRecyclerBaseAdapter#findSectionByType(int)}
     * {@link ExRecyclerBaseAdapter#findSectionAddDataItemByType(int, Object)}
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)}其中之一的方法
     */
    public void notifyResetSectionSetChanged(ExRecyclerSectionManager.Section<ITEM> addSection, int pageSize) {
        mNotifyManager.notifyResetSectionSetChanged(addSection, pageSize);
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#setSectionList(List)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionTypeByDataPosition(int)}
     * {@link ExRecyclerBaseAdapter#findSectionByType(int)}
     * {@link ExRecyclerBaseAdapter#findSectionAddDataItemByType(int, Object)}
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)}其中之一的方法
     */
    public void notifyResetSectionSetChanged(List<ExRecyclerSectionManager.Section<ITEM>> addSectionList) {
        // The page size comes from the static getSectionListDataSize helper applied to the whole
        // section list.
        notifyResetSectionSetChanged(addSectionList, ExRecyclerSectionManager.getSectionListDataSize(addSectionList));
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#setSectionList(List)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionTypeByDataPosition(int)}
     * {@link ExRecyclerBaseAdapter#findSectionByType(int)}
     * {@link ExRecyclerBaseAdapter#findSectionAddDataItemByType(int, Object)}
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)}其中之一的方法
     */
    public void notifyResetSectionSetChanged(List<ExRecyclerSectionManager.Section<ITEM>> addSectionList, int pageSize) {
        mNotifyManager.notifyResetSectionSetChanged(addSectionList, pageSize);
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List)}
     * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List, int)},
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)}
     * {@link ExRecyclerBaseAdapter#setDataList(List)}其中之一的方法
     */
    public void notifyMoreDataSetChanged(List<ITEM> addDataList) {
        // The page size again defaults to the list size, or 0 for null, before forwarding to the
        // notify manager.
        notifyMoreDataSetChanged(addDataList, addDataList == null ? 0 : addDataList.size());
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List)}
     * {@link ExRecyclerBaseAdapter#notifyResetDataSetChanged(List, int)},
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreDataSetChanged(List, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)}
     * {@link ExRecyclerBaseAdapter#setDataList(List)}其中之一的方法
     */
    public void notifyMoreDataSetChanged(List<ITEM> addDataList, int pageSize) {
        mNotifyManager.notifyMoreDataSetChanged(addDataList, pageSize);
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyMoreSectionSetChanged(int sectionType, List<ITEM> addSectionDataList) {
        // The size default for an appended section list: its size, or 0 for null.
        notifyMoreSectionSetChanged(sectionType,
                addSectionDataList,
                addSectionDataList == null ? 0 : addSectionDataList.size());
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyMoreSectionSetChanged(int sectionType, List<ITEM> addSectionDataList, int pageSize) {
        mNotifyManager.notifyMoreSectionSetChanged(sectionType, addSectionDataList, pageSize);
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section<ITEM> addSection) {
        // The page size comes from getSectionSize for the appended section.
        notifyMoreSectionSetChanged(addSection,
                ExRecyclerSectionManager.getSectionSize(addSection));
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section<ITEM> addSection, int pageSize) {
        mNotifyManager.notifyMoreSectionSetChanged(addSection, pageSize);
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyMoreSectionSetChanged(List<ExRecyclerSectionManager.Section<ITEM>> addSectionList) {
        // The page size comes from getSectionListDataSize for the appended section list.
        notifyMoreSectionSetChanged(addSectionList, ExRecyclerSectionManager.getSectionListDataSize(addSectionList));
    }

    /**
     * 请注意当调用
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(int, List, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(int, List, int)}、
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyResetSectionSetChanged(ExRecyclerSectionManager.Section, int)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section)}
     * {@link ExRecyclerBaseAdapter#notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section, int)}的时候
     * 请务必使用到的
     * {@link ExRecyclerBaseAdapter#setSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addSectionDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#addDataList(int, List)},
     * {@link ExRecyclerBaseAdapter#findSectionAddDataListByType(int, List)},
     * {@link ExRecyclerBaseAdapter#addSection(ExRecyclerSectionManager.Section)},
     * {@link ExRecyclerBaseAdapter#addSectionList(List)},
     * {@link ExRecyclerBaseAdapter#setSection(ExRecyclerSectionManager.Section)}，
     * {@link ExRecyclerBaseAdapter#setSectionList(List)}其中之一的方法
     */
    public void notifyMoreSectionSetChanged(List<ExRecyclerSectionManager.Section<ITEM>> addSectionList, int pageSize) {
        mNotifyManager.notifyMoreSectionSetChanged(addSectionList, pageSize);
    }

    /**
     * 寻找该item数据的位置
     */
    public int findDataPosition(ITEM item) {
        return mSectionManager.findDataPosition(item);
    }

    public String simpleTag() {
        // The runtime class's simple name, so each subclass reports its own name rather than this
        // base class's.
        return getClass().getSimpleName();
    }

    @Override
    public final ExRecyclerBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer are single reused holders, not new ones per call. Their branches hand
        // back the existing instance each time their view type is requested.
        switch (viewType) {
            // 头部
            case 1000:
                if (mHeader != null) {
                    // Initialization runs on every request of this type, but the holder object
                    // stays the same.
                    mHeader.onAdapterInitConvertView();
                }
                // Null when no header holder exists. getItemViewType only returns 1000 while a
                // header exists.
                return mHeader;

            // 底部
            case 1001:
                if (mFooter != null) {
                    mFooter.onAdapterInitConvertView();
                }
                return mFooter;

            // Any other type is a data row. Subclass view types must avoid 1000 and 1001, or those
            // rows would receive the header or footer holder instead of their own.
            default:
                VIEW_HOLDER holder = onCreateDataViewHolder(parent, viewType);
                // Listeners are wired before initialization, using the field values current at
                // creation time.
                holder.onAdapterSetEventListener(mClickLisn, mLongClickLisn, mSelectLisn);
                holder.onAdapterInitConvertView();
                return holder;
        }
    }

    @Override
    public final void onBindViewHolder(ExRecyclerBaseViewHolder holder, int position) {
        // Dispatch uses the holder's own view type, not the position, so header and footer bind
        // without touching data.
        switch (holder.getItemViewType()) {
            case 1000:
                holder.onAdapterViewBind();
                break;

            case 1001:
                holder.onAdapterViewBind();
                break;

            default:
                // The position is converted to a data index before any data work. With a header,
                // position 1 binds data index 0.
                int dataPosition = getDataPositionByAdapterPosition(position);
                // The section manager records section information on the holder before subclass
                // binding runs, so keep this call ahead of onBindDataViewHolder.
                mSectionManager.bindViewHolderSectionPosition(dataPosition, holder);
                // Every holder reaching this branch came from onCreateDataViewHolder, which is
                // what makes the unchecked cast to VIEW_HOLDER hold.
                onBindDataViewHolder((VIEW_HOLDER) holder, dataPosition);
                break;
        }
    }

    @Override
    public void onBindViewHolder(ExRecyclerBaseViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView's base implementation of this overload calls the two-argument
        // onBindViewHolder. A full bind therefore always runs first, and payload binding follows
        // it.
        super.onBindViewHolder(holder, position, payloads);
        int viewType = holder.getItemViewType();
        if (viewType != 1000 && viewType != 1001) {
            // Uses the data position stored on the holder rather than converting position again,
            // relying on the full bind that just ran.
            onBindDataViewHolder((VIEW_HOLDER) holder, holder.getDataPosition(), payloads);
        }
    }

    /**
     * 头部的viewType为1000，底部的viewType为1001
     */
    @Override
    public final int getItemViewType(int position) {
        // Position 0 is resolved first so that an adapter with only a footer reports 1001 there.
        // With no header, no data and a footer, the count is 1 and position 0 is the footer.
        if (position == 0) {
            if (hasHeader()) {
                return 1000;
            } else if (hasData()) {
                // Without a header, position 0 is data index 0.
                return getDataItemViewType(getDataPositionByAdapterPosition(position));
            } else if (hasFooter()) {
                return 1001;
            }
        } else if (position == getItemCount() - 1 && hasFooter()) {
            // The footer is always the last position. With a header, 3 data rows and a footer
            // there are 5 rows: position 4 returns 1001, and position 2 maps to data index 1.
            return 1001;
        }

        // Everything else is a data row, and the subclass picks its type from the data index.
        return getDataItemViewType(getDataPositionByAdapterPosition(position));
    }

    @Override
    public final int getItemCount() {
        // Header and footer each add one row when their holder exists. 3 data rows with both give
        // 5; with neither, 3.
        int count = getDataItemCount();
        if (hasHeader()) {
            count++;
        }
        if (hasFooter()) {
            count++;
        }
        return count;
    }

    @Override
    public void onViewAttachedToWindow(ExRecyclerBaseViewHolder holder) {
        // Lifecycle callbacks are forwarded to the holder, and null holders are skipped.
        if (holder != null) {
            holder.onAdapterViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ExRecyclerBaseViewHolder holder) {
        if (holder != null) {
            holder.onAdapterViewDetachedFromWindow();
        }
    }

    @Override
    public void onViewRecycled(ExRecyclerBaseViewHolder holder) {
        if (holder != null) {
            holder.onAdapterViewRecycled();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and change when rows are
        // inserted, removed or moved.
        return position;
    }

    public int getDataItemViewType(int datapostion) {
        // The default 0 puts every data row into one view type. Override it to return distinct
        // types, for example per section as the class note describes, keeping clear of 1000 and
        // 1001.
        return 0;
    }

    /**
     * Called from the final onBindViewHolder with a header-adjusted data index, after the section
     * manager has recorded the holder's section information.
     */
    public abstract void onBindDataViewHolder(VIEW_HOLDER holder, int datapostion);

    /**
     * A no-op by default. It runs after the full bind for payload updates, so overriding it is
     * optional.
     */
    public void onBindDataViewHolder(VIEW_HOLDER holder, int datapostion, List<Object> payloads) {
    }

    /**
     * Called for every view type other than 1000 and 1001. The returned holder gets the listeners
     * and its initialization before RecyclerView receives it.
     */
    public abstract VIEW_HOLDER onCreateDataViewHolder(ViewGroup parent, int viewType);

}
