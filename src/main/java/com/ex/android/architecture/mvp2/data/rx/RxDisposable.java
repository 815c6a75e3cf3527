/*
 * Wraps an RxJava Disposable behind ITaskDisposable. When the wrapped disposable is null, dispose
 * does nothing and isDisposed reports false.
 */
package com.ex.android.architecture.mvp2.data.rx;

import io.reactivex.disposables.Disposable;

public class RxDisposable implements ITaskDisposable {

    private Disposable mDisposable;

    private String tag;

    public RxDisposable(Disposable disposable) {
        mDisposable = disposable;
    }

    @Override
    public void dispose() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        // A null wrap counts as still live, so DisposableCache.cancelAllTask calls dispose on it,
        // which has no effect.
        if (mDisposable != null) {
            return mDisposable.isDisposed();
        }
        return false;
    }

}
