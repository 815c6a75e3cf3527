/*
 * Connects the main chat fragment to MainChatModeler. Each public add or delete method starts one
 * async modeler task under a fixed tag and overrides only the callbacks for that task, forwarding
 * success or failure to the fragment. Every forward first checks that the viewer is still a
 * MainChatFragment. Page load fetches the whole history and, when the last item is a single-reply
 * robot message, marks it with a local reply tag before the fragment sees it. The presenter also
 * serves as the daily-sign listener: loadDailyUserSign passes itself to UserUpdater, results reach
 * the fragment, and release stops the modeler and unregisters the listener.
 */
package com.valrabex.account.components.chat.page.main.presenter;

import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.exception.IException;
import com.ex.android.architecture.mvp2.impl.presenter.MvpFragmentPresenter;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.components.chat.page.main.modeler.MainChatModeler;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddActiveChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillBatchChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddCustomChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddMensesChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddPushChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddShakeChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.DeleteChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.MainChatPageParams;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatMessageModelerCallback;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.manager.UserUpdater;
import com.valrabex.account.components.main.page.main.chat.MainChatFragment;

import java.util.List;

/**
 * Only loadPageData fetches data; refresh and paging hooks are empty, so the full message list
 * arrives in one load.
 */
public class MainChatPresenter extends MvpFragmentPresenter<MainChatFragment, MainChatPageParams, MainChatModeler> implements UserUpdater.OnUserDailySignUpdateListener{

    //加载全部聊天消息
    private final String LOAD_ALL_CHAT_MESSAGE_TAG = "load_chat_message";
    //添加记账聊天消息
    private final String ADD_BILL_CHAT_MESSAGE_TAG = "add_bill_chat_message";
    //添加主动回复
    private final String ADD_ACTIVE_CHAT_MESSAGE_TAG ="add_active_chat_message";
    //添加自定义主动回复
    private final String ADD_CUSTOM_CHAT_MESSAGE_TAG ="add_custom_chat_message";
    //添加经期消息
    private final String  ADD_MENSES_CHAT_MESSAGE_TAG = "add_menses_chat_message";
    //添加摇一摇消息
    private final String ADD_SHAKE_CHAT_MESSAGE_TAG = "add_shake_chat_message";
    //添加推送消息
    private final String ADD_PUSH_CHAT_MESSAGE_TAG = "add_push_chat_message";

    //删除聊天消息
    private final String DELETE_CHAT_MESSAGE_TAG = "delete_chat_message";

    //批量添加记账聊天消息
    private final String ADD_BILL_BATCH_CHAT_MESSAGE_TAG = "add_bill_batch_chat_message";

    /**
     * Each presenter creates and owns its own MainChatModeler, which release() shuts down.
     */
    public MainChatPresenter(MainChatFragment mainChatFragment) {
        super(mainChatFragment, new MainChatModeler());
    }

