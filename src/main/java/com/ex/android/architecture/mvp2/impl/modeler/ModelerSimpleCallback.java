/*
 * Base IModelerCallback with empty pre, section-data and failure hooks; it stays abstract, so
 * subclasses must still supply the remaining callback methods, such as onModelerCompleteData.
 */
package com.ex.android.architecture.mvp2.impl.modeler;

import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.android.architecture.mvp2.intfc.modeler.IModelerCallback;

public abstract class ModelerSimpleCallback<DATA> implements IModelerCallback<DATA> {

    @Override
    public void onModelerSectionData(boolean isHit, DATA data) {

    }

    @Override
    public void onModelerPre() {

    }

    @Override
    public void onModelerFailure(IException exception) {

    }
}
