// Stand-in for the Bytedance (Toutiao) ad SDK's ad picture (com.bytedance.sdk.openadsdk.TTImage).
package com.bytedance.sdk.openadsdk;

public interface TTImage {

    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
