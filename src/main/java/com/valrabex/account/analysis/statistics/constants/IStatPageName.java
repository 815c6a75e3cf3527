/*
 * Lists the page names used for behavior statistics, as String constants grouped by area of the
 * app. All fields are implicitly public static final compile-time constants, including the feed
 * names built by concatenating other constants, so each value is copied into callers when they
 * compile. Some values repeat strings from IStatModuleName, for example brand and search_pop, and
 * the interface declares no methods.
 */
package com.valrabex.account.analysis.statistics.constants;

/**
 行为统计页面
 */
public interface IStatPageName {
    /*h5 页面*/
    String COUPON_PAGE = "h5_tb_coupon";
    String ORDER_PAGE = "h5_tb_place_order";
    String SUB_ORDER_PAGE = "h5_order_logistics";
    String ULAND_PAGE = "h5_tb_twoinone";
    String PAY_SUCCESS_PAGE = "pay_success";

    //home
    String PAGE_MAIN = "main";
    String PAGE_MAIN_HOME = "home";
    /**
     * Built from PAGE_MAIN_HOME, so it evaluates to home_feeds, and changing the home value also
     * changes this name and both names derived from it.
     */
    String PAGE_MAIN_HOME_FEEDS = PAGE_MAIN_HOME + "_feeds";
    /**
     * Chained on the feed name: home plus _feeds plus _rec gives home_feeds_rec, and the choice
     * variant below gives home_feeds_choice.
     */
    String PAGE_HOME_FEEDS_REC = PAGE_MAIN_HOME_FEEDS + "_rec";
    String PAGE_HOME_FEEDS_CHOICE = PAGE_MAIN_HOME_FEEDS + "_choice";
    //首页九块九
    String PAGE_HSECKILL_POP = "home_seckill_pop";
    //首页分类导航
    String PAGE_MAIN_HOME_NAV = "home_nav";
    String PAGE_MAINTAB_CART = "maintab_cart";

    String PAGE_ORDER = "myorder";
    String PAGE_COLLECT = "collect";
    String PAGE_FOUND_COUPON = "found_coupon";
    String PAGE_TAO_CASH_DETAIL = "tlj_cash_detail";
    String PAGE_SETTING_PUSH = "setting_push";
    String PAGE_SETTING_ABOUT = "about";

    String PAGE_TOPIC = "topic";
    String PAGE_RN = "rn";


    //商家页
    String PAGE_BRAND = "brand";
    /**
     * The user_ prefix covers history, apply and rec, while the shop and similar pages below use
     * bare words.
     */
    String PAGE_USER_HISTORY = "user_history";
    String PAGE_USER_APPLY = "user_apply";
    String PAGE_USER_REC = "user_rec";
    String PAGE_USER_SHOP = "shop";
    String PAGE_USER_SIMILAR = "similar";
    String PAGE_ASSIST_ORDER = "assist_order";
    String PAGE_SHARE_USER_DETAIL = "shareuser_detail";
    String PAGE_SEARCH_COUPON = "search_coupon";
    String PAGE_SEARCH_POP = "search_pop";
    String PAGE_BC_BROWSER = "bc_web";
    String PAGE_DISCOVER = "discover_index";

    /**
     * Detail pages use bare words; PAGE_VIDEO_DETAIL shares video with MODULE_VIDEO in
     * IStatModuleName.
     */
    String PAGE_COUPON_DETAIL = "coupon";
    String PAGE_ARTICLE_DETAIL = "article";
    String PAGE_VIDEO_DETAIL = "video";
    String PAGE_COUPON_HISTORY = "coupon_history";
    String PAGE_CASHREDEN_COUPON = "newuser_detail";
    String PAGE_FREE_COUPON = "free_coupon";
    String PAGE_REPEAT_FREE_COUPON = "repeat_free_coupon";
    String PAGE_SQ_COIN = "integral_sqcoin";
    String PAGE_SQKB_SCHEME = "sqkb_scheme";
    String PAGE_SERVICE = "service";

    String PAGE_FILL_CODE = "fill_code";
    String PAGE_TASK = "task";
    String PAGE_USER_CENTER = "center";
    String PAGE_TAOLIJIN_COUPON = "taolijin_coupon";
    String PAGE_TAOBAO_COUPON_DETAIL = "taobao_coupon";

    String PAGE_H5_DOWNLOAD = "h5_download_taobao";

    //子分类页及大类运营位埋点
    String PAGE_TB_COUPON_PAGE = "search_tb_coupon";//子分类选择二级类目进入H5
    String PAGE_SUB_CATE_INDEX = "subcate_index";//子分类首页
    String PAGE_CATE = "cate";//分类页面
    String PAGE_CATE_SEARCH = "cate_search";  //分类页面点击搜索

    String PAGE_CUSTOMER_SERVICE = "customer_service";  //联系客服

    String PAGE_SUB_CATE = "subcate";//子分类二级页面
    String PAGE_FREE_RULE = "freerule";//免单节点规则
    String PAGE_H5_CPC_DETAIL = "h5_ad_detail";//h5自研广告
    //帮忙下单
    String PAGE_ORDER_INDEX = "order_index";//下单页面
    String PAGE_BIND_1 = "bind_1";//绑定
    String PAGE_BIND_INDEX = "bind_index";//登录淘宝
    /**
     * Same string as MODULE_BIND_PHONE, so bind_phone can name both a page and a module.
     */
    String PAGE_BIND_PHONE = "bind_phone";//绑定手机号

    //关联词相关搜索页面
    String PAGE_SEARCH = "search";//搜索综合
    String PAGE_FILTER = "filter";//筛选
    String PAGE_BRAND_FILTER  = "brand_filter";//商家二级筛选

    //剪贴板落地页
    String PAGE_PASTE_BOARD_LOADING_PAGE = "pasteboard_landingpage";

    String PAGE_NOVEL_BOOK_SHELF = "novelhouse";
    String PAGE_NOVEL_CONTENT = "novelcontent";

    String PAGE_SNACK = "snack"; //全部入口页面
    String PAGE_SUB_SNACK = "sub_snack"; //子分类页面
    String PAGE_SUB_SNACK_INDEX = "sub_snack_index"; //子分类选择子的item

    String PAGE_NEW_USER_QUIT_ALERT = "intercept_alert";
    //九块九新首页
    String PAGE_9K9_INDEX = "9k9_index";
    //九块九新首页
    String PAGE_9K9_INDEX_NAV = "9k9_nav";
    //九块九新首页
    String PAGE_9K9_NAV_NEW = "9k9_nav_new";
    //九块九省钱榜
    String PAGE_9K9_REC = "9k9_rec";

    String PAGE_SETTING = "setting";

    String PAGE_CART = "cart";

}
