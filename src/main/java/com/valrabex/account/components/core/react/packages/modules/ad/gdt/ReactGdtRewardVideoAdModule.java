/*
 * Reward-video bridge module that always builds an SqkbGdtRewardVideoAd on the given activity and
 * listener. Params, platform stamping and promise handling are left to
 * BaseReactRewardVideoAdModule. ReactGdtAdModule.openNativeRewardVideoAd creates a fresh instance
 * and calls openAdVideo with empty params, so that path always uses default params.
 */
package com.valrabex.account.components.core.react.packages.modules.ad.gdt;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.android.sqkbad.reward.client.SqkbGdtRewardVideoAd;
import com.ex.sdk.android.sqkbad.reward.client.SqkbRewardVideoAd;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.react.packages.modules.ad.common.BaseReactRewardVideoAdModule;

public class ReactGdtRewardVideoAdModule extends BaseReactRewardVideoAdModule implements IKeepSource {

    @ReactMethod
    public ReactGdtRewardVideoAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @Override
    public void openAdVideo(@Nullable String params, @Nullable Promise promise) {
        super.openAdVideo(params, promise);
    }

    @Override
    protected SqkbRewardVideoAd createSqkbRewardVideoAd(Activity activity, SqkbRewardVideoAd.SqkbRewardVideoAdListener adListener) {
        // Never null, so the base always goes on to open the video, even when the activity passed
        // in is null.
        return new SqkbGdtRewardVideoAd(activity, adListener);
    }

    @Override
    public String getName() {
        // ReactGdtRewardVideoAdModule
        return getClass().getSimpleName();
    }
}
