/*
 * Sits between a data-loading caller and an ExRecyclerBaseAdapter. The reset methods replace the
 * adapter's data and redraw everything, while the "more" methods append data and announce only the
 * inserted range. Both paths then set the footer's load-more enable state and its completion
 * state, which comes from the page-turning settings. A one-way flag records that a notification
 * has gone out, and setMoreRefreshEnable only turns the footer on once that flag is set. The reset
 * and more paths expect a non-null adapter.
 */
package com.ex.android.widget.view.list.recycler.core;

import java.util.List;

/**
 * 刷新管理类
 */
public class ExRecyclerNotifyManager<ITEM> {

  private ExRecyclerBaseAdapter<ITEM, ?> mAdapter;
  /**
   * In strict mode loading counts as complete only when the caller reports zero or fewer items;
   * otherwise it is complete when fewer than mPageTurningSize arrived.
   */
  private boolean mPageTurningStrictMode;
  private int mPageTurningSize;
  private boolean mMoreRefreshEnable;
  /**
   * Becomes true after the first notifyResetChanged or notifyMoreChanged and is never set back to
   * false.
   */
  private boolean mNotifyChanged;

  public ExRecyclerNotifyManager(ExRecyclerBaseAdapter<ITEM, ?> mAdapter) {
    this.mAdapter = mAdapter;
  }

  public void setPageTurningStrictMode(boolean isOpen) {
    mPageTurningStrictMode = isOpen;
  }

  public boolean isPageTurningStrictMode() {
    return mPageTurningStrictMode;
  }

  public void setPageTurningSize(int size) {
    mPageTurningSize = size;
  }

  public int getPageTurningSize() {
    return mPageTurningSize;
  }

  public void setMoreRefreshEnable(boolean enable) {
    mMoreRefreshEnable = enable;

    // 更新底部加载更多设置
    if (mAdapter != null) {
      // Before any data notification the footer stays disabled even when enable is true, so an
      // empty list shows no load-more footer; later notifications pass mMoreRefreshEnable alone.
      mAdapter.setFooterMoreRefreshEnable(mMoreRefreshEnable && isNotifyChanged());
    }
  }

  public boolean isMoreRefreshEnable() {
    return mMoreRefreshEnable;
  }

  public boolean isMoreRefreshing() {
    if (mAdapter == null) {
      return false;
    }
    return mAdapter.isFooterMoreRefreshing();
  }

  /**
   * 显示加载成功状态
   */
  public void setMoreRefresherStopState() {
    if (mAdapter != null) {
      mAdapter.setFooterMoreRefresherStopState();
    }
  }

  /**
   * 显示加载失败状态
   */
  public void setMoreRefresherFailureState() {
    if (mAdapter != null) {
      mAdapter.setFooterMoreRefresherFailureState();
    }
  }

  /**
   * 更新列表数据
   *
   * @param list
   * @param loadMoreCount
   */
  public void notifyResetDataSetChanged(List<ITEM> list, int loadMoreCount) {
    // 重新设置列表数据
    mAdapter.setDataList(list);
    notifyResetChanged(loadMoreCount);
  }

  /**
   * 更新section列表数据
   *
   * @param type
   * @param list
   * @param loadMoreCount
   */
  public void notifyResetSectionSetChanged(int type, List<ITEM> list, int loadMoreCount) {
    mAdapter.setSectionDataList(type, list);
    notifyResetChanged(loadMoreCount);
  }

  /**
   * 更新section数据
   *
   * @param section
   * @param loadMoreCount
   */
  public void notifyResetSectionSetChanged(ExRecyclerSectionManager.Section<ITEM> section, int loadMoreCount) {
    mAdapter.setSection(section);
    notifyResetChanged(loadMoreCount);
  }

  /**
   * 更新section列表数据
   *
   * @param sectionList
   * @param loadMoreCount
   */
  public void notifyResetSectionSetChanged(List<ExRecyclerSectionManager.Section<ITEM>> sectionList, int loadMoreCount) {
    mAdapter.setSectionList(sectionList);
    notifyResetChanged(loadMoreCount);
  }

