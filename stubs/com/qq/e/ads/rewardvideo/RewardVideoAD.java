// Stand-in for the GDT ad SDK's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): it serves no video, so a
// load (or a show) ends in the listener's onError, posted to the main thread as the SDK answers.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        noAd();
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAD() {
        noAd();
    }

    public boolean hasShown() {
        return false;
    }

    /** No ad is loaded, so none is valid: it expired at boot. */
    public long getExpireTimestamp() {
        return 0;
    }

    private void noAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(AdError.NO_AD, "no ad")));
    }
}
