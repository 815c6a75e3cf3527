/*
 * Base for activities that act as dialogs: a subclass supplies a layout id plus view and data
 * setup, and dismiss finishes the activity.
 */
package com.valrabex.account.dialog.push;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class CpBaseActivityDialog extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before both setup hooks, so they can look up its views.
        setContentView(setResourcesId());
        initContentView();
        initData();
    }

    public void dismiss() {
        try {
            this.finish();
        } catch (Exception e) {

        }
    }

    protected abstract int setResourcesId();

    /** 初始化视图 */
    protected abstract void initContentView();

    /** 初始化数据 */
    protected abstract void initData();
}
