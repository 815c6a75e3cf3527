/*
 * AsyncTask base whose background step runs the subclass's doInBackgroundGuarded and turns any
 * RuntimeException into a printed stack trace.
 */
package com.valrabex.account.components.core.react.storage.util;

import android.os.AsyncTask;

/**
 * <p>Title: GuardedAsyncTask</p>
 * <p>Description: 包含异常处理的AsyncTask </p>
 */
public abstract class GuardedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    protected final Result doInBackground(Params... paramsList) {

        try {
            return doInBackgroundGuarded(paramsList);

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // A failed run yields null, so result handlers must accept null.
        return null;
    }

    /**
     * 带异常处理的后台任务
     *
     * @param paramsList 参数
     * @return 结果
     */
    protected abstract Result doInBackgroundGuarded(Params... paramsList);
}
