/*
 * Declares a list payload that keeps its items together with a separately set origin size,
 * reported apart from size().
 */
package com.ex.android.architecture.mvp.intfc.transport.result;

import java.util.List;

public interface IExMvpListData<ITEM> {

    public void setList(List<ITEM> list);

    public void setOriginSize(int size);

    public List<ITEM> getListData();

    public int originSize();

    public int size();

}
