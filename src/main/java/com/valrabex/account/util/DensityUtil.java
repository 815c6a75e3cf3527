/*
 * Converts between dp and px using a screen density read once when the class loads.
 */
package com.valrabex.account.util;

import com.valrabex.account.app.NuanApp;

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px
 */
public class DensityUtil
{

    /**
     * Requires the NuanApp context to be available the first time this class is used.
     */
    private static float scale = NuanApp.getContext().getResources().getDisplayMetrics().density;

    public static int dip2px(float dpValue)
    {
        // Adding 0.5 before the int cast rounds non-negative values to nearest: at density 2.75,
        // 10dp gives 27.5 + 0.5, which is cast to 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int px2dip(float pxValue)
    {
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获得对应的像素
     */
    public static int getPx(int dimenId)
    {
        return NuanApp.getContext().getResources().getDimensionPixelSize(dimenId);

    }

}
