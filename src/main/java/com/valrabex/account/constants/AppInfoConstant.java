/*
 * Re-exports the version name and APK channel held by the core components constants.
 */
package com.valrabex.account.constants;

public interface AppInfoConstant {
    String VERSION_NAME = com.valrabex.account.components.core.constants.AppInfoConstant.APP_VERSION;

    String APK_CHANNEL_NAME = com.valrabex.account.components.core.constants.AppInfoConstant.APP_APK_CHANNEL_NAME;
}
