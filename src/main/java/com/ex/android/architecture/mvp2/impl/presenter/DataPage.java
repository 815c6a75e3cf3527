/*
 * Tracks paging through a list: the page to start from, the page size, and the current page.
 * Another segment can follow through getNextDataPage.
 */
package com.ex.android.architecture.mvp2.impl.presenter;

/**
 * 一段分页: 起始页, 每页条数, 当前页(从起始页开始, 每次加载更多成功后加一)。
 * 子类可覆写 getNextDataPage 接上下一段。
 */
public class DataPage {

    private int mStartPage = 1;
    private int mPageSize = 20;
    /**
     * This starts as mStartPage, which is 1, because mStartPage is initialised first. resetCurPage
     * later returns to the same value.
     */
    private int mCurPage = mStartPage;

    public int getStartPage() {
        return mStartPage;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void increaseCurPage() {
        mCurPage++;
    }

    public void resetCurPage() {
        mCurPage = mStartPage;
    }

    /**
     * The default has no following segment, so callers get null.
     */
    public DataPage getNextDataPage() {
        return null;
    }
}
