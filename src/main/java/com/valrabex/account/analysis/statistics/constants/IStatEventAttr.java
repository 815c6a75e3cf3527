/*
 * String constants naming the property keys that go with statistics events. Each field is an
 * implicitly public static final compile-time constant. Code that reads one gets the literal
 * copied in at compile time, so changing a value means recompiling its users. The interface has no
 * methods and holds no state. Several names map to the same text, so the string, not the name, is
 * what reaches the data.
 */
package com.valrabex.account.analysis.statistics.constants;

/**
 * 属性
 *
 */
public interface IStatEventAttr {

    /**
     * Keys are lower-case snake-case text; a value must match the receiving side character for
     * character, since a rename of the Java name alone changes nothing sent.
     */
    String KEY_CATE_ID = "cate_id";
    String KEY_CATE_TITLE = "cate_title";
    String KEY_FREE_TYPE = "free_type";
    String KEY_TBA_TYPE = "tab_type";
    /**
     * KEY_STATUS, KEY_CART_ITEM_STATUS and KEY_COUPON_SNATCHED_OUT_STATUS are all "status", so
     * code comparing by value cannot tell which of them was used.
     */
    String KEY_STATUS = "status";
    String KEY_SEARCH_MODULE = "search_module";
    String KEY_CONTAINER_ID = "container_id";
    String KEY_CONTAINER_TITLE = "container_title";
    String KEY_FROM_ID = "from_id";
    String KEY_ORDER_COUNT = "order_count";
    /**
     * Six names here hold "type": KEY_MATCH_TYPE, KEY_TYPE_COUPON, KEY_WEBVIEW_ERR_TYPE, KEY_TYPE,
     * KEY_REMIND_CLICK_BUTTON_TYPE and KEY_PHONE_TYPE. Changing one leaves the others as "type",
     * so they then stop being equal.
     */
    String KEY_MATCH_TYPE = "type";
    String KEY_ITEM_ID = "item_id";
    String KEY_BRAND_NAME = "brand_name";
    String KEY_AMOUNT = "amount";
    String KET_BRAND_IDS = "brand_ids";
    String KEY_RED_COUNT = "red_count";
    String KEY_RED_PRICE = "red_price";
    String KEY_INVAITE_ID = "invite_id";
    String KEY_LOGIN_TYPE = "login_type";
    /**
     * KEY_FAILED_CODE and KEY_WEBVIEW_ERR_CODE are both "code"; likewise "desc", "url" and
     * "amount" each appear under two names below.
     */
    String KEY_FAILED_CODE = "code";
    String KEY_CHANNEL_ID = "channel_id";
    String KEY_REGISTER_ID = "reg_id";
    String KEY_BIND_DESC = "desc";
    String KEY_ARTICLE_ID = "article_id";
    String KEY_DURATION = "duration";
    String KEY_INSERT_TYPE = "insert_type";
    String KEY_TYPE_COUPON = "type";
    String KEY_CONFIRM_COUPON = "confirm_coupon";
    String KEY_CLIENT_ID = "client_id";
    String KEY_DEVICE_ID = "device_id";
    String KEY_USER_ID = "user_id";
    String KEY_WEBVIEW_ERR_URL = "url";
    String KEY_WEBVIEW_ERR_TYPE = "type";
    String KEY_WEBVIEW_ERR_CODE = "code";
    String KEY_WEBVIEW_ERR_MSG = "msg";
    String KEY_ALERT_TYPE = "alert_type";
    String KEY_BANNER_TYPE = "banner_type";
    String KEY_SEARCH_WORD = "search_word";
    String KEY_OPTION_CATE = "option_cate";
    String KEY_CHOOSE_TYPE = "choose_type";
    String KEY_SORT_TYPE = "sort_type";
    String KEY_TOPIC_ID = "topic_id";
    String KEY_CATE_IDS = "cate_ids";
    String KEY_BRAND_ID = "brand_id";
    String KEY_TIME = "time";
    String KEY_MAIN_TAB_ICON_TYPE = "icon_type";
    String KEY_HSECKILL_ID = "seckill_id";
    /**
     * KEY_HSECKILL_COUPON_CLICK_TYPE carries "operation", the same text as KEY_OPERATION.
     */
    String KEY_HSECKILL_COUPON_CLICK_TYPE = "operation";
    String KEY_CART_ITEM_STATUS = "status";
    String KEY_NAME = "name";
    String KEY_LAYOUT_TYPE = "layout_type";
    String KEY_TYPE = "type";
    String KEY_PIC_POS = "pic_pos";
    String KEY_BUTTON_TYPE = "button_type";
    String KEY_ALIAS_TITLE = "alias_title";
    String KEY_NUMBER = "number";
    String KEY_PAGE_TYPE = "page_type";
    String KEY_OPERATION = "operation";
    String KEY_DESC = "desc";
    String KEY_SEARCH_FILTER = "search_filter";
    String KEY_LIST_TYPE = "list_type";
    String KEY_SHARE_TYPE = "share_type";
    String KEY_WORD_POS = "word_pos";
    String KEY_WORD_TYPE = "word_type";
    String KEY_SOURCE_TYPE = "source_type";
    String KEY_REMIND_CLICK_BUTTON_TYPE = "type";
    String KEY_CONTAINER_TYPE = "container_type";
    String KEY_PLAY_DURATION = "play_duration";
    String KEY_COMMENT_AMOUNT = "comment_amount";
    /**
     * KEY_VIDEO holds "header"; go by the string, not the name, when matching received data.
     */
    String KEY_VIDEO = "header";
    String KEY_SECKILL_TYPE = "seckill_type";
    String KEY_TAB_TITLE = "tab_title";
    String KEY_TAB_SUBTITLE = "tab_subtitle";
    String KEY_SWITCH_TYPE = "switch_type";
    String KEY_SWTICH_ID = "switch_id";
    String KEY_PHONE_NUMBER = "phone_number";
    String KEY_PHONE_TYPE = "type";
    String KEY_TEXT = "text";
    String KEY_TITLE = "title";
    String KEY_POS = "pos";
    String KEY_REBATE_AMOUNT = "rebate_amount";
    String KEY_REBATE_RED_BAG_AMOUNT = "rebate_red_bag_amount";
    String KEY_ALIAS = "alias";
    String KEY_VIDEO_ID = "video_id";
    String KEY_BACKGROUND = "background";
    String KEY_PLAN_ID = "plan_id";
    String KEY_URL = "url";
    String KEY_DOWNLOAD = "download";
    String KEY_LIMIT_NUM = "limit_number";
    String KEY_GUIDE = "guide";
    String KEY_COUPON_ID = "coupon_id";
    /**
     * KEY_REDBAG_MOUNT is "mount" while KEY_SECKILL_RED_AMOUNT is "amount"; these are distinct
     * keys.
     */
    String KEY_REDBAG_MOUNT = "mount";
    String KEY_REDBAG_SIZE = "size";
    String KEY_COUPON_FINAL_PRICE = "final_price";
    String KEY_COUPON_ORIGIN_PRICE = "origin_price";
    String KEY_SECKILL_RED_AMOUNT = "amount";
    String KEY_SECKILL_STATUS = "seckill_status";
    String KEY_EVENT_SNATCHED_OUT = "is_event_soldout";
    String KEY_COUPON_SNATCHED_OUT_STATUS = "status";
    String KEY_PUSH_SWITCH = "push_switch";
    String KEY_PUSH_TYPE = "push_type";
    String KEY_PUSH_CHANNEL = "push_channel";
    String KEY_PUSH_UTM = "push_utm";
    /**
     * KEY_PUSH_ID sends "message_id", unlike the push_ prefix of its neighbours.
     */
    String KEY_PUSH_ID = "message_id";
    String KEY_PUSH_URL = "push_url";
    String KEY_REDPOINT = "redpoint";
    String KEY_SEARCH_TYPE = "search_type";
    String KEY_EXPIRE = "expire";
    String KEY_SEARCH_TRACE_ID = "search_trace_id";
    String KEY_SEARCH_BAR = "search_bar";
    String KEY_SUG_WORD = "sug_word";
    String KEY_SUG_POS = "sug_pos";
    String KEY_COUPON_STATUS = "coupon_status";
    String KEY_COUPON = "coupon";

    /**
     * app tb
     */
    String KEY_APP_TB = "tb";
    String KEY_APP_ZFB = "zfb";
}
