/*
 * Builds the HttpTaskParams for each chat endpoint. Every method starts from
 * HttpUtil.getBaseGetHttpTaskParams with a fixed path under chat/chat or robot/robot, then adds
 * one named parameter per field of the input object. Methods that take a parameter object replace
 * null with a newly constructed one, so no getter is ever called on null. The request still
 * carries every key, holding whatever defaults those classes return. ChatHttpTaskUtils pairs each
 * method here with a listener and runs the result.
 */
package com.valrabex.account.components.chat.page.main.modeler.http;

import com.ex.android.http.params.HttpTaskParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddActiveChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillBatchChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddCustomChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddMensesChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddPushChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddShakeChatParams;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatHttpApi;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.http.basic.HttpApi;
import com.valrabex.account.components.core.http.basic.HttpUtil;

public class ChatHttpUtil implements HttpApi,ChatHttpApi{

    public static HttpTaskParams getChatAllHttpParams(int page,int limit){
        // page and limit go straight to the base builder; ChatHttpTaskUtils passes 0 and 200.
        return HttpUtil.getBaseGetHttpTaskParams("chat/chat/list",page,limit);
    }

    public static HttpTaskParams getAddActiveChatParams(AddActiveChatParams addActiveChatParams){
        // With the substituted default object, every value sent is whatever its unset getter
        // returns.
        if (addActiveChatParams == null){
            addActiveChatParams = new AddActiveChatParams();
        }
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addActiveChat");
        // sum_record 为 "-1" 时用登出令牌鉴权
        if ("-1".equalsIgnoreCase(addActiveChatParams.getSumRecord())){
            // The token is read from UserManager when the params are built, so a task built
            // earlier keeps the token that was current at that moment.
            httpTaskParams.addHeader("Authorization", "Bearer "+ UserManager.get().getLogoutToken());
        }
        httpTaskParams.addParam("reply_id",addActiveChatParams.getReplyId());
        httpTaskParams.addParam("reply_text",addActiveChatParams.getReplyText());
        httpTaskParams.addParam("group_id",addActiveChatParams.getGroupId());
        // sum_record is sent as a parameter and is also used above to decide the header.
        httpTaskParams.addParam("sum_record",addActiveChatParams.getSumRecord());
        httpTaskParams.addParam("friend_id",addActiveChatParams.getFriendId());
        return httpTaskParams;
    }

    public static HttpTaskParams getAddBillChatParams(AddBillChatParams addBillChatParams){
        if (addBillChatParams == null){
            addBillChatParams = new AddBillChatParams();
        }
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addBillChat");
        // Bill fields come first: remark text and image, rid, pay type, price and the two category
        // ids. They are followed by reply_id, reply_text, group_id and friend_id, the same keys
        // the active and shake requests send.
        httpTaskParams.addParam("remarks_text",addBillChatParams.getRemarksText());
        // The key is remarks_img, even though the getter is named getRemarksImage.
        httpTaskParams.addParam("remarks_img",addBillChatParams.getRemarksImage());
        httpTaskParams.addParam("rid",addBillChatParams.getRid());
        httpTaskParams.addParam("pay_type",addBillChatParams.getPayType());
        httpTaskParams.addParam("price",addBillChatParams.getPrice());
        httpTaskParams.addParam("cate_id",addBillChatParams.getCateId());
        httpTaskParams.addParam("sub_cate_id",addBillChatParams.getSubCateId());
        httpTaskParams.addParam("reply_id",addBillChatParams.getReplyId());
        httpTaskParams.addParam("reply_text",addBillChatParams.getReplyText());
        httpTaskParams.addParam("group_id",addBillChatParams.getGroupId());
        httpTaskParams.addParam("friend_id",addBillChatParams.getFriendId());
        return httpTaskParams;
    }

