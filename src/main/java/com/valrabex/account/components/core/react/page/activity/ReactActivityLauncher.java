/*
 * Starts NuanReactActivity pages for a route. The setNativeOpen and setReactOpen overloads store
 * the route and params in the base launcher and return this launcher for chaining, and
 * startActivity copies them into the intent extras. The static helpers cover fixed routes, some
 * with params turned into a JSON string. finishActivityByResult is the closing counterpart: it
 * sets the result that NuanReactActivity.onActivityResult on the page below recognizes.
 */
package com.valrabex.account.components.core.react.page.activity;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.components.core.react.page.basic.ReactPageBaseLauncher;
import com.valrabex.account.components.core.react.util.ReadableMapUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Des：NuanReactActivity 路由启动器
 */
public class ReactActivityLauncher extends ReactPageBaseLauncher implements ReactConstant {

    @Override
    public ReactActivityLauncher setNativeOpen(String route) {
        // Overridden only to narrow the return type, so calls chain into startActivity.
        super.setNativeOpen(route);
        return this;
    }

    @Override
    public ReactActivityLauncher setNativeOpen(String route, String routeJsonParams) {
        super.setNativeOpen(route, routeJsonParams);
        return this;
    }

    @Override
    public ReactActivityLauncher setReactOpen(String route, ReadableMap readableMap) {
        super.setReactOpen(route, readableMap);
        return this;
    }

    /**
     * Started for a result, so the page below hears what this page hands back when it closes
     * (finishActivityByResult).
     */
    public void startActivity(Activity activity) {
        // A null activity is ignored and nothing is started.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NuanReactActivity.class);
        intent.putExtra(INIT_ROUTE_NAME, getRouteName());
        intent.putExtra(INIT_ROUTE_PARAMS, getRouteJsonParams());
        // NuanReactActivity.onActivityResult matches this request code when the started page
        // closes.
        activity.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
    }

    public static void startLoginActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_LOGIN).startActivity(activity);
    }

    public static void startSplashWelcomeActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_WELCOME).startActivity(activity);
    }

    public static void startWebPageActivity(Activity activity, String url, String highlight) {
        // Serialized to a JSON object with keys url and highlight, then read by the route as its
        // params.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("highlight", highlight);
        new ReactActivityLauncher().setNativeOpen(ROUTE_WEB_PAGE, JsonUtil.toString(params)).startActivity(activity);
    }

    public static void startRoleSettingActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_ROLE_SETTING).startActivity(activity);
    }

    public static void startRobotSettingActivity(Activity activity, int friendId) {
        Map<String, Object> params = new HashMap<>();
        // The friendId is serialized as a number in the JSON params.
        params.put("friendId", friendId);
        new ReactActivityLauncher().setNativeOpen(ROUTE_ROLE_SETTING, JsonUtil.toString(params)).startActivity(activity);
    }

    public static void startChatBackgroundSettingActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_CHAT_BACKGROUND_SETTING).startActivity(activity);
    }

    public static void startGroupInfoDetailActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_GROUP_INFO_DETAIL).startActivity(activity);
    }

    public static void startTeachRobotActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_TEACH_ROBOT).startActivity(activity);
    }

    public static void startEditInfoActivity(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_EDIT_INFO).startActivity(activity);
    }

    public static void startNoteBillDetailActivity(Activity activity, int rid) {
        Map<String, Object> params = new HashMap<>();
        // Example: rid 42 becomes the params {"rid":42} for the statement detail route.
        params.put("rid", rid);
        new ReactActivityLauncher().setNativeOpen(ROUTE_STATEMENT_DETAIL, JsonUtil.toString(params)).startActivity(activity);
    }

    public static void startMensesSetting(Activity activity) {
        new ReactActivityLauncher().setNativeOpen(ROUTE_MENSTRUATION_SETTING).startActivity(activity);
    }

    /**
     * Closes the page of route with result 1000: the page below (resumeRoute) gets fromPage, nextPage and the
     * params as JSON in "data".
     */
    public static void finishActivityByResult(Activity activity, String route, String resumeRoute, ReadableMap params) {
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // The closing route and the route to resume travel as strings next to the result data.
        data.putExtra(PARAM_FROM_PAGE, route);
        data.putExtra(PARAM_NEXT_PAGE, resumeRoute);
        // The ReadableMap is serialized to JSON text, because an Intent cannot carry the map
        // itself.
        data.putExtra(PARAM_RESULT_DATA, ReadableMapUtil.toJson(params));
        // Set before finish so the result reaches the page below when it resumes.
        activity.setResult(ACTIVITY_RESULT_CODE, data);
        activity.finish();
    }
}
