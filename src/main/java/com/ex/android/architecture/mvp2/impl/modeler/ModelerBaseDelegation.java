/*
 * Adapts a modeler callback to an IModelerDelegation: completed modeler data is converted by the
 * subclass, checked, then routed either to the delegation's data hook or to its invalid-data hook,
 * while the pre and section-data hooks do nothing here.
 */
package com.ex.android.architecture.mvp2.impl.modeler;

import com.ex.android.architecture.mvp2.intfc.modeler.IModelerDelegation;

/**
 * 离散型操作对delegation的代理
 */
public abstract class ModelerBaseDelegation<MODELER_RESULT, RESULT> extends ModelerSimpleCallback<MODELER_RESULT> {

    protected IModelerDelegation mDelegation;

    public ModelerBaseDelegation(IModelerDelegation delegation) {
        this.mDelegation = delegation;
    }

    @Override
    public final void onModelerCompleteData(MODELER_RESULT data) {
        // The order is fixed and final: convert first, then validate the converted value, not the
        // raw one; if doCheckValidData returns false, onDelegationData is skipped and
        // onInvalidData runs instead.
        RESULT result = onConvert(data);
        if (doCheckValidData(result)) {
            onDelegationData(result);
        } else {
            onInvalidData();
        }
    }

    /**
     * 业务的转换
     */
    protected abstract RESULT onConvert(MODELER_RESULT result);

    /**
     * 检查数据是否有效
     */
    protected abstract boolean doCheckValidData(RESULT data);

    /**
     * conver过后返回代理
     */
    protected abstract void onDelegationData(RESULT data);

    /**
     * 数据无效的操作
     */
    protected abstract void onInvalidData();

    @Override
    public void onModelerPre() {
    }

    @Override
    public void onModelerSectionData(boolean isHit, MODELER_RESULT data) {
    }

}
