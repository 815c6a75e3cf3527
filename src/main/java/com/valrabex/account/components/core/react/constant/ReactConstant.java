/*
 * Collects string names shared with the React side: event names, the bundle name, route names, the
 * keys of the initial route bundle and result parameters. It also holds the request and result
 * codes used for activity launches. All fields are implicitly public static final.
 */
package com.valrabex.account.components.core.react.constant;

import java.util.Arrays;
import java.util.List;

/**
 * Function: core constant .
 */
public interface ReactConstant {

    String EVENT_BACK_PRESSED = "eventBackPressed";

    String EVENT_COMPONENT_DID_APPEAR = "componentDidAppear";

    String EVENT_COMPONENT_DID_DISAPPEAR = "componentDidDisappear";

    String EVENT_NATIVE_LOGOUT = "NativeLogoutEvent";

    String APP_BUNDLE_NAME = "nuannuan";

    /**
     * Lists the routes whose back-press event is intercepted. It names constants declared further
     * down, which works because those are compile-time String constants resolved when compiled, so
     * none of them reads as null. Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    List<String> INTERCEPT_BACK_EVENT_ROUTES = Arrays.asList(ReactConstant.ROUTE_MENSTRUATION_SETTING, ReactConstant.ROUTE_STATEMENT_DETAIL, ReactConstant.ROUTE_BOOKKEEPING_REMIND
            , ReactConstant.ROUTE_ROLE_SETTING, ReactConstant.ROUTE_WEB_PAGE, ReactConstant.ROUTE_EDIT_INFO, ReactConstant.ROUTE_GROUP_INFO_DETAIL, ReactConstant.ROUTE_TEACH_ROBOT);

    String ROUTE_PRESTRAIN = "prestrain";

    String ROUTE_MY = "My";

    String ROUTE_NEWS = "FeedList";

    String ROUTE_STATEMENT = "StatementHome";

    String ROUTE_CALENDAR = "StatementCalendar";

    String ROUTE_MENSES = "MenstruationStatistic";

    String ROUTE_EDIT_INFO = "EditInfo";

    String ROUTE_TEACH_ROBOT = "TeachRobot";
    //角色
    String ROUTE_ROLE_SETTING = "RoleSetting";
    //Modal
    String ROUTE_SHARE_MODAL = "ShareModal";
    //登陆
    String ROUTE_LOGIN = "Login";

    String ROUTE_WELCOME = "Welcome";

    String ROUTE_STATEMENT_DETAIL = "StatementDetail";
    //Modal
    String ROUTE_PERMISSION = "PermissionModal";
    //Modal
    String ROUTE_MARKET_COMMENT_MODAL = "AppEvaluationModal";
    //Modal
    String ROUTE_NOTIFICATION_PERMISSION_MODAL = "NotificationPermissionModal";

    String ROUTE_WEB_PAGE = "WebPage";

    String ROUTE_IMAGE_VIEWER = "ImageViewer";
    //聊天背景
    String ROUTE_CHAT_BACKGROUND_SETTING = "ChatBackgroundSettingPage";
    //Modal
    String ROUTE_CAPTURE_SHARE_MODAL = "CaptureScreenShareModal";

    String ROUTE_BOOKKEEPING_DETAIL = "BookkeepingDetail";

    String ROUTE_BOOKKEEPING_REMIND = "BookkeepingRemind";
    //app升级提示
    String ROUTE_APP_UPGRADE = "VersionModal";
    //资讯Feed流
    String ROUTE_FEED_ARTICLE = "FeedArticlePage";
    //经期设置
    String ROUTE_MENSTRUATION_SETTING = "MenstruationSetting";
    //群资料详情
    String ROUTE_GROUP_INFO_DETAIL = "GroupInfoDetail";

    /**
     * These three keys name the route, component and params entries of the initial route data.
     */
    String INIT_ROUTE_NAME = "routeName";

    String INIT_ROUTE_NAME_COMPONENT = "component";

    String INIT_ROUTE_PARAMS = "params";

    /**
     * These keys name the entries passed along with a page change or returned as a result: next
     * page, source page, event name, result data and view id.
     */
    String PARAM_NEXT_PAGE = "nextPage";

    String PARAM_FROM_PAGE = "fromPage";

    String PARAM_EVENT_NAME = "eventName";

    String PARAM_RESULT_DATA = "data";

    String PARAM_VIEW_ID = "viewId";


    /**
     * These are plain int codes compared with ==. The request code (2000) and result code (1000)
     * are different values, so one cannot be mistaken for the other.
     */
    int ACTIVITY_REQUEST_CODE = 2000;
    int ACTIVITY_RESULT_CODE = 1000;
}
