/*
 * Defines the module names attached to user behavior statistics, as String constants grouped by
 * the screen or feature they belong to. Every field is implicitly public, static and final and is
 * set from a literal, so the compiler copies each value into any class that reads it, and a
 * changed value only reaches those classes once they are recompiled. The values are not all
 * unique: MODULE_TAB and MODEL_CART_TAB both hold "tab", so code that matches on the string alone
 * cannot tell which constant produced it. The interface declares no methods and holds no state
 * beyond these constants.
 */
package com.valrabex.account.analysis.statistics.constants;

/**
 * 用户行为模块
 */
public interface IStatModuleName {

    //FEED模块
    String MODULE_OPERGROUP_A = "opergroup_a";
    /**
     * The four FEED operation groups differ only in their trailing letter, a to d.
     */
    String MODULE_OPERGROUP_B = "opergroup_b";
    String MODULE_OPERGROUP_C = "opergroup_c";
    String MODULE_OPERGROUP_D = "opergroup_d";

    /**首页*/
    String MODEL_HOME_CUS_ALERT = "cus_alert";
    /**
     * The MODEL_ prefix here and below is naming only; these are the same kind of String constant
     * as the MODULE_ ones.
     */
    String MODEL_HOME_CUS_OPER = "cus_oper";
    String MODEL_HOME_CUS_COUPON = "cus_coupon";
    String MODEL_HOME_CUS_TASK = "cus_task";
    String MODEL_HOME_MID_OPER = "home_mid_oper";

    String MODULE_GRAPH_ALERT = "graph_alert";
    String MODULE_IMAGE_OPER = "image_oper";
    String MODULE_REC_LIST = "rec_list";
    String MODULE_NEW_USER_OPER = "new_user_oper";
    String MODULE_FIXED_OPER = "fixed_oper";
    String MODULE_FIXED_AD = "fixed_ad";

    String MODULE_HOME_BTM_BAR = "home_btm_bar";
    String MODULE_NOVEL_LIST_INFO = "novel_listinfo";
    String MODULE_NOVEL_ALERT = "novel_alert";
    String MODULE_NOVEL_ADD = "novel_add";
    String MODULE_NOVEL_READ = "novel_read";
    String MODULE_NOVEL_STORE = "novel_store";
    String MODULE_HOME_SECKILL_LIST = "home_seckill_list";
    String MODULE_HOME_SECKILL_NAV = "home_seckill_nav";
    /**
     * The UC names abbreviate what their values spell out as the user_center_ prefix.
     */
    String MODULE_UC_CYGN = "user_center_cygn";
    String MODULE_UC_PUSH = "user_center_push";
    String MODULE_UC_BBGJ = "user_center_bbgj";
    /**
     * Its value follows the user_center_ pattern of the UC constants above, even though its name
     * does not.
     */
    String MOUDLE_USER_WELFARE = "user_center_welfare";
    String MODULE_OPER_WALL = "oper_wall";
    String MODULE_GENDER_ALERT = "gender_alert";
    String MODULE_DRESS_STYLE = "dress_style";
    String MODULE_HOME_FREE_LIST = "home_free_list";
    String MODULE_CALENDAR = "calendar";
    String MODULE_COUPON_POP = "coupon_pop";
    String MODEL_HOME_HEAD_SECKILL = "home_head_seckill";
    String MODULE_AUTHORIZE = "authorize";
    String MODULE_BIND_PHONE = "bind_phone";
    String MODULE_GET_VERCODE = "get_vercode";
    String MODULE_GET_AGAIN = "get_again";
    String MODULE_VOICE_ALERT = "voice_alert";
    String MODULE_GIF = "gif";
    String MODULE_COUNTDOWN_OPER = "countdown_oper";
    String MODULE_MINI_OPER = "mini_oper";
    String MODULE_MINI_OPER_AD = "mini_oper_ad";
    String MODULE_MINI_FUNCTION_OPER = "mini_function_oper";
    String MODULE_CENTER_COLUMN = "center_column";
    String MODULE_HOT_REC = "hot_rec";

