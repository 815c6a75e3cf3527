// Stand-in for the Bytedance (Toutiao) ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk): start-up has
// nothing to set up, and the manager's loaders serve no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
