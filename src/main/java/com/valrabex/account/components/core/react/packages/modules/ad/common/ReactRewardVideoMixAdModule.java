/*
 * Reward-video bridge module whose ad client is built by SqkbRewardVideoAdFactory from the
 * activity and listener. Param parsing, platform stamping and promise handling are inherited from
 * BaseReactRewardVideoAdModule. openAdVideo is redeclared with @ReactMethod and passes straight
 * through to the base.
 */
package com.valrabex.account.components.core.react.packages.modules.ad.common;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.android.sqkbad.reward.SqkbRewardVideoAdFactory;
import com.ex.sdk.android.sqkbad.reward.client.SqkbRewardVideoAd;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class ReactRewardVideoMixAdModule extends BaseReactRewardVideoAdModule implements IKeepSource {

    @ReactMethod
    public ReactRewardVideoMixAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @Override
    public void openAdVideo(@Nullable String params, @Nullable Promise promise) {
        super.openAdVideo(params, promise);
    }

    @Override
    protected SqkbRewardVideoAd createSqkbRewardVideoAd(Activity activity, SqkbRewardVideoAd.SqkbRewardVideoAdListener adListener) {
        // If this returns null, the base opens nothing and the promise stays unsettled.
        return SqkbRewardVideoAdFactory.createSqkbRewardVideoAd(activity, adListener);
    }

    @Override
    public String getName() {
        // ReactRewardVideoMixAdModule
        return getClass().getSimpleName();
    }
}
