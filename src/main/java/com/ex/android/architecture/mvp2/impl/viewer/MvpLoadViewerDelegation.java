/*
 * Holds one DATA value given at construction and returns it unchanged from getData; only the class
 * name separates it from the other delegation types.
 */
package com.ex.android.architecture.mvp2.impl.viewer;

import com.ex.android.architecture.mvp2.intfc.viewer.IViewerDelegation;

public class MvpLoadViewerDelegation<DATA> implements IViewerDelegation<DATA> {

    private DATA mData;

    public MvpLoadViewerDelegation(DATA data) {
        mData = data;
    }

    @Override
    public DATA getData() {
        return mData;
    }
}
