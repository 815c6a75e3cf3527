package com.valrabex.account.components.core.architecture.mvp.viewer;

import com.ex.android.architecture.mvp2.impl.viewer.MvpFragmentViewer;
import com.ex.android.architecture.mvp2.intfc.presenter.IPresenter;

/**
 * 描述: 功能等同MvpFragmentViewer<PRESENTER, PARAMS, DATA>
 */
public abstract class NuanBaseMvpFragment<PRESENTER extends IPresenter<? extends MvpFragmentViewer, PARAMS>, PARAMS, DATA> extends MvpFragmentViewer<PRESENTER, PARAMS, DATA> {

}
