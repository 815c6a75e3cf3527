// Stand-in for the Bytedance (Toutiao) ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): it serves no
// ad, so a feed load ends in the listener's onError (20001, no ad), posted to the main thread as the SDK answers.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    /** The SDK's code for "no ad to serve". */
    public static final int NO_AD = 20001;

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    public interface FeedAdListener {

        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
