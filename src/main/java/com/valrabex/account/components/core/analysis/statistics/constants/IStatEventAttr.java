/*
 * Key strings for event attributes; the constant value, not the constant name, is what appears in
 * logged data.
 */
package com.valrabex.account.components.core.analysis.statistics.constants;

public interface IStatEventAttr {

    String KEY_ID = "id";
    String KEY_TYPE = "type";
    String KEY_ALIAS = "alias";
    String KEY_EID_DESC = "eid_desc";

    String KEY_PUSH_CHANNEL = "push_channel";

    /**
     * The constant name and the wire key differ here: the key written is "message_id".
     */
    String KEY_PUSH_ID = "message_id";
    String KEY_PUSH_UTM = "push_utm";
    String KEY_REGISTER_ID = "reg_id";
    String KEY_PUSH_TYPE = "push_type";
    String KEY_PLAN_ID = "plan_id";
    String KEY_PUSH_URL = "push_url";
    String KEY_REDPOINT = "redpoint";
    /**
     * The same "al" string is also used as an event name in IStatEventName.APP_LIST.
     */
    String KEY_APP_LIST = "al";

    String KEY_ROBOT_ROLE_ID = "robot_role_id";
    String KEY_ROBOT_NICAK_NAME = "robot_nickname";
    String KEY_USER_NICK_NAME = "user_nickname";
    String KEY_STAR_ID = "star_id";
    String KEY_STAR_IMG_ID = "star_img_id";
    String KEY_PAY_TYPE = "pay_type";
}
