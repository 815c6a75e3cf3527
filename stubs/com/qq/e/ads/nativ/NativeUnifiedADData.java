// Stand-in for the GDT ad SDK's native ad (com.qq.e.ads.nativ.NativeUnifiedADData): the members the app reads
// and binds; the stand-in loader never hands one out.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();

    boolean isAppAd();

    int getAppStatus();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);
}
