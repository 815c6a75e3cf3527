package com.ex.android.architecture.mvp2.intfc.modeler;

import com.ex.android.architecture.mvp2.exception.IException;

/**
 * describe m层回调接口
 */
public interface IModelerCallback<DATA> {

    /**
     * 数据请求之前
     */
    void onModelerPre();

    /**
     * 数据分段更新
     */
    void onModelerSectionData(boolean isLoadMore, DATA sectionDta);

    /**
     * 数据更新完成
     */
    void onModelerCompleteData(DATA completeData);

    /**
     * 出现异常情况
     */
    void onModelerFailure(IException exception);
}
