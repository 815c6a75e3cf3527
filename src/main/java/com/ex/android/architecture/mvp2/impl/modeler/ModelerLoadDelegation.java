/*
 * Delegation for an initial load: modeler start calls onDelegationPre, valid converted data goes
 * to onLoadDelegationComplete, invalid data goes to onInvalidDate, and any failure calls
 * onDelegationFailure with the exception dropped.
 */
package com.ex.android.architecture.mvp2.impl.modeler;

import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.android.architecture.mvp2.intfc.modeler.IModelerDelegation;

public abstract class ModelerLoadDelegation<MODELER_RESULT, RESULT> extends ModelerBaseDelegation<MODELER_RESULT, RESULT> {

    public ModelerLoadDelegation(IModelerDelegation delegation) {
        super(delegation);
    }

    @Override
    public void onModelerPre() {
        mDelegation.onDelegationPre();
    }


    @Override
    protected void onDelegationData(RESULT data) {
        mDelegation.onLoadDelegationComplete(data);
    }

    @Override
    protected void onInvalidData() {
        mDelegation.onInvalidDate();
    }

    @Override
    public void onModelerFailure(IException exception) {
        mDelegation.onDelegationFailure();
    }

}
