/*
 * Numeric and string codes for the values that go with statistics events, grouped by the Javadoc
 * headings above each block. Every field is a compile-time constant inlined into its users, so
 * changing a value means recompiling them. Int codes restart in each group. The same number
 * therefore carries a different meaning depending on the group it is read against. There are no
 * methods or shared state.
 */
package com.valrabex.account.analysis.statistics.constants;

/**
 * 数据字典
 *
 */
public interface IStatEventDic {

    /**
     * share type
     */

    int SHARE_CANCEL = 0;
    /**
     * Share codes run 0 to 8 without gaps, with SHARE_CANCEL above as 0.
     */
    int SHARE_TKL = 1;
    int SHARE_QQ = 2;
    int SHARE_WEIXIN_FRI = 3;
    int SHARE_WEIXIN_TIMELINE = 4;
    int SHARE_QQ_ZONE = 5;
    int SHARE_SINA = 6;
    int SHARE_LINK = 7;
    int SHARE_BROWSER_OPEN = 8;

    /**
     * alert type
     */

    int FREE_COUPON_DETAIL_ALERT_BUY = 0;
    int FREE_COUPON_DETAIL_ALERT_CLOSE = 1;
    /**
     * list type
     */

    int OPERATION_CLICK = 1;
    int OPERATION_TIP_CLICK = 2;
    int OPERATION_SLIDE = 3;
    int OPERATION_BUY_TICKET_CARD = 1;
    int OPERATION_BUY_TICKET_BTM = 2;
    int OPERATION_BUY_TICKET_DIALOG = 3;
    int OPERATION_BUY_TICKET_NO_APPLY = 3;
    int OPERATION_BUY_PRODUCT_ZK = 4;
    int OPERATION_BUY_PRODUCT_RAW = 5;

    /**
     * coupon detail operation position
     */
    int OPERATION_COUPON_DETAIL_TITLE_BAR = 1;
    /**
     * Positions number 1 to 3, in the order title bar, middle, bottom.
     */
    int OPERATION_COUPON_DETAIL_MID = 2;
    int OPERATION_COUPON_DETAIL_BTM = 3;

    /**
     * button1 type
     */

    int OPERATION_COLLECT_ADD = 1;
    int OPERATION_COLLECT_CANCEL = 2;

    /**
     * button1 type
     */
    int OPERATION_NOTIFY_FORWARD = 0;
    int OPERATION_NOTIFY_CANCEL = 1;

    /**
     * type
     */
    int TYPE_CPC_DETAIL_BUY = 1;
    int TYPE_CPC_DETAIL_CART = 2;
    int TYPE_CPC_DETAIL_FAV = 3;
    int TYPE_CPC_DETAIL_BTM_APPLY = 4;
    int TYPE_CPC_DETAIL_BTM_CLOSE = 5;
    int TYPE_CPC_DETAIL_APPLY = 6;

    /**
     * container type
     */
    int CONTAINER_TOPIC = 2;
    int CONTAINER_OPER = 3;
    int CONTAINER_PUSH = 4;
    int CONTAINER_SHOP = 5;
    int CONTAINER_BRAND = 6;

    /**
     * main tab icon type
     */
    int MAIN_TAB_DOT = 1;
    int MAIN_TAB_NUMBER = 2;
    /**
     * type
     */
    int NEWUSER_SIGN_ALERT = 1;
    int NEWUSER_REMIND_ALERT = 2;
    /**
     * type
     */
    int NEWUSER_DIALOG_CLOSE = 0;
    int NEWUSER_DIALOG_GET = 1;


    /**
     * CART
     */
    int CART_OPERATION_SEARCH = 1;
    int CART_OPERATION_HELP = 2;

    /**
     * button1
     */
    int CART_STATE_APPLY = 1;
    int CART_STATE_READ = 2;
    int CART_STATE_RE_LOAD = 3;

    /**
     * button1
     */
    int CART_ITEM_VALID = 1;
    int CART_ITEM_INVALID = 2;
    /**
     * button1
     */
    int CART_ITEM_GET_TICKET = 1;
    int CART_ITEM_BUY_IMMEDIATELY = 2;
    int CART_ITEM_FIND_SIMILAR = 3;

    /**
     * HSECKILL
     */
    int HSECKILL_SNATCHED_STATUS_STARTED = 0;
    int HSECKILL_SNATCHED_STATUS_OUT = 1;
    int HSECKILL_SNATCHED_STATUS_IN = 2;
    int HSECKILL_SNATCHED_STATUS_WAITING = 3;
    int HSECKILL_SNATCHED_STATUS_COUNT_DOWN_TEN = 4;

    /**
     * SWITCH
     */
    int SWITCH_TYPE_SC = 1;
    int SWITCH_TYPE_DC = 2;

    /**
     * remind click button type
     */
    int REMIND_CLICK_BUTTON_TYPE_REMIND_ME = 1;
    int REMIND_CLICK_BUTTON_TYPE_BUY_NOW = 2;

