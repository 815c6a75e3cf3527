/*
 * Builds the Bundle used to start a React screen from a route name and a JSON parameter string.
 */
package com.valrabex.account.components.core.react.util;

import android.os.Bundle;

import com.ex.sdk.java.utils.text.TextUtil;

/**
 * <p>Title: ReactBundleUtil</p>
 * <p>Description: 启动Activity时需要的Bundle参数处理 </p>
 */
public class ReactBundleUtil {

    public static Bundle newStartBundle(String routeName, String jsonParam) {
        Bundle bundle = new Bundle();
        // A null or empty value leaves its key out, so the Bundle can come back empty.
        if (!TextUtil.isEmpty(routeName)) {
            bundle.putString("routeName", routeName);
        }
        if (!TextUtil.isEmpty(jsonParam)) {
            bundle.putString("params", jsonParam);
        }
        return bundle;
    }
}
