/*
 * Template for reward-video bridge modules. openAdVideo builds the params, then asks the
 * subclass's createSqkbRewardVideoAd for an ad client bound to the current activity and a
 * listener. It stamps the client's platform type and the "rn" source onto the params and opens the
 * video. The promise is resolved later from that listener, with the callback object serialized to
 * JSON. The module name is the runtime class's simple name, so each subclass registers under its
 * own name.
 */
package com.valrabex.account.components.core.react.packages.modules.ad.common;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.ex.android.config.IKeepSource;
import com.ex.sdk.android.sqkbad.reward.client.SqkbRewardVideoAd;
import com.ex.sdk.android.sqkbad.reward.model.SqkbRewardVideoAdParams;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.react.packages.modules.ReactBaseJavaModule;

public abstract class BaseReactRewardVideoAdModule extends ReactBaseJavaModule implements IKeepSource {

    @ReactMethod
    public BaseReactRewardVideoAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Parses params as JSON into reward-video params. Empty input, or a parse that yields null,
     * falls back to default params. An exception is printed and rejects the promise; otherwise the
     * promise is settled through the ad listener.
     */
    @ReactMethod
    public void openAdVideo(@Nullable String params, @Nullable Promise promise) {
        try {
            SqkbRewardVideoAdParams rewardVideoAdParams = null;
            if (!TextUtil.isEmpty(params)) {
                rewardVideoAdParams = JSON.parseObject(params, SqkbRewardVideoAdParams.class);
            }
            if (rewardVideoAdParams == null) {
                rewardVideoAdParams = new SqkbRewardVideoAdParams();
            }

            // The listener settles the promise. If JSON serialization of the callback throws, it
            // resolves null instead of rejecting, so JavaScript still gets an answer. A null
            // promise means the result is dropped.
            SqkbRewardVideoAd sqkbRewardVideoAd = createSqkbRewardVideoAd(getCurrentActivity(), cb -> {
                if (promise == null) {
                    return;
                }
                try {
                    promise.resolve(JSON.toJSONString(cb));
                } catch (Exception e) {
                    promise.resolve(null);
                }
            });
            // When createSqkbRewardVideoAd returns null, none of the steps below run and the
            // promise is left unsettled.
            if (sqkbRewardVideoAd != null && LogUtil.isOutput()) {
                LogUtil.d("AdSource", "BaseReactRewardVideoAdModule openAdVideo " +
                        "sqkbRewardVideoAd.getAdPlatformType() : " + sqkbRewardVideoAd.getAdPlatformType());
            }

            if (sqkbRewardVideoAd != null) {
                // The client's platform type replaces any platformType parsed from the params
                // JSON.
                rewardVideoAdParams.setPlatformType(sqkbRewardVideoAd.getAdPlatformType());
            }
            if (sqkbRewardVideoAd != null) {
                rewardVideoAdParams.setBizSourceFrom("rn");
            }

            if (sqkbRewardVideoAd != null) {
                sqkbRewardVideoAd.openAdVideo(rewardVideoAdParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (promise != null) {
                promise.reject(e);
            }
        }
    }

    @Override
    public String getName() {
        // The JavaScript-visible module name follows the concrete class, so renaming a subclass
        // changes the name JavaScript must use.
        return getClass().getSimpleName();
    }

    /**
     * activity comes from getCurrentActivity() and may be null; the returned client must call
     * adListener for the promise to be settled.
     */
    protected abstract SqkbRewardVideoAd createSqkbRewardVideoAd(Activity activity,
                                                                  SqkbRewardVideoAd.SqkbRewardVideoAdListener adListener);
}