    /**
     * INT TYPE_SECKILL_COUPON
     */
    int SECKILL_COUPON_STATE_NORMAL = 1;
    int SECKILL_COUPON_STATE_OPENED = 2;
    int SECKILL_COUPON_STATE_SNATCHEDOUT = 3;
    int SECKILL_COUPON_STATE_OPEN_SOON = 4;
    int SECKILL_COUPON_STATE_REMIND = 5;

    /**
     * AUTHORIZE
     */

    int AUTHORIZE_AGRESS = 1;
    /**
     * Agree is 1 and disagree is 0, so a default int of 0 reads as disagree.
     */
    int AUTHORIZE_DISAGRESS = 0;
    /**
     * RED_BAG TYPE
     */
    int REDBAG_STATUS_WAIT_OPEN = 1;
    int REDBAG_STATUS_OPENED = 2;

    /**
     * RED_BAG TYPE
     */
    int REDBAG_DIALOG_CLICK_OPEN = 1;
    int REDBAG_DIALOG_CLICK_MY_REDBAG = 2;
    int REDBAG_DIALOG_CLICK_SEE_DETAIL = 3;
    int REDBAG_DIALOG_CLICK_CLOSE = 4;

    /**
     * ALERT TYPE
     */
    int ALERT_TYPE_NOTIFICATION = 3;
    int ALERT_TYPE_BIND_PHONE = 4;
    /**
     * DOWNLOAD TYPE
     */
    int DOWNLOAD_CLICK_INSTALL_TYPE = 1;
    int DOWNLOAD_CLICK_OPEN_TYPE = 2;
    /**
     * DOWNLOAD MONITOR TYPE
     */
    int DOWNLOAD_MONITOR_DOWNLOAD_TYPE = 1;
    int DOWNLOAD_MONITOR_INSTALL_TYPE = 2;
    int DOWNLOAD_MONITOR_OPEN_TYPE = 3;
    /**
     * FREE ALERT
     */
    int FREE_ALERT_CANCEL = 1;
    int FREE_ALERT_CONFIRM = 2;

    /**
     * FREE TAB_TYPE
     */
    int FREE_ALERT_TYPE = 2;
    /**
     * FREE_ALERT_TYPE and FREE_RULE_CashBack_TYPE are both 2, so an int test against either one
     * also matches the other.
     */
    int FREE_RULE_TB_TYPE = 1;
    int FREE_RULE_CashBack_TYPE = 2;

    /**
     * apppush
     */
    String PUSH_CHANNEL_GETUI = "getui";
    String PUSH_CHANNEL_HUAWEI = "huawei";
    String PUSH_CHANNEL_MEIZU = "meizu";
    String PUSH_CHANNEL_XIAOMI = "xiaomi";
    String PUSH_CHANNEL_JIGUANG = "jiguang";
    String PUSH_CHANNEL_VIVO = "vivo";
    /**
     * Concatenating three literals still forms a constant expression, so this value is inlined
     * like the plain literals. It yields one slash-separated string rather than a single word like
     * the other channels.
     */
    String PUSH_CHANNEL_UMENG = "com" + "/jzyd/account" + "/umeng";
    String PUSH_CHANNEL_LOCAL = "local"; // 本地自定义push通道
    String PUSH_CHANNEL_OPPO = "oppo"; // oppo

    /**
     * Push types are the Strings "1" and "2", not ints, so they must be compared with equals
     * against text. The int 1 never equals PUSH_TYPE_NOTIFICATION.
     */
    String PUSH_TYPE_NOTIFICATION = "1";
    String PUSH_TYPE_PASSTHROUGH = "2";

    //搜索结果词匹配类型
    int SEARCH_WORD_MODEL_SEARCH_BAR = 1;
    int SEARCH_WORD_MODEL_HOT = 2;
    int SEARCH_WORD_MODEL_HISTORY = 3;
    int SEARCH_WORD_MODEL_RELATION = 4;
    int SEARCH_WORD_MODEL_AUTO_RELATION = 5;
    int SEARCH_WORD_MODEL_LIST_RELATION = 6;
    int SEARCH_WORD_MODEL_LIST_EMPTY = 7;
    int SEARCH_WORD_MODEL_CATE_LIST = 8;
    int SEARCH_WORD_MODEL_GUIDE_WORD = 9;
    int SEARCH_WORD_MODEL_LIST_RELATION_REC = 10;
    int SEARCH_WORD_NORMAL = 11;
    int SEARCH_WORD_OPER = 12;
    int SEARCH_WORD_H5 = 13;
    int SEARCH_WORD_TAOBAO = 14;
    int SEARCH_WORD_RECOMMEND = 15;

    /**
     * source type
     */

    int SOURCE_TYPE_SUPER_SEARCH = 1;

    /**
     * type item_id
     */

    int MATCH_TYPE_ITEM_ID = 0;
    /**
     * Match types are 0 for an item id and 1 for a title.
     */
    int MATCH_TYPE_TITLE = 1;

    /**
     * These search-type codes reuse 0 and 1, as the match types above do, and add 2 for close.
     */
    int SEARCH_TYPE_ITEM_ID_VIEW_DETAIL = 0;
    int SEARCH_TYPE_ITEM_ID_SEARCH_MORE = 1;
    int SEARCH_TYPE_ITEM_ID_CLOSE = 2;
}
