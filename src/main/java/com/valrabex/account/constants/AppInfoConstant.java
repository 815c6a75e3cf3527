package com.valrabex.account.constants;

import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.valrabex.account.MainApplication;
import com.valrabex.account.util.ChannelUtil;

public interface AppInfoConstant {
    /**
     * Read once on first use of the interface, so the application context must exist by then.
     */
    String VERSION_NAME = AppInfoUtil.getVersionName(MainApplication.getContext());

    String APK_CHANNEL_NAME = ChannelUtil.getChannelName(MainApplication.getContext());
}
