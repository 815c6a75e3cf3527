/*
 * String constants naming statistics events, mostly lower-case snake-case values paired as _VIEW
 * and _CLICK for one screen element. Each field is a compile-time constant inlined into callers,
 * so changing one means recompiling them. There are no methods or shared state. Several names hold
 * the same string, and some values also equal property keys in IStatEventAttr. The string, not the
 * Java name, is what identifies an event.
 */
package com.valrabex.account.analysis.statistics.constants;

/**
 * 事件
 *
 */
public interface IStatEventName {

    /**
     * 事件
     */

    String AUTOHREIZE_VIEW = "authorize_view"; //授权弹窗
    /**
     * The AUTOHREIZE_ names keep their own spelling; their values are "authorize_view" and
     * "authorize_click".
     */
    String AUTOHREIZE_CLICK = "authorize_click"; //授权弹窗点击
    String BOUND_TOAST_VIEW = "bound_toast_view";
    String BOUND_TOAST_CLICK = "bound_toast_click";
    String SEARCH_GUIDE_WORD_CLICK = "search_guide_word_click";

    String HOME_PV = "home_pv";

    /**
     * The value "web_view_received_error" differs from the constant's name; match on the value.
     */
    String WEB_VIEW_LOAD_ERROR = "web_view_received_error";
    String CENTER_CLICK = "center_click"; // 个人中心点击
    String CENTER_VIEW = "center_view";  // 个人中心曝光
    /**
     * HOME_DISLIKE_CLICK sends "coupondis_click", while the confirm step HOME_DISLIKE_ITEM_CLICK
     * sends "dislike_click".
     */
    String HOME_DISLIKE_CLICK = "coupondis_click"; //不再推荐按钮点击
    String HOME_DISLIKE_ITEM_CLICK = "dislike_click"; //不再推荐按钮点击确认

    /**
     * TAB_CLICK and CART_TAB_CLICK are both "tab_click", so an event raised under either name is
     * the same event by value.
     */
    String TAB_CLICK = "tab_click"; // tab页顶部导航栏点击

    String COIN_COUPON_PAGE = "sqcoin_coupon_page"; // 金币可领取券列表

    String TAOBAO_UNLOGIN = "tb_unlogin";

    String BLANK = "blank";  // 兜底词
    String BLANK_CLICK = "blank_click";  // 兜底词点击
    String AD_VIEW = "ad_view"; // 广告位曝光
    String AD_CLICK = "ad_click"; // 广告位点击

    String APP_START = "app_start"; // 启动事件
    String APP_EXIT = "app_exit"; // 退出事件
    String APP_BACKGROUND = "app_background"; // 进入后台
    String DEVICE_ACTIVE = "device_activate"; // 激活
    String DEVICE_INFO = "device_info"; // 设备信息

    /**
     * The value starts with "9k9", matching the name's NN only by the constant's own choice; keep
     * the string exact.
     */
    String NN_INDEX_NAV_CLICK = "9k9_nav_click"; // 9k9导航点击

    String PUSH_CLICK = "push_click"; // push点击
    String PUSH_REGISTER = "push_reg"; // push注册
    String PUSH_DELIVERY = "push_delivery"; // push送达
    String PUSH_SHOW = "push_show"; // push展示
    String PUSH_SWITCH_CLICK = "push_switch_click"; // push开关点击
    String PUSH_SWITCH_VIEW = "push_switch_view"; // push开关曝光
    String APP_REDPOINT = "app_redpoint"; // 角标


    String DISCOVER_NAV_CLICK = "discover_nav_click"; // 发现更多点击
    String APPLY_CLICK = "apply_click"; // 页面申请点击
    String HELP_CLICK = "help_click"; // 使用帮助点击
    /**
     * CART_CLICK and ALI_CART_CLICK are both "cart_click".
     */
    String CART_CLICK = "cart_click"; // 购物车点击
    String CART_TAB_CLICK = "tab_click"; // 购物车tab点击
    String REMIND_CLICK = "remind_click"; // 提醒我点击
    String SEARCH_BAR_VIEW = "search_bar_view"; // 搜索框曝光
    String SEARCH_BAR_CLICK = "search_bar_click"; // 搜索框点击

    String PAGE_COMMON_PV = "common_pv";
    String FOUND_COUPON_PAGE = "found_coupon_page";
    String TAOLIJIN_COUPON_PAGE = "taolijin_coupon_page"; //淘礼金商品
    String CASHREDEN_COUPON_PAGE = "cashreden_coupon_page"; //返现券商品
    String COUPON_DETAIL_PAGE = "coupon_detail_page"; //商品详情页
    String COUPON_DETAIL_PAGE_FAULT = "coupon_detail_page_fault";
    String SHARE_DETAIL = "share_detail";  // 分享详情
    String BTM_TAB = "btm_tab";

    String FILTERS_VIEW = "filters_view";

    String BIND_INDEX = "bind_index";
    String BIND_1 = "bind_1";

    String HISTORY_DETAIL = "history_detail";

