/*
 * Declares a settable page size and page number that modeler load calls receive.
 */
package com.ex.android.architecture.mvp.intfc.transport.param;

public interface IExMvpRefreshParams {

    public void setPageSize(int pageSize);

    public void setPageNum(int pageNum);

    public int getPageSize();

    public int getPageNum();

}
