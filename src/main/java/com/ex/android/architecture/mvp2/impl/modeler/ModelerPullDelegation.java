/*
 * Delegation for pull-to-refresh: starting aborts load-more via abortMoreDelegation, and valid
 * converted data goes to onPullDelegationComplete. Both invalid data and a modeler failure call
 * pullRefreshFailure with no arguments, so the delegation cannot tell the two apart.
 */
package com.ex.android.architecture.mvp2.impl.modeler;

import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.android.architecture.mvp2.intfc.modeler.IModelerDelegation;

public abstract class ModelerPullDelegation<MODELER_RESULT, RESULT> extends ModelerBaseDelegation<MODELER_RESULT, RESULT> {

    public ModelerPullDelegation(IModelerDelegation delegation) {
        super(delegation);
    }

    @Override
    public void onModelerPre() {
        mDelegation.abortMoreDelegation();
    }

    @Override
    protected void onDelegationData(RESULT data) {
        mDelegation.onPullDelegationComplete(data);
    }

    @Override
    protected void onInvalidData() {
        mDelegation.pullRefreshFailure();
    }

    @Override
    public void onModelerFailure(IException exception) {
        mDelegation.pullRefreshFailure();
    }
}
