// Stand-in for the Bytedance (Toutiao) ad SDK's native ad (com.bytedance.sdk.openadsdk.TTNativeAd): the members
// the app reads and binds; the stand-in loader never hands one out.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    String getTitle();

    String getDescription();

    String getSource();

    int getInteractionType();

    int getImageMode();

    TTImage getIcon();

    List<TTImage> getImageList();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
