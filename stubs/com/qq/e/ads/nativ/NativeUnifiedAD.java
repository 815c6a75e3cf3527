// Stand-in for the GDT ad SDK's native ad loader (com.qq.e.ads.nativ.NativeUnifiedAD): it serves no ad, so a
// load ends in the listener's onNoAD, posted to the main thread as the SDK answers.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    /** Video ads are never served here, so the video play policy has nothing to act on. */
    public void setVideoPlayPolicy(int policy) {
    }

    /** Video ads are never served here, so the container render mode has nothing to act on. */
    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad")));
    }
}
