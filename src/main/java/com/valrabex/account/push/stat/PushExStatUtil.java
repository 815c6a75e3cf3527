/*
 * Posts push analytics events built from message models and register ids. The delivery, view and
 * click methods each build the matching event from a message's channel, plan id and message id.
 * All three then share processStatExPushMsgEvent, which adds the push type, the message's extend
 * value as push_url, and a utm value taken from that extend value before posting.
 */
package com.valrabex.account.push.stat;

import android.net.Uri;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.results.PushAliasStat;

public class PushExStatUtil {


    public static void processStatPushRegisterEvent(String registerId, String pushChannel) {
        // The alias is built before the checks, so it is created even when the event is then
        // dropped for a blank id or channel.
        PushAliasStat alias = PushBaseStatUtil.getPushAlias();
        if (TextUtil.isTrimEmpty(registerId) || TextUtil.isTrimEmpty(pushChannel)) {
            return;
        }
        PushBaseStatUtil.newRegister(registerId, alias, pushChannel).post();
    }

    public static void processStatPushMsgDelivetyEvent(BasePushMessage message, String pushType) {
        if (message == null) {
            return;
        }
        processStatExPushMsgEvent(PushBaseStatUtil.newDelivety(message.getPushChannel(), message.getPlanId(), message.getMessageId()), message.getExtend(), pushType);
    }

    public static void processStatPushMsgViewEvent(BasePushMessage message, String pushType) {
        if (message == null) {
            return;
        }
        processStatExPushMsgEvent(PushBaseStatUtil.newView(message.getPushChannel(), message.getPlanId(), message.getMessageId()), message.getExtend(), pushType);
    }

    public static void processStatPushMsgClickEvent(BasePushMessage message, String pushType) {
        if (message == null) {
            return;
        }
        processStatExPushMsgEvent(PushBaseStatUtil.newClick(message.getPushChannel(), message.getPlanId(), message.getMessageId()), message.getExtend(), pushType);
    }


    private static void processStatExPushMsgEvent(StatAgent statAgent, String extend, String pushType) {
        if (statAgent == null) {
            return;
        }
        statAgent.putExtendAttr("push_type", pushType)
                .putExtendAttr("push_utm", getPushUtm(extend))
                .putExtendAttr("push_url", extend)
                .post();
    }

    private static String getPushUtm(String value) {
        // Returns "" when the extend value cannot be parsed or queried, for example when it is
        // null, so the exception is caught. Returns null when the value parses but has no utm
        // query parameter. A value such as "page?utm=abc" gives "abc".
        String utmValue = "";
        try {
            utmValue = Uri.parse(value).getQueryParameter("utm");
        } catch (Exception ignored) {
        }
        return utmValue;
    }

}
