// Stand-in for the Bytedance (Toutiao) ad SDK's feed ad (com.bytedance.sdk.openadsdk.TTFeedAd): a native ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
