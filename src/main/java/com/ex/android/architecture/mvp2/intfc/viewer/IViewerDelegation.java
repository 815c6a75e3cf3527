/*
 * Single-accessor wrapper through which data reaches a viewer.
 */
package com.ex.android.architecture.mvp2.intfc.viewer;

public interface IViewerDelegation<DATA> {

    /**
     * 获取数据
     */
    DATA getData();
}
