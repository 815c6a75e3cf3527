/*
 * Keeps RxJava disposables keyed by an integer tag in a concurrent map, so a holder can dispose
 * every live one at once or simply forget them all.
 */
package com.ex.android.architecture.mvp2.data.rx;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class DisposableCache {

    /**
     * A second put under an existing tag replaces the first entry, and cancelAllTask will then
     * never dispose the replaced one.
     */
    private ConcurrentHashMap<Integer, RxDisposable> mRxDisposable = new ConcurrentHashMap<>();

    public void putRxDisposable(int tag, RxDisposable disposable) {
        mRxDisposable.put(tag, disposable);
    }

    /**
     * Disposables that are already disposed are skipped, and the map is cleared afterwards, so a
     * repeat call returns early until new entries are put.
     */
    public void cancelAllTask() {
        if (emptyTask()) {
            return;
        }
        Collection<RxDisposable> disposable = mRxDisposable.values();
        for (RxDisposable dds : disposable) {
            if (dds.isDisposed()) {
                continue;
            }
            dds.dispose();
        }
        mRxDisposable.clear();
    }

    private boolean emptyTask() {
        return mRxDisposable == null || mRxDisposable.isEmpty();
    }

    public void releaseDisposable() {
        if (emptyTask()) {
            return;
        }
        mRxDisposable.clear();
    }

}
