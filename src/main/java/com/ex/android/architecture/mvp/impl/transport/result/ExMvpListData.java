/*
 * Holds an item list together with an originSize count, which the viewer passes on to its listing
 * view when resetting or appending data. setList stores the list and resets originSize to the
 * list's current size, with null counting as 0. Because of that reset, a caller that wants a
 * different originSize must call setOriginSize after setList.
 */
package com.ex.android.architecture.mvp.impl.transport.result;

import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpListData;

import java.util.List;

/**
 * @Description 列表数据封装类
 */
public class ExMvpListData<ITEM> implements IExMvpListData<ITEM> {

    // 普通字段区
    
    private List<ITEM> listData;
    private int originSize;
    
    // public 方法区
    @Override
    public List<ITEM> getListData() {
        return listData;
    }

    /**
     * 设置数据列表的同时，把 originSize 设置成跟列表一样的大小
     * @param list
     */
    @Override
    public void setList(List<ITEM> list) {
        this.listData = list;
        // Example: setList with 15 items gives originSize 15, and setList(null) gives 0.
        setOriginSize(size());
    }
    
    @Override
    public int size() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * originSize 是用来记录返回的数据的原始大小的值
     */
    @Override
    public int originSize() {
        return originSize;
    }
    
    @Override
    public void setOriginSize(int originSize) {
        this.originSize = originSize;
    }
}
