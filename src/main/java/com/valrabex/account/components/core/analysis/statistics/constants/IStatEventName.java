/*
 * Event name strings that callers put into StatData's eventName; the setter does not check them
 * against this list.
 */
package com.valrabex.account.components.core.analysis.statistics.constants;

public interface IStatEventName {
    String COMMON_PV = "common_pv";
    String TIME = "time";

    String APP_START = "app_start";

    //    push
    String PUSH_REGISTER = "push_reg";
    String PUSH_SHOW = "push_show";
    String PUSH_CLICK = "push_click";
    String PUSH_DELIVERY = "push_delivery";

    /**
     * Shares the value "al" with IStatEventAttr.KEY_APP_LIST.
     */
    String APP_LIST = "al";
    String APP_REDPOINT = "app_redpoint";
    String APP_BACKGROUND = "app_background";
    String APP_EXIT = "app_exit";
    String APP_AWAKEN = "app_awaken";

    String BILL_CLICK = "bill_click";
    String BILL_VIEW = "bill_view";

    String MENSES_CLICK = "menses_click";

    String AVATAR_VIEW = "avatar_view";
    String AVATAR_CLICK = "avatar_click";
    String GUIDE_CLICK = "guide_click";
    String GUIDE_VIEW = "guide_view";

    String IMAGE_CLICK = "img_click";
    String IMAGE_VIEW = "img_view";
}
