package com.valrabex.account.components.core.architecture.mvp.viewer;

import com.ex.android.architecture.mvp2.impl.viewer.MvpActivityViewer;
import com.ex.android.architecture.mvp2.intfc.presenter.IPresenter;

/**
 * 描述: 功能等同MvpActivityViewer<PRESENTER, PARAMS, DATA>
 */
public abstract class NuanBaseMvpActivity<PRESENTER extends IPresenter, PARAMS, DATA> extends MvpActivityViewer<PRESENTER, PARAMS, DATA> {

}