    String MODULE_RELATED_REC = "related_rec";
    String MODULE_SIMILAR_REC = "similar_rec";

    String MODULE_AD_DETAIL = "ad_detail";
    String MODULE_AD_DOWNLOAD = "ad_download";

    String MODULE_TASK_DAILY = "task_daily";

    /**点赞通用模块*/
    String MODULE_COMMENT = "comment";

    /**发现模块*/
    /*TAB*/
    String MODULE_TAB = "tab";
    /*主导航模块*/
    String MODULE_NAV = "nav";
    /*运营模块*/
    String MODULE_AD = "ad";
    /**
     * Discover-page values are bare words with no screen prefix, unlike the home_ and user_center_
     * values above.
     */
    String MODULE_CONTENT_LIST = "content_list";
    String MODULE_REC = "rec";
    /*标题*/
    String MODULE_TITLE = "title";
    /*轮播图*/
    String MODULE_BANNER = "banner";
    /*视频*/
    String MODULE_VIDEO = "video";

    /**足迹*/
    String MODULE_FOOTPRINT = "footprint";
    String MODULE_LIST = "list";

    /**个人中心二期*/
    String MODULE_BANNER_AD = "banner_ad";
    String MODULE_HIS_TAG = "his_tag";
    String MODEL_SHOP_REC = "shop_rec";


    /** ######################   常规模块   ###############################*/
    String MODULE_VOICE   = "voice";       //声音模块
    /*弹窗模块*/
    String MODULE_ALERT   = "alert";
    /*通知运营消息模块*/
    String MODULE_NOTIFY  = "notify";
    /*红包模块*/
    String MODULE_RED_BAG = "open_red";

    String MODULE_SHARE_DIALOG = "share_dialog";


    /**淘宝授权页面 */
    /*关闭按钮*/
    String MODULE_CLOSE     = "close";
    /*跳过*/
    String MODULE_RETURN    = "return";
    /*绑定*/
    String MODULE_BOUND     = "bound";


    /*服务模块*/
    String MODULE_SERVICE     = "service";


    /**主页模块*/
    /*搜索栏*/
    String MODULE_TITLE_BAR = "title_bar";
    /*搜索提示词*/
    String MODULE_REL_WORD  = "rel_word";
    /**
     * The list_ prefix keeps this value distinct from MODULE_REL_WORD, so the two suggestion-word
     * modules record different strings.
     */
    String MODULE_LIST_REL_WORD = "list_rel_word";
    /*底栏*/
    String MODULE_BTM_BAR   = "btm_bar";



    /**--------------------------------------商品列表页--------------------------------------*/
    /*排序栏*/
    String MODULE_SORT      = "sort";
    /*历史纪录*/
    String MODULE_HISTORY      = "history";
    String MODULE_HOT_TAG      = "hot_tag";
    /*搜索栏*/
    String MODULE_SEARCH_BAR  = "search_bar";
    /*搜索提示词*/
    String MODULE_SUGGEST_WORD   = "suggest_word";
    /*重试*/
    String MODEL_RETRY = "retry";



    /**---------------------------------主页老入口-------------------------------------**/
    String MODULE_SHELF    = "shelf";
    String MODEL_ADD_MORE = "add_more";

    /**
     * The identifier still starts with a letter before the digit, which Java requires, and its
     * value is the bare word top.
     */
    String MODULE_9K_TOP = "top";


    String MODULE_COUPON = "coupon";
    String MODULE_COUPON_BASE_INFO = "coupon_base_info";
    /**
     * The stored string orders and adds words differently from the constant name, so a text search
     * for the name will not find the value in recorded data.
     */
    String MODULE_SEARCH_TITLE_GUIDE = "title_search_rebate_guide";


    String MODULE_CONTENT_SETTING = "content_setting";