  /**
   * 重新设置数据列表刷新通知
   *
   * @param loadMoreCount 实际加载更多的数量
   */
  public void notifyResetChanged(int loadMoreCount) {
    // Footer state is set before notifyDataSetChanged so the rebound footer shows the new enable
    // and completion states.
    mAdapter.setFooterMoreRefreshEnable(mMoreRefreshEnable);
    mAdapter.setFooterMoreRefreshCompleteState(checkMoreRefreshIsCompleted(loadMoreCount));
    mAdapter.notifyDataSetChanged();

    // 设置成功公告已经被更新
    setNotifyChangedFlag();
  }

  /**
   * The appended list's size is the actual count used for positions; loadMoreCount only decides
   * completion.
   */
  public void notifyMoreDataSetChanged(List<ITEM> list, int loadMoreCount) {
    mAdapter.addDataList(list);
    // 计算实际加载的数量
    int actualCount = list == null ? 0 : list.size();
    notifyMoreChanged(actualCount, loadMoreCount);
  }

  public void notifyMoreSectionSetChanged(int type, List<ITEM> list, int loadMoreCount) {
    mAdapter.addSectionDataList(type, list);

    // 计算实际加载的数量
    int actualCount = list == null ? 0 : list.size();
    notifyMoreChanged(actualCount, loadMoreCount);
  }

  public void notifyMoreSectionSetChanged(ExRecyclerSectionManager.Section<ITEM> section, int loadMoreCount) {
    mAdapter.addSection(section);

    // 计算实际加载的数量
    int actualCount = section == null ? 0 : section.size();
    notifyMoreChanged(actualCount, loadMoreCount);
  }

  public void notifyMoreSectionSetChanged(List<ExRecyclerSectionManager.Section<ITEM>> sectionList, int loadMoreCount) {
    mAdapter.addSectionList(sectionList);

    // 计算实际加载的数量
    int actualCount = ExRecyclerSectionManager.getSectionListDataSize(sectionList);
    notifyMoreChanged(actualCount, loadMoreCount);
  }

  /**
   * 加载更多数量刷新通知
   *
   * @param actualCount   实际加载更多的数量
   * @param loadMoreCount 本次规定需要加载的数量
   */
  private void notifyMoreChanged(int actualCount, int loadMoreCount) {
    // header size
    int headerSize = mAdapter.hasHeader() ? 1 : 0;
    // footer size
    int footerSize = mAdapter.hasFooter() ? 1 : 0;

    // Data positions are offset by the single header row. Example: 20 data items after appending
    // 5, with a header, gives startPosition = 20 - 5 + 1 = 16, so positions 16 to 20 are inserted.
    int startPosition = mAdapter.getDataItemCount() - actualCount + headerSize;
    int itemCount = actualCount + footerSize;

    mAdapter.setFooterMoreRefreshEnable(mMoreRefreshEnable);
    mAdapter.setFooterMoreRefreshCompleteState(checkMoreRefreshIsCompleted(loadMoreCount));
    // 通知列表刷新更多
    mAdapter.notifyItemRangeInserted(startPosition, actualCount);
    // itemCount - actualCount equals footerSize, so this refreshes only the footer row just after
    // the new items, or nothing when there is no footer.
    mAdapter.notifyItemRangeChanged(startPosition + actualCount, itemCount - actualCount);

    // 设置成功公告已经被更新
    setNotifyChangedFlag();
  }

  /**
   * 设置成功刷新新数据通知
   */
  private void setNotifyChangedFlag() {
    mNotifyChanged = true;
  }

  /**
   * 是否已经成功刷新通知
   *
   * @return
   */
  protected boolean isNotifyChanged() {
    return mNotifyChanged;
  }

  /**
   * 检测是否加载全部数据
   *
   * @param loadMoreCount 本次规定需要加载的数量
   */
  private boolean checkMoreRefreshIsCompleted(int loadMoreCount) {
    // Example: page size 10 in non-strict mode, loadMoreCount 7 is complete and 10 is not; in
    // strict mode 7 is not complete and only 0 or below is.
    if (mPageTurningStrictMode) {
      return loadMoreCount <= 0;
    } else {
      return loadMoreCount < mPageTurningSize;
    }
  }

}
