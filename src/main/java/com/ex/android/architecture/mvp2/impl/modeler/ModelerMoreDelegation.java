/*
 * Delegation for loading more: valid converted data goes to onMoreDelegationComplete, invalid data
 * calls loadMoreToEnd, and a modeler failure calls loadMoreFailure without passing the exception
 * on.
 */
package com.ex.android.architecture.mvp2.impl.modeler;

import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.android.architecture.mvp2.intfc.modeler.IModelerDelegation;

/**
 * 离散型操作对delegation的代理
 */
public abstract class ModelerMoreDelegation<MODELER_RESULT, RESULT> extends ModelerBaseDelegation<MODELER_RESULT, RESULT> {

    public ModelerMoreDelegation(IModelerDelegation delegation) {
        super(delegation);
    }

    /**
     * Starting a load-more aborts the pull delegation, the mirror of ModelerPullDelegation, which
     * aborts load-more when it starts.
     */
    @Override
    public void onModelerPre() {
        mDelegation.abortPullDelegation();
    }

    @Override
    protected void onDelegationData(RESULT data) {
        mDelegation.onMoreDelegationComplete(data);
    }

    @Override
    protected void onInvalidData() {
        mDelegation.loadMoreToEnd();
    }

    @Override
    public void onModelerFailure(IException exception) {
        mDelegation.loadMoreFailure();
    }

}
