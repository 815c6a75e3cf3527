/*
 * Collects a route name and its JSON parameter string, from native callers or from a React
 * ReadableMap, for a launcher to open a React page with. Every setter returns this so calls chain,
 * and subclasses override them to return their own type.
 */
package com.valrabex.account.components.core.react.page.basic;

import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.components.core.react.util.ReadableMapUtil;

/**
 * Des：ReactPage 基础路由启动器
 */
public class ReactPageBaseLauncher {

    private String mRouteName;
    private String mRouteJsonParams;

    public ReactPageBaseLauncher setNativeOpen(String route) {
        // The one-argument form stores an empty string, not null, as the parameters.
        return setNativeOpen(route, "");
    }

    public ReactPageBaseLauncher setNativeOpen(String route, String routeJsonParams) {
        this.mRouteName = route;
        this.mRouteJsonParams = routeJsonParams;
        return this;
    }

    public ReactPageBaseLauncher setReactOpen(ReadableMap readableMap) {
        this.mRouteName = ReadableMapUtil.getRouteName(readableMap);
        this.mRouteJsonParams = ReadableMapUtil.getRouteJsonParams(readableMap);
        return this;
    }

    public ReactPageBaseLauncher setReactOpen(String route, ReadableMap readableMap) {
        this.mRouteName = route;
        // Unlike the single-map form, the whole map becomes the parameters and the route comes
        // from the caller.
        this.mRouteJsonParams = ReadableMapUtil.toJson(readableMap);
        return this;
    }

    public String getRouteName() {
        return mRouteName;
    }

    public String getRouteJsonParams() {
        return mRouteJsonParams;
    }

}
