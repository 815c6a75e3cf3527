/*
 * Groups the fixed values used inside events: main tab names, bill and menses type codes, push
 * channels and push types.
 */
package com.valrabex.account.components.core.analysis.statistics.constants;

public interface IStatEventDic {
    String MAIN_TAB_CALENDAR = "calendar";
    String MAIN_TAB_REPORT = "report";
    String MAIN_TAB_PERIOD = "period";
    String MAIN_TAB_CENTER = "center";
    String MAIN_TAB_BILL = "bill";
    String MAIN_TAB_CHAT = "chat";

    /**
     * 明细标签
     */
    int BILL_TYPE_INCOME = 1;
    int BILL_TYPE_EXPEND = 2;
    int BILL_TYPE_EDIT = 3;
    int BILL_TYPE_REMARK = 4;
    int BILL_TYPE_MENSES = 5;
    int BILL_TYPE_CONFIRM = 6;

    /**
     * 经期标签
     */
    int MENSES_TYPE_LIULIANG = 3;
    int MENSES_TYPE_TONGJING = 4;
    int MENSES_TYPE_XINQING = 5;

    String MAIN_TAB_NEWS = "home_news";

    /**
     * 推送渠道
     */
    String PUSH_CHANNEL_LOCAL = "local";
    String PUSH_CHANNEL_OPPO = "oppo";
    String PUSH_CHANNEL_VIVO = "vivo";
    String PUSH_CHANNEL_UMENG = "umeng";
    String PUSH_CHANNEL_GETUI = "getui";
    String PUSH_CHANNEL_JIGUANG = "jiguang";
    String PUSH_CHANNEL_XIAOMI = "xiaomi";
    String PUSH_CHANNEL_HUAWEI = "huawei";
    String PUSH_CHANNEL_MEIZU = "meizu";

    /**
     * 推送类型: 1-通知; 2-透传
     */
    String PUSH_TYPE_NOTIFICATION = "1";
    String PUSH_TYPE_PASSTHROUGH = "2";
}