    //自定义事件 统计输入搜索内容
    String SEARCH_API = "search_api";

    //插屏广告
    String AD_TASK_VIEW = "video_view";
    /**
     * AD_TASK_VIEW and AD_TASK_CLICK carry "video_view" and "video_click", the same strings as
     * VIDEO_VIEW and VIDEO_CLICK further down, so these events coincide by value.
     */
    String AD_TASK_CLICK = "video_click";

    //视频相关
    String VIDEO_PLAY = "video_play";
    String VIDEO_QUIT = "video_quit";

    //视频页面quit统计
    String VIDEO_PAGE_QUIT = "video_page_quit";

    //统计action中视频页面的使用
    String VIDEO_PAGE = "video_page";

    /**
     * DURATION and TIME equal IStatEventAttr.KEY_DURATION and KEY_TIME, so the same text appears
     * both as an event name and as a property key.
     */
    String DURATION = "duration";
    String TIME = "time";

    String COLLECTION_TIPS_CLICK = "collection_tips_click";

    /**
     * 首页tip
     */
    String HOME_TAB_TIPS_CLICK = "tips_click";
    String HOME_TAB_TIPS_VIEW = "tips_view";

    String DETAIL_TAB_CLICK = "detail_tab_click";

    /**
     * 绑定手机弹框
     */
    String BIND_PHONE_CLICK = "bind_phone_click";
    String BIND_PHONE_VIEW = "bind_phone_view";

    String CATE_SNACK_NAV_CLICK = "snack_nav_click";
    String CATE_SUBCATE_NAV_CLICK = "subcate_nav_click";

    String APP_AWAKEN = "app_awaken";

    /**
     * 秒抢
     */
    String SECKILL_CLICK = "seckill_click";//秒抢列表点击
    String SECKILL_VIEW = "seckill_view";// 秒抢列表曝光
    String SECKILL_TRACK_FAILED = "seckill_track_failed";

    /**
     * 首页-秒抢弹框
     */
    String HSECKILL_POP_PV = "home_seckill_pop_page";

    /**
     * 发现页浮层 view click
     */
    String FLOATING_VIEW = "floating_view";
    String FLOATING_CLICK = "floating_click";
    String BUY_BUTTON_CLICK = "buy_button_click";

    /**
     * 首页-秒抢详情
     */
    String HOME_SECKILL_DETAIL_PAGE = "homeseckill_detail_page";

    //TB
    String BUY_DETAIL = "buy_detail";  // 下单前商品详情
    /**
     * BUY_DETAIL above and ALI_BUY_DETAIL below are both "buy_detail", and CART_PAGE "cart_page"
     * is distinct from "cart_click".
     */
    String CART_PAGE = "cart_page";  // 加购后商品列表
    /**
     * These page events use h5_tb_ prefixed values that do not follow their constant names.
     */
    String ORDER_PAGE = "h5_tb_place_order";  // 下单页
    String ORDER_SUCCESS_PAGE = "h5_tb_order_success";  // 下单成功页
    String ULAND_PAGE = "h5_tb_twoinone";  // 两合一页面

    /**
     * 淘宝券页面
     */
    String COUPON_PAGE = "h5_tb_coupon";

    /**
     * 搜索列表页 券商品
     */
    String SEARCH_COUPON_PAGE = "search_coupon_page";
    String SEARCH_TB_COUPON_PAGE = "search_tb_coupon_page";

    /**
     * 淘宝支付完成页
     */
    String PAY_SUCCESS_HEADER_CLICK = "tb_bc_click";

    /**
     * tb 下单页面
     */
    String ALI_BUY_DETAIL = "buy_detail";
    /**
     * ALI_BUY_DETAIL duplicates BUY_DETAIL, while ALI_CONFIRM_SKU adds the suffix "_sku" to that
     * string.
     */
    String ALI_CONFIRM_SKU = "buy_detail_sku";
    String ALI_CART_CLICK = "cart_click";
    String ALI_ORDER_CLICK = "order_click";

    //搜索点击
    String SEARCH_CLICK = "search_click";

    String VERCODE_CLICK = "vercode_click";
    String CLOSE_CLICK = "close_click";
    String PHONE_CLICK = "phone_click";
    String COMMON_CLICK = "common_click";

    String HOME_BTM_LOGIN = "home_btm_login";

    String ALERT_VIEW = "alert_view";
    String ALERT_CLICK = "alert_click";
    String ALERT_DELIVERY = "alert_delivery";
    /**
     * ALERT_TYPE equals IStatEventAttr.KEY_ALERT_TYPE, a key-style string kept among event names.
     */
    String ALERT_TYPE = "alert_type";

    /**
     * 二级类目页
     */
    String CatSecLevel = "CatSecLevel";
    /**
     * CatSecLevel above is the one value in mixed case; lookups of it are case-sensitive.
     */
    String FREE_COUPON_PAGE = "free_coupon_page";
    String FREE_BUTTON = "free_button";
    String FREE_FAIL_VIEW = "free_fail_view";