    @Override
    protected void loadPageData(String taskTag, MainChatPageParams params) {
        // The taskTag and params passed in are ignored; the load always runs under
        // LOAD_ALL_CHAT_MESSAGE_TAG.
        getModeler().asyncTaskAllChatMessage(LOAD_ALL_CHAT_MESSAGE_TAG, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onModelerCompleteData(List<Object> data) {

                // Only the last element is examined. The list holds plain Objects, so it may
                // contain items that are not ChatMessage, and those are left untouched.
                if(!ListUtil.isEmpty(data)){
                    //获取最后一条消息
                    Object chatObject = ListUtil.getItem(data, ListUtil.size(data) - 1);
                    if(chatObject instanceof ChatMessage){
                        ChatMessage chatMessage = (ChatMessage) chatObject;
                        // A robot message whose multiple-reply list is null or empty counts as a
                        // single reply and is flagged. This happens before the list is handed
                        // over, so the fragment receives the flagged instance.
                        if(chatMessage.isRobotSend()){
                            //判断是否是复数回复
                            List<MultipleReplyChatContentMessage> multipleReplyChatContentMessages = chatMessage.getMultipleReplyChatContentMessages();
                            if(ListUtil.isEmpty(multipleReplyChatContentMessages)){
                                //单条回复时设置本地回复标记
                                chatMessage.setReplyLocalTag(true);
                            }
                        }
                    }
                }


                // The async result can arrive after the view is gone, so getFragment() may return
                // null here. In that case the result is dropped.
                if(getFragment() != null){
                    getFragment().onLoadAllChatMessageListResult(data);
                }
            }

            @Override
            public void onModelerFailure(IException e) {

                // The modeler's IException is not passed on. The fragment always receives a new
                // ExThrowable with an empty message, so it cannot tell failure causes apart.
                ExThrowable throwable = new ExThrowable("");
                if(getFragment() != null){
                    getFragment().onLoadPageError(throwable);
                }
            }

        });
    }

    /**
     * Pull-to-refresh does nothing; reloading the history requires another page load.
     */
    @Override
    protected void pullPageData(String taskTag, MainChatPageParams params) {

    }

    /**
     * Paging does nothing; currentPage is ignored.
     */
    @Override
    protected void loadMorePageData(String taskTag, MainChatPageParams params, int currentPage) {

    }

    /**
     * 添加记账消息
     *
     * @param addBillChatParams
     */
    public void addBillChatMessage(AddBillChatParams addBillChatParams) {
        // Only the bill-success and shared add-failure hooks are overridden; any other callback
        // the modeler triggers for this task reaches no fragment method here.
        getModeler().asyncAddBillChatMessageTask(ADD_BILL_CHAT_MESSAGE_TAG, addBillChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddBillMessageModelerComplete(AddChatMessageResult addChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddBillChatMessageListResult(addChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 批量添加记账消息
     *
     * @param addBillBatchChatParams
     */
    public void addBillBatchChatMessage(AddBillBatchChatParams addBillBatchChatParams) {
        // The batch path uses its own success hook and fragment method, but its failure goes to
        // the same onAddChatMessageFial as single bill adds.
        getModeler().asyncAddBillBatchChatMessageTask(ADD_BILL_BATCH_CHAT_MESSAGE_TAG, addBillBatchChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddBillBatchMessageModelerComplete(AddChatMessageResult addChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddBillBatchChatMessageListResult(addChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 添加主动回复
     *
     * @param addActiveChatParams
     */
    public void addActiveChatMessage(AddActiveChatParams addActiveChatParams) {
        // All add methods here send failures to onAddChatMessageFial, so the fragment learns which
        // add failed only from the throwable itself.
        getModeler().asyncAddActiveChatMessageTask(ADD_ACTIVE_CHAT_MESSAGE_TAG, addActiveChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddActiveChatMessageModelerComplete(AddChatMessageResult addActiveChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddActiveChatMessageListResult(addActiveChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 添加自定义回复
     *
     * @param addCustomChatParams
     */
    public void addCustomChatMessage(AddCustomChatParams addCustomChatParams) {
        // Custom replies follow the same pattern as active replies, with their own tag and success
        // hook.
        getModeler().asyncAddCustomChatMessageTask(ADD_CUSTOM_CHAT_MESSAGE_TAG, addCustomChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddCustomChatMessageModelerComplete(AddChatMessageResult addCustomChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddCustomChatMessageListResult(addCustomChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 添加经期消息
     *
     * @param addMensesChatParams
     */
    public void addMensesChatMessage(AddMensesChatParams addMensesChatParams) {
        // The success hook overridden here is onAddMenseChatMessageModelerComplete, spelled
        // without the final "s"; a differently spelled override would not compile against the
        // callback type.
        getModeler().asyncAddMensesChatMessageTask(ADD_MENSES_CHAT_MESSAGE_TAG, addMensesChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddMenseChatMessageModelerComplete(AddChatMessageResult addChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddMensesChatMessageListResult(addChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 添加摇一摇消息
     *
     * @param addShakeChatParams
     */
    public void addShakeChatMessage(AddShakeChatParams addShakeChatParams) {
        // Shake messages use their own tag; success goes to onAddShakeChatMessageListResult.
        getModeler().asyncAddShakeChatMessageTask(ADD_SHAKE_CHAT_MESSAGE_TAG, addShakeChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddShakeChatMessageModelerComplete(AddChatMessageResult addChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddShakeChatMessageListResult(addChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 添加推送消息
     *
     * @param addPushChatParams
     */
    public void addPushChatMessage(AddPushChatParams addPushChatParams) {
        // Push messages use their own tag; success goes to onAddPushChatMessageListResult.
        getModeler().asyncAddPushChatMessageTask(ADD_PUSH_CHAT_MESSAGE_TAG, addPushChatParams, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onAddPushChatMessageModelerComplete(AddChatMessageResult addChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onAddPushChatMessageListResult(addChatMessageResult);
                }
            }

            @Override
            public void onAddChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onAddChatMessageFial(throwable);
                }
            }
        });
    }

    /**
     * 删除聊天消息
     *
     * @param chatMessageId
     */
    public void deleteChatMessage(String chatMessageId) {
        // Delete uses a separate pair of hooks, onDeleteChatMessageModerComplete and
        // onDeleteChatMessageModelerFail, rather than the add-failure hook, and the id is passed
        // to the modeler as given.
        getModeler().asyncDeleteChatMessageTask(DELETE_CHAT_MESSAGE_TAG, chatMessageId, new ChatMessageModelerCallback<List<Object>>() {
            @Override
            public void onDeleteChatMessageModerComplete(DeleteChatMessageResult deleteChatMessageResult) {
                if(getFragment() != null){
                    getFragment().onDeleteChatMessageResult(deleteChatMessageResult);
                }
            }

            @Override
            public void onDeleteChatMessageModelerFail(ExThrowable throwable) {
                if(getFragment() != null){
                    getFragment().onDeleteChatMessageFial(throwable);
                }
            }
        });
    }


    /**
     * 获取fragment
     *
     * @return
     */
    public MainChatFragment getFragment() {
        // instanceof is false for a null viewer, so this returns null both when the view is
        // detached and when the viewer is some other type. Every caller checks for that.
        if(getViewer() instanceof MainChatFragment){
             return (MainChatFragment) getViewer();
        }else{
            return null;
        }
    }

    @Override
    public void release() {
        // The modeler is released first, then this presenter is removed from UserUpdater so no
        // daily-sign result reaches a released presenter.
        getModeler().release();
        UserUpdater.get().unregisterDailySignListener(this);
    }

    /**
     * 用户签到页刷新开始
     */
    @Override
    public void onUserDailySignTaskPre() {
    }

    /**
     * 用户签到刷新成功后回调
     *
     * @param dailySign 用户的任务签到对象
     * */
    @Override
    public void onUserDailySignTaskResult(DailySign dailySign) {
        // The result is skipped when there is no fragment or it is finishing, so no view update
        // runs on a closing screen.
        if(getFragment() == null || getFragment().isFinishing()){
            return;
        }

        //回调，开始做视图的订阅更新
        getFragment().invlidateDailyUserSignResult(dailySign);
    }

    /**
     * 用户签到刷新失败后回调
     *
     * */
    @Override
    public void onUserDailySignTaskFailure() {

    }

    /**
     * 启动获取用户的签到
     * */
    public void loadDailyUserSign(){
        // Starts a sign refresh with this presenter as the listener. The result arrives in
        // onUserDailySignTaskResult, while the start and failure hooks do nothing.
        UserUpdater.get().updateDailySignInfo(this);
    }
}
