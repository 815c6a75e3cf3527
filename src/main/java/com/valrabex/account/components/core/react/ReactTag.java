/*
 * Shared string tags that name the navigation module, compat storage and the ad-source log.
 */
package com.valrabex.account.components.core.react;

public interface ReactTag {

    String NAVIGATION = "NavigationModule";

    String COMPAT_STORAGE = "CompatStorage";

    String TAG_OUT_AD_LOG = "AdSource";
}