    // 导航类目 icon 视频/新闻
    String VIDEO_CLICK = "video_click";
    /**
     * VIDEO_VIEW and VIDEO_CLICK repeat the values of AD_TASK_VIEW and AD_TASK_CLICK.
     */
    String VIDEO_VIEW = "video_view";
    String NOVEL_CLICK = "novel_click";
    String NOVEL_VIEW = "novel_view";


    /**
     * 红包雨
     */
    String RED_PACKET_VIEW = "redpacket_view";
    String RED_PACKET_CLOSE_CLICK = "redpacket_close_click";
    String RED_PACKET_GET_CLICK = "redpacket_get_click";
    String RED_PACKET_SMALL_CLICK = "redpacket_small_click";
    String RED_PACKET_CHECK_CLICK = "redpacket_check_click";

    String HOME_NAV_CLICK = "home_nav_click";

    /**
     * 专场分享
     */
    String SHARE_USER_DETAIL_PAGE = "shareuser_detail_page";
    String HOME_NAV_CAT = "home_nav_cat";

    /**
     * 日历
     */
    String CALENDAR_CLICK = "calendar_click";

    /**
     * 详情分享
     */
    String SHARE_CLICK = "share_click";


    String BRAND_VIEW = "brand_view";

    String BRAND_CLICK = "brand_click";

    /**
     * Banner
     */
    String AD_DETAIL_PV = "ad_detail_pv";
    String AD_DETAIL_CLICK = "ad_detail_click";

    String GIF_VIEW = "gif_view";

    /**
     * 预览大图曝光
     */
    String PIC_VIEW = "pic_view";
    /**
     * 图文
     */
    String ARTICLE_VIEW = "article_view";
    String ARTICLE_CLICK = "article_click";

    String COMMENT_CLICK = "comment_click";

    /**
     * 通知栏
     */
    String NOTIFY_VIEW = "notify_view";
    String NOTIFY_CLICK = "notify_click";
    /**
     * service_click
     */
    String SERVICE_CLICK = "service_click";
    String SWITCH_CLICK = "switch_click";
    String ACCOUNT_VIEW = "account_view";
    String ACCOUNT_CLICK = "account_click";
    String TASK_VIEW = "task_view";
    String TASK_CLICK = "task_click";
    /**
     * ORIGIN_ID's value "origin_id" is an id-style string rather than a view or click name.
     */
    String ORIGIN_ID = "origin_id";


    String ARTICLE_PAGE = "article_page";

    String PAGE_BACK_CLICK = "back_click";
    String COUPON_SIMILAR_CLICK = "similar_click";
    String SEARCH_NO_RESULT = "search_no_result";
    String OPEN_RED_VIEW = "openred_view";
    String OPEN_RED_CLICK = "openred_click";
    String SHOW_DIALOG_ERROR = "show_dialog_error";

    String SHARE_MD5 = "share_md5";

    String DOWNLOAD_CLICK = "download_click";

    String DISCOVER_ITEM_CLICK = "discover_item_click";
    String DISCOVER_ITEM_VIEW = "discover_item_view";
    String COUPON_SORT = "coupon_sort";

    /**
     * APP_LIST's value is just "al", much shorter than the name, so search by the value when
     * tracing it.
     */
    String APP_LIST = "al";

    String DOWNLOAD_VIEW = "download_view";

    String DOWNLOAD_MONITOR = "download_monitor";

    String APP_INSTALL = "app_install";

    String COUPON_VIEW = "coupon_view";
    String COUPON_CLICK = "coupon_click";
    String COUPON_DETAIL_CLICK = "coupon_detail_click";

    String DETAIL_CLICK = "detail_click";
    String DETAIL_DURATION = "detail_duration";

    String SUG_CLICK = "sug_click";


    String TOPIC_CLICK = "topic_click";

    String TOPIC_VIEW = "topic_view";

    String PLAY_COUNT = "play_count";

    /**
     * PLAY_DURATION equals IStatEventAttr.KEY_PLAY_DURATION.
     */
    String PLAY_DURATION = "play_duration";

    /**
     * APP_ACTIVATE sends "activate", which differs from DEVICE_ACTIVE's "device_activate".
     */
    String APP_ACTIVATE = "activate";

    /**
     * The CATE_MAST_ names send "mask_view" and "mask_click".
     */
    String CATE_MAST_VIEW = "mask_view";

    String CATE_MAST_CLICK = "mask_click";

    String CART_VIEW = "cart_view";

    String COLLECT_VIEW = "collect_view";

    String COLLECT_DETAIL = "collect_detail";

    String COLLECT_CLICK = "collect_click";

    String RIGHT_VIEW = "right_view";

    String RIGHT_CLICK = "right_click";

    String OPER_VIEW = "oper_view";

    String OPER_CLICK = "oper_click";

    /**
     * MAIN_TAB_CLICK is "main_tab_click", separate from the shared "tab_click" of TAB_CLICK.
     */
    String MAIN_TAB_CLICK = "main_tab_click";

}
