/*
 * Requires subclasses to supply the View that represents their content, and holds optional layout
 * params that a host can set and read back; the params stay null until setParams is called.
 */
package com.ex.android.architecture.mvp2.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.architecture.mvp2.ui.intfc.IBaseContentViewer;

/**
 * 内容视图查看器，监听器：{@link IBaseContentViewer}， 数据：DATA
 *
 * @param <DATA>
 */
public abstract class  BaseContentViewViewer<DATA> extends BaseContentViewer<DATA> {

    private ViewGroup.LayoutParams mParams;

    public BaseContentViewViewer(Context context, IBaseContentViewer mBaseContentViewer) {
        super(context, mBaseContentViewer);
    }

    /**
     * BaseExrContentViewer returns its swipe layout here.
     */
    abstract public View getContentView();

    public ViewGroup.LayoutParams getParams() {
        return mParams;
    }

    public void setParams(ViewGroup.LayoutParams mParams) {
        this.mParams = mParams;
    }
}
