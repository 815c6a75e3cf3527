/*
 * Tracks a paging position over a chain of DataPage objects linked through getNextDataPage, along
 * with a separate group counter. The start page is kept so resetToStart can return to it, and the
 * current page is what increaseCurPage, getPageSize and getCurPage act on. moveToNextPage steps
 * the current pointer along the chain and resets that page's counter. The group counter changes
 * only through resetPageGroup and increaseGroupPage.
 */
package com.ex.android.architecture.mvp2.impl.presenter;

public class DataPagination {

    private DataPage mStartDataPage;
    private DataPage mCurDataPage;

    private int mPageGroup=0;

    public DataPagination(){
        this.mStartDataPage=new DataPage();
        mCurDataPage=mStartDataPage;
    }

    public DataPagination(DataPage startDataPage) {
        this.mStartDataPage = startDataPage;
        this.mCurDataPage = this.mStartDataPage;
    }

    public void increaseCurPage() {
        mCurDataPage.increaseCurPage();
    }

    /**
     * Returns false and leaves the current page unchanged once the chain has no successor.
     */
    public boolean moveToNextPage() {
        if (mCurDataPage.getNextDataPage() == null) {
            return false;
        }
        mCurDataPage = mCurDataPage.getNextDataPage();
        mCurDataPage.resetCurPage();
        return true;
    }

    public void resetToStart() {
        mCurDataPage = mStartDataPage;
        mCurDataPage.resetCurPage();
    }

    public int getStartSize() {
        return mStartDataPage.getStartPage();
    }

    public int getPageSize() {
        return mCurDataPage.getPageSize();
    }

    public int getCurPage() {
        return mCurDataPage.getCurPage();
    }

    public int getPageGroup() {
        return mPageGroup;
    }

    public void resetPageGroup(){
        mPageGroup=0;
    }

    public void increaseGroupPage(){
        mPageGroup++;
    }


}
