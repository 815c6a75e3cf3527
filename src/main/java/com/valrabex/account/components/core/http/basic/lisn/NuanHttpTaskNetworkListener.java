/*
 * Answers the HTTP task's network check by asking NetworkUtil about the Context supplied at
 * construction.
 */
package com.valrabex.account.components.core.http.basic.lisn;

import android.content.Context;

import com.ex.android.http.task.HttpTask;
import com.ex.sdk.android.utils.device.NetworkUtil;

/**
 * http任务网络状态监听器
 */
public class NuanHttpTaskNetworkListener implements HttpTask.HttpTaskNetworkListener {

    private Context mContext;

    public NuanHttpTaskNetworkListener(Context context) {
        this.mContext = context;
    }

    /**
     * 检测app内的网络是否可用
     */
    @Override
    public boolean onHttpTaskCheckNetworkEnable() {
        return NetworkUtil.isNetworkEnable(mContext);
    }
}
