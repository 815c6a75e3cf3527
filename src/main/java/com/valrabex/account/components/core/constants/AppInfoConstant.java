package com.valrabex.account.components.core.constants;

import com.blankj.utilcode.util.Utils;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.valrabex.account.util.ChannelUtil;

/**
 * Read once on first use, from the application (the one NuanApp hands to utilcode's Utils at start),
 * so it must be running by then. constants.AppInfoConstant names the same values.
 */
public interface AppInfoConstant {

    String APP_VERSION = AppInfoUtil.getVersionName(Utils.getApp());

    String APP_APK_CHANNEL_NAME = ChannelUtil.getChannelName(Utils.getApp());
}
