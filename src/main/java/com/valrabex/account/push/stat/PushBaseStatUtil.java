/*
 * Builds push analytics events on StatAgent. Each factory starts a push agent, sets one event name
 * (push_reg, push_show, push_delivery or push_click) and adds extended attributes, then returns
 * the agent for the caller to post. PushExStatUtil adds more attributes before posting.
 * getPushAlias supplies the alias object attached to registration events.
 */
package com.valrabex.account.push.stat;

import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.constants.DeviceConstant;
import com.valrabex.account.push.results.PushAliasStat;

public class PushBaseStatUtil {

    /***
     * 推送注册
     */
    public static StatAgent newRegister(String registerId, Object alias, String pushChannel) {
        // The alias is taken as an Object and stored as given. PushExStatUtil passes the
        // PushAliasStat built by getPushAlias.
        return StatAgent.newPush()
                .setEventName("push_reg")
                .putExtendAttr("reg_id", registerId)
                .putExtendAttr("alias", alias)
                .putExtendAttr("push_channel", pushChannel);
    }


    /**
     * 推送查看
     */
    public static StatAgent newView(String pushChannel, String planId, String messageId) {
        return StatAgent.newPush()
                .setEventName("push_show")
                .putExtendAttr("push_channel", pushChannel)
                .putExtendAttr("plan_id", planId)
                .putExtendAttr("message_id", messageId);
    }

    /**
     * 推送到达
     */
    public static StatAgent newDelivety(String pushChannel, String planId, String messageId) {
        return StatAgent.newPush()
                .setEventName("push_delivery")
                .putExtendAttr("push_channel", pushChannel)
                .putExtendAttr("plan_id", planId)
                .putExtendAttr("message_id", messageId);
    }

    /**
     * 推送点击
     */
    public static StatAgent newClick(String pushChannel, String planId, String messageId) {
        return StatAgent.newPush()
                .setEventName("push_click")
                .putExtendAttr("push_channel", pushChannel)
                .putExtendAttr("plan_id", planId)
                .putExtendAttr("message_id", messageId);
    }

    public static PushAliasStat getPushAlias() {
        PushAliasStat aliasStat = new PushAliasStat();
        // The alias carries only the device id, read from DeviceConstant.ANDROID_ID at call time,
        // and a new instance is built on every call.
        aliasStat.setDevice_id(DeviceConstant.ANDROID_ID);
        return aliasStat;
    }

}
