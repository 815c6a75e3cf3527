/*
 * Starts chat-related HTTP requests, with one static method per endpoint. Each method gets its
 * request parameters from ChatHttpUtil, attaches the caller's NuanJsonListener, calls execute and
 * returns the running HttpTask. Results arrive through the listener, and the caller keeps a handle
 * it can use to abort the request. Null parameter objects are accepted because ChatHttpUtil
 * replaces them with empty instances. Only the friend-info call changes the timeout.
 */
package com.valrabex.account.components.chat.page.main.modeler.http;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.HttpTask;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddActiveChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillBatchChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddCustomChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddMensesChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddPushChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddShakeChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.DeleteChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoResult;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;

public class ChatHttpTaskUtils{


    public static HttpTask getChatALLMessageInfo(NuanJsonListener<ChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // Always asks for page 0 with a limit of 200, so this method never fetches entries beyond
        // that first page.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getChatAllHttpParams(0,200);
        httpTask.setHttpTaskParams(httpTaskParams);
        // The listener is set before execute, so the request already has its handler when it
        // starts.
        httpTask.setListener(httpListener);
        httpTask.execute();
        // Returning the task lets the caller call abort on it, for example through
        // BaseAsyncHttpTask.cancel.
        return httpTask;
    }

    /**
     * 单向发送消息
     */
    public static HttpTask addActiveChatReplyHttpTask(AddActiveChatParams addActiveChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // A null addActiveChatParams still produces a request, because ChatHttpUtil fills in a
        // default-constructed object.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddActiveChatParams(addActiveChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 记流水发消息
     */
    public static HttpTask addBillChatReplyHttpTask(AddBillChatParams addBillChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // Follows the same build, listen and execute sequence as the active-chat call; only the
        // parameter builder differs.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddBillChatParams(addBillChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 批量记流水发消息
     */
    public static HttpTask addBillBatchChatReplyHttpTask(AddBillBatchChatParams addBillBatchChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // Batch variant: ChatHttpUtil sends the same keys as the single bill request, plus
        // user_group_id.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddBillBatchChatParams(addBillBatchChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 自定义消息
     */
    public static HttpTask addCustomChatReplyHttpTask(AddCustomChatParams addCustomChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // A custom message carries only its remark text and image.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddCustomChatParams(addCustomChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 记录经期
     */
    public static HttpTask addMensesChatReplyHttpTask(AddMensesChatParams addMensesChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // Sends menses_date, menses_stat, menses_day and deviation, alongside rid and the two
        // category ids.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddMensesChatParams(addMensesChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 摇一摇消息
     */
    public static HttpTask addShakeChatReplyHttpTask(AddShakeChatParams addShakeChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // The shake request sends reply_id, reply_text, group_id and friend_id.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddShakeChatParams(addShakeChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 推送消息
     */
    public static HttpTask addPushChatReplyHttpTask(AddPushChatParams addPushChatParams,NuanJsonListener<AddChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // The push request replaces friend_id with star_id and robot_role_id.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getAddPushChatParams(addPushChatParams);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }


    /**
     * 删除聊天消息
     */
    public static HttpTask deleteChatMessageHttpTask(String msgId,NuanJsonListener<DeleteChatMessageResult> httpListener){
        HttpTask httpTask = new HttpTask();
        // msgId goes unchecked into the id parameter, and a null value is passed on to addParam as
        // it is.
        HttpTaskParams httpTaskParams = ChatHttpUtil.getDeleteChatMessageParams(msgId);
        httpTask.setHttpTaskParams(httpTaskParams);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

    /**
     * 获取好友信息
     */
    public static HttpTask getMainFriendInfoHttpTask(NuanJsonListener<FriendInfoResult> httpListener){
        HttpTask httpTask = new HttpTask();
        HttpTaskParams httpTaskParams = ChatHttpUtil.getMainFriendInfoParams();
        httpTask.setHttpTaskParams(httpTaskParams);
        // 5000 ms gives this request a five-second timeout, while the other methods here keep the
        // HttpTask default.
        httpTask.setTimeoutMillis(5000);
        httpTask.setListener(httpListener);
        httpTask.execute();
        return httpTask;
    }

}