    /**必剪*/
    String MODEL_TOP_TAB = "top_tab";
    String MODEL_BTM_TAB = "btm_tab";
    String MODULE_BUY_BUTTON = "buy_button";


    /**--------------------Start 我的三期模块--------------------------------**/
    String MODULE_UC_HEAD = "user_center_head";
    /**
     * Head and bottom extend the user_center_ family; the two USER_CENTER constants further down
     * use the same prefix.
     */
    String MODULE_UC_BOTTOM = "user_center_bottom";
    /**--------------------End 我的三期模块--------------------------------**/

    /********************H5二级页模块************/
    String MODEL_SKU = "confirm_sku";//二级页sku选择模块
    String MODEL_LOGISTICS = "logistics";//物流
    String MODEL_OPEN = "open";

    /**
     * IStatPageName declares the same string as PAGE_SEARCH_POP, so search_pop can be recorded as
     * either a page or a module.
     */
    String MODULE_SEARCH_POP = "search_pop";

    String MODEL_REFRESH = "refresh";
    String MODEL_APPLY = "apply";

    /**
     * Note that _bot here and _bottom in MODULE_UC_BOTTOM are different strings, so the two are
     * counted separately.
     */
    String MODULE_USER_CENTER_BOT = "user_center_bot";
    String MODULE_USER_CENTER_MID = "user_center_mid";

    /********************关联词页面运营位与优惠券领取入口***************/
    String MODEL_COUPON_FREE = "coupon_free";
    String MODULE_SHOP_INFO = "shop_info";
    /** 下单入口 */
    String MODEL_BUY = "buy";
    String MODEL_ALL_BUY = "all_buy";
    /** 拼单模块 */
    String MODEL_DRAINAGE = "drainage";
    /** 去提现 */
    String MODEL_WITHDRAW = "withdraw";
    /**
     * The value does not repeat the constant name, so recorded data shows lucky for this module.
     */
    String MODEL_RE_BUY = "lucky";

    /***********service弹窗模块*************/
    String MODEL_CONTACT = "contact";//联系客服

    /**--------------------Start 新的领取模块--------------------------------**/
    String MODEL_GO_CASH = "go_cash";
    String MODEL_ORDER = "order";

    /** --------------------Start 未登录状态下个人中心模块 ------------------------*/
    String MODEL_H5_ALERT = "h5_alert";
    String MODEL_H5_PICKER = "h5_picker";
    String MODEL_LOGIN_TAOBAO = "login_taobao";
    String MODEL_ACCOUNT_SELECT = "account_select";

    /** ---------------------Start 九块九 模块统计---------------------------*/
    String MODEL_K9_SECKILL = "seckill";//秒杀模块
    /** -------------------- End 九块九 模块统计 ------------------------------*/
    /** --------------------Start 个人中心绑定淘宝模块 ------------------------*/
    String MODEL_TB_LOGIN = "tb_login";
    /** --------------------Start 秒杀列表售空模块 ------------------------*/
    String MODEL_HSECKILL_SOUDL_OUT = "sold_out";
    /** --------------------Start 领取提示统计帮助模块------------------------*/
    String MODEL_HELP = "help";
    /** --------------------Start 购物车tab切换模块------------------------*/
    String MODEL_CART_TAB = "tab";
    /** --------------------Start 搜索栏统计帮助模块------------------------*/
    String MODEL_SEARCH_BRAND = "brand";
    /** --------------------Start 购物车统计帮助模块------------------------*/
    String MODEL_CART_TAB_HELP = "tab_help";
    /** --------------------Start 推荐榜单统计帮助模块------------------------*/
    String MODEL_REC_RANK_TAB = "rec_rank_tab";
    /**
     * Kept separate from MODEL_REC_RANK_TAB, so the two are recorded under different module
     * strings.
     */
    String MODEL_RANK = "rank";
    /** --------------------Start 推荐tab统计帮助模块------------------------*/
    String MODEL_CATE_TAB = "cate_tab";

}