    public static HttpTaskParams getAddBillBatchChatParams(AddBillBatchChatParams addBillBatchChatParams){
        if (addBillBatchChatParams == null){
            addBillBatchChatParams = new AddBillBatchChatParams();
        }
        // Sends the same eleven keys as getAddBillChatParams in the same order, then adds
        // user_group_id at the end.
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addBillBatchChat");
        httpTaskParams.addParam("remarks_text",addBillBatchChatParams.getRemarksText());
        httpTaskParams.addParam("remarks_img",addBillBatchChatParams.getRemarksImage());
        httpTaskParams.addParam("rid",addBillBatchChatParams.getRid());
        httpTaskParams.addParam("pay_type",addBillBatchChatParams.getPayType());
        httpTaskParams.addParam("price",addBillBatchChatParams.getPrice());
        httpTaskParams.addParam("cate_id",addBillBatchChatParams.getCateId());
        httpTaskParams.addParam("sub_cate_id",addBillBatchChatParams.getSubCateId());
        httpTaskParams.addParam("reply_id",addBillBatchChatParams.getReplyId());
        httpTaskParams.addParam("reply_text",addBillBatchChatParams.getReplyText());
        httpTaskParams.addParam("group_id",addBillBatchChatParams.getGroupId());
        httpTaskParams.addParam("friend_id",addBillBatchChatParams.getFriendId());
        httpTaskParams.addParam("user_group_id",addBillBatchChatParams.getUserGroupId());
        return httpTaskParams;
    }

    public static HttpTaskParams getAddCustomChatParams(AddCustomChatParams addCustomChatParams){
        if (addCustomChatParams == null){
            addCustomChatParams = new AddCustomChatParams();
        }
        // Only two keys are sent; no reply, group or friend ids go with a custom message.
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addCustomChat");
        httpTaskParams.addParam("remarks_text",addCustomChatParams.getRemarksText());
        httpTaskParams.addParam("remarks_img",addCustomChatParams.getRemarksImage());
        return httpTaskParams;
    }

    public static HttpTaskParams getAddMensesChatParams(AddMensesChatParams addMensesChatParams){
        if (addMensesChatParams == null){
            addMensesChatParams = new AddMensesChatParams();
        }
        // Shares rid and the category keys with the bill requests but sends no reply, group or
        // friend ids.
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addMensesChat");
        httpTaskParams.addParam("remarks_text",addMensesChatParams.getRemarksText());
        httpTaskParams.addParam("rid",addMensesChatParams.getRid());
        httpTaskParams.addParam("cate_id",addMensesChatParams.getCateId());
        httpTaskParams.addParam("sub_cate_id",addMensesChatParams.getSubCateId());
        httpTaskParams.addParam("menses_date",addMensesChatParams.getMensesDate());
        httpTaskParams.addParam("menses_stat",addMensesChatParams.getMensesStat());
        httpTaskParams.addParam("menses_day",addMensesChatParams.getMensesDay());
        httpTaskParams.addParam("deviation",addMensesChatParams.getDeviation());
        return httpTaskParams;
    }

    public static HttpTaskParams getAddShakeChatParams(AddShakeChatParams addShakeChatParams){
        if (addShakeChatParams == null){
            addShakeChatParams = new AddShakeChatParams();
        }
        // Sends the same four reply keys as the active request but without sum_record, and this
        // method adds no Authorization header.
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addShakeChat");
        httpTaskParams.addParam("reply_id",addShakeChatParams.getReplyId());
        httpTaskParams.addParam("reply_text",addShakeChatParams.getReplyText());
        httpTaskParams.addParam("group_id",addShakeChatParams.getGroupId());
        httpTaskParams.addParam("friend_id",addShakeChatParams.getFriendId());
        return httpTaskParams;
    }

    public static HttpTaskParams getAddPushChatParams(AddPushChatParams addPushChatParams){
        if (addPushChatParams == null){
            addPushChatParams = new AddPushChatParams();
        }
        // There is no friend_id here; star_id and robot_role_id take its place next to the reply
        // keys.
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/addPushChat");
        httpTaskParams.addParam("reply_id",addPushChatParams.getReplyId());
        httpTaskParams.addParam("reply_text",addPushChatParams.getReplyText());
        httpTaskParams.addParam("group_id",addPushChatParams.getGroupId());
        httpTaskParams.addParam("star_id",addPushChatParams.getStarId());
        httpTaskParams.addParam("robot_role_id",addPushChatParams.getRobotRoleId());
        return httpTaskParams;
    }

    public static HttpTaskParams getDeleteChatMessageParams(String msgId){
        // Unlike the builders above, this one does no null substitution: msgId is added under id
        // exactly as received.
        HttpTaskParams httpTaskParams = HttpUtil.getBaseGetHttpTaskParams("chat/chat/deleteChat");
        httpTaskParams.addParam("id",msgId);
        return httpTaskParams;
    }

    public static HttpTaskParams getMainFriendInfoParams(){
        // Adds no parameters beyond what the base builder sets for the path.
        return HttpUtil.getBaseGetHttpTaskParams("robot/robot/getMyRobot");
    }
}
