/*
 * Runs the main-page chat screen. It sets up the title bar, the message RecyclerView and a guide
 * icon, then asks MainChatPresenter for the whole history when the user is logged in, and follows
 * that with either a retention ("active") request or a parked push request. User actions and
 * EventBus events become Add*ChatParams objects that go to the presenter. Each presenter callback
 * normalises its AddChatMessageResult, clears multi-reply options when needed, and hands user,
 * robot and tips messages to loadChatMessage, which posts them to mLooperHandler with staggered
 * delays. The overridden send and update methods append to or patch the adapter's single data
 * list, always at its end.
 */
package com.valrabex.account.components.main.page.main.chat;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.statusbar.StatusBarManager;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.sdk.android.utils.activity.ActivityUtil;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.device.NetworkUtil;
import com.ex.sdk.android.utils.device.OsInfoUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.number.NumberUtil;
import com.ex.sdk.android.utils.text.ClipBoardUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.chat.page.main.adapter.MainChatAdapter;
import com.valrabex.account.components.chat.page.main.constant.ChatConstants;
import com.valrabex.account.components.chat.page.main.constant.ChatPushReplyConstans;
import com.valrabex.account.components.chat.page.main.decoration.ChatItemDecoration;
import com.valrabex.account.components.chat.page.main.modeler.db.ChatMessageDbDataUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddActiveChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillBatchChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddBillChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddCustomChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddMensesChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddPushChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.AddShakeChatParams;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatTipsMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.DeleteChatMessageResult;
import com.valrabex.account.components.chat.page.main.modeler.domain.FriendInfoMessage;
import com.valrabex.account.components.chat.page.main.presenter.MainChatPresenter;
import com.valrabex.account.components.chat.page.main.widget.MainChatTitleWidget;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.event.config.UserConfigEvent;
import com.valrabex.account.components.core.business.user.event.info.UserInfoEvent;
import com.valrabex.account.components.core.business.user.event.login.UserLoginEvent;
import com.valrabex.account.components.core.business.user.event.robot.FriendInfoEvent;
import com.valrabex.account.components.core.business.user.event.robot.RobotInfoEvent;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.GroupInfo;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.core.react.page.dialog.ReactDialogLauncher;
import com.valrabex.account.components.core.widget.toast.NuanToast;
import com.valrabex.account.components.core.widget.view.help.StatRecyclerViewAttacher;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;
import com.valrabex.account.components.main.page.main.chat.clicker.ChatMessageClicker;
import com.valrabex.account.components.main.page.main.chat.clicker.LinkContentClicker;
import com.valrabex.account.components.main.page.main.chat.event.ChangeChatListBgEvent;
import com.valrabex.account.components.main.page.main.chat.event.ChangedBillAccountEvent;
import com.valrabex.account.components.main.page.main.chat.event.ChatMessageEvent;
import com.valrabex.account.components.main.page.main.chat.event.KeyboardChangedEvent;
import com.valrabex.account.components.main.page.main.chat.event.NetworkChangeEvent;
import com.valrabex.account.components.main.page.main.chat.event.NotifyPermissionChangedEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatCustomReplyEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatMessageTipsEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatMultipleReplyEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatPushReplyEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendUpdateChatTitleWidgetEvent;
import com.valrabex.account.components.main.page.main.chat.fragment.ChatMultipleReplyMessageDialogFragment;
import com.valrabex.account.components.main.page.main.chat.manager.ScollLinearLayoutManager;
import com.valrabex.account.components.main.page.main.chat.util.ChatListUtil;
import com.valrabex.account.components.main.page.main.chat.view.NuanBreathImageView;
import com.valrabex.account.components.main.page.main.chat.view.NuanPopuWindowView;
import com.valrabex.account.components.main.page.main.chat.view.design.SlidingLayout;
import com.valrabex.account.components.main.page.main.chat.viewer.ChatCustomReplyLauncher;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;
import com.valrabex.account.dialog.NuanConfirmDialog;
import com.valrabex.account.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 主页-Chat
 * <p/>
 *
 */
public class MainChatFragment extends MainBusinessChatFragment {

    /**
     * Position marker where -1 means unset. sendChatMessageTips sets it once, to the item count at
     * the first tips insertion into a non-empty list, and nothing in this class resets it.
     */
    private int mCurAddBillPos = -1;
    /**
     * Last user send event. onUserSendErrorRetryClick resends its messages, so a retry reuses the
     * same scene, rid and menses fields as the first attempt.
     */
    private ChatMessageEvent mChatMessageEvent;
    /**
     * Push request held back until the history load has finished. onLoadAllChatMessageListResult
     * sends it, and onAddPushChatMessageListResult clears it.
     */
    private AddPushChatParams mAddPushChatParams;
    /**
     * Stays false until the history load succeeds or fails. It is reset on init and on every login
     * change, and onChatPushReplyMessage reads it to decide whether a push goes out now or is
     * parked.
     */
    private boolean mIsChatMessageListLoadComplete;
    /**
     * Running delay for robot and tips messages within one loadChatMessage batch. It is reset to 0
     * at the start of each batch and grows by 1200 ms for each message that gets neither the 150
     * ms nor the 200 ms slot.
     */
    private long delayChatMessageMillisTime = 0;
    /**
     * True right after a user message has been scheduled. The next robot or tips message then
     * follows after 200 ms instead of joining the running delay, and that message clears the flag.
     */
    boolean isSendUserLastChatMessage = false;
    /**
     * Marks that the first robot message of a robot-first batch has already used the 150 ms slot.
     * loadChatMessage resets it for each batch.
     */
    boolean isSendRobotFirstChatMessage = false;
    /**
     * Set by invalidateTitleWidget when the friend group has more than one member. The title click
     * handler does nothing unless it is true.
     */
    private boolean mIsGroupon = false;
    /**
     * Friend group snapshot taken from UserManager when initialisation completes.
     */
    private GroupInfo mGroupInfo;
    /**
     * Last known notification permission state. updateNotifyPermissionTips compares against it so
     * that notify tips are hidden only on a change from denied to granted.
     */
    private boolean mSysNotifyEnable;

    @Override
    protected MainChatPresenter createPresenter() {
        // The presenter gets this fragment as its view and reports back through the public
        // on*Result and on*Fial methods below.
        return new MainChatPresenter(this);
    }

    @Override
    protected void onActivityCreatedInitData() {
        // Stores the starting permission state as the baseline for later
        // NotifyPermissionChangedEvent comparisons.
        mSysNotifyEnable = AppInfoUtil.isNotificationsEnabled(getContext());
    }

    @Override
    protected void onActivityCreatedInitTitle() {
        mMainChatTitleWidget = new MainChatTitleWidget(getActivity());
        // The widget's content view fills the middle slot of the title bar.
        // invlidateChatListTitleWidget sets its text later.
        addTitleBarMiddleView(mMainChatTitleWidget.getContentView(), VglpUtil.getLllpWW());
        // A tap on the title only matters in group mode. It then opens group details, or the login
        // screen when the user is not logged in.
        mMainChatTitleWidget.getContentView().setOnClickListener(v -> {
            if (!mIsGroupon) {
                return;
            }
            if (ChatMessageClicker.checkIsLoginStatus()) {
                ReactActivityLauncher.startGroupInfoDetailActivity(getActivity());
            } else {
                ChatMessageClicker.startLoginActivity(getActivity());
            }
        });

        // The right icon opens the robot teaching page for logged-in users and the login page
        // otherwise.
        ImageView ivRightIcon = getTitleBar().addRightImageView(R.drawable.page_main_chat_title_right_icon, v -> {
            if (ChatMessageClicker.checkIsLoginStatus()) {
                ReactActivityLauncher.startTeachRobotActivity(getActivity());
            } else {
                ReactActivityLauncher.startLoginActivity(getActivity());
            }
        });
        // addRightImageView may return null, so the 12dp right and 3dp bottom padding is applied
        // only when a view came back.
        if (ivRightIcon != null) {
            ivRightIcon.setPadding(0, 0, DimensUtil.dip2px(getActivity(), 12), DimensUtil.dip2px(getActivity(), 3));
        }
        getTitleBar().setBackgroundResource(R.color.white);
        setStatusbarView(getTitleBar());
        // Fills the title right away from the cached group or robot. If neither has a name, this
        // starts a daily-sign load instead.
        invalidateTitleWidget();
    }

    @Override
    protected void onActivityCreatedInitContent() {
        switchContent();
        mTvNetworkTips = (NuanTextView) getContentView().findViewById(R.id.tvNetworkTips);
        mChatCoverBg = (FrescoImageView) getContentView().findViewById(R.id.flChatCoverBg);
        mSlidingLayout = (SlidingLayout) getContainerView().findViewById(R.id.slidingLayout);
        // An empty stored URL is replaced by the default background inside updateChatListBg.
        updateChatListBg(UserManager.get().getChatBackgroundUrl());

        mChatContent = (FrameLayout) getContentView().findViewById(R.id.chatContent);
        // The top padding is the 48dp title bar plus the status bar height, so the first message
        // starts below both. For example, at density 3 with a 72px status bar the padding is 144 +
        // 72 = 216px.
        mChatContent.setPadding(0, DimensUtil.dip2px(getActivity(), 48) + StatusBarManager.getInstance().getStatusbarHeight(getActivity()), 0, 0);

        mExRecyclerView = (ExRecyclerView) getContentView().findViewById(R.id.rvChatList);
        // The adapter's listener is this fragment, so bubble taps and long presses arrive at the
        // on*Click and on*LongClick overrides below.
        mMainChatAdapter = new MainChatAdapter();
        mMainChatAdapter.setContentWidth(ChatItemDecoration.ITEM_WIDTH);
        mMainChatAdapter.resetRecycledViewPoolSize(mExRecyclerView);
        mMainChatAdapter.setListener(this);
        mExRecyclerView.addItemDecoration(new ChatItemDecoration());
        // The attacher watches child attach and detach events and reports visible items through
        // onRecyclerViewDataItemStatShow for view statistics.
        mAttacher = new StatRecyclerViewAttacher(mExRecyclerView);
        mAttacher.setDataItemListener(this);
        mExRecyclerView.addOnChildAttachStateChangeListener(mAttacher);
        mExRecyclerView.setExAdapter(mMainChatAdapter);
        mLinearLayoutManager = new ScollLinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mExRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Fresco is paused whenever the list moves and resumed only at SCROLL_STATE_IDLE, so image
        // loading does not compete with scrolling.
        mExRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }
        });

        // The breathing guide icon is shown only while no bill has been recorded. It is hidden
        // again by checkGuideBrideHide or by a history load after the flag is set.
        if (!CommonPrefs.get().isNoteBillAdd()) {
            mIvGuideBrige = (NuanBreathImageView) getContentView().findViewById(R.id.ivGuideBrige);
            ViewUtil.show(mIvGuideBrige);
            mIvGuideBrige.setBreathSupport(true);
            mIvGuideBrige.setOnClickListener(v -> {
                if (ChatMessageClicker.checkIsLoginStatus()) {
                    // The flag is checked again at click time because a bill may have been
                    // recorded since the icon appeared. The guided mode is used only while it is
                    // still unset.
                    if (CommonPrefs.get().isNoteBillAdd()) {
                        NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_TAKING_ALL).startActivity(getActivity());
                    } else {
                        NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_TAKING_ALL_GUIDE).startActivity(getActivity());
                    }
                } else {
                    ChatMessageClicker.startLoginActivity(getActivity());
                }
                postStatGuideClickEvent();
            });
            // The view statistic is posted once, during setup, and only when the guide is shown.
            postStatGuideViewEvent();
        }
    }

    @Override
    protected void onActivityCreatedInitCompleted() {
        // EventBus registration comes after the superclass setup, so event handlers only run once
        // the views above exist.
        super.onActivityCreatedInitCompleted();
        EventBusUtil.register(this);
        // Cleared here so that push events arriving before the history load are parked in
        // mAddPushChatParams rather than sent.
        mIsChatMessageListLoadComplete = false;
        mGroupInfo = UserManager.get().getFriendGroupInfo();
        // Only logged-in users load history. Logged-out users just get the content switch, and the
        // page-view statistic is posted in both cases.
        if (ChatMessageClicker.checkIsLoginStatus()) {
            performLoadPage();
        } else {
            switchContent();
        }
        postStatChatPvEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy keeps this fragment's EventBus registration paired
        // with the one made in onActivityCreatedInitCompleted.
        EventBusUtil.unregister(this);
    }

    /**
     * The result comes back through invlidateDailyUserSignResult, which sets the title from the
     * star name.
     */
    public void refreshDailyUserSign() {
        if (mPresenter != null) {
            mPresenter.loadDailyUserSign();
        }
    }

    /**
     * Each add* method forwards only when both the presenter and params exist. The outcome returns
     * through the matching onAdd*ChatMessageListResult, or through onAddChatMessageFial.
     */
    public void addBillChatMessage(AddBillChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addBillChatMessage(params);
        }
    }

    public void addBillBatchChatMessage(AddBillBatchChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addBillBatchChatMessage(params);
        }
    }

    public void addActiveChatMessage(AddActiveChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addActiveChatMessage(params);
        }
    }

    public void addCustomChatMessage(AddCustomChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addCustomChatMessage(params);
        }
    }

    public void addMensesChatMessage(AddMensesChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addMensesChatMessage(params);
        }
    }

    @Override
    protected void onShakeLoadChatMessage() {
        // The shake hook from the base class sends a shake request with default, unfilled params.
        addShakeChatMessage(new AddShakeChatParams());
    }

    public void addShakeChatMessage(AddShakeChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addShakeChatMessage(params);
        }
    }

    public void addPushChatMessage(AddPushChatParams params) {
        if (mPresenter != null && params != null) {
            mPresenter.addPushChatMessage(params);
        }
    }

    /**
     * Empty ids are dropped. The outcome arrives in onDeleteChatMessageResult or
     * onDeleteChatMessageFial.
     */
    public void deleteChatMessage(String id) {
        if (mPresenter != null && !TextUtil.isEmpty(id)) {
            mPresenter.deleteChatMessage(id);
        }
    }

    /**
     * 更新 TitleWidget
     */
    private void invalidateTitleWidget() {
        // The title text is chosen in this order: a group with more than one member, then a single
        // group member, then the cached robot's nickname, then a daily-sign fetch when no name is
        // available.
        GroupInfo groupInfo = UserManager.get().getFriendGroupInfo();
        StringBuffer sbNickName = new StringBuffer();
        Robot robot = UserManager.get().getRobot();
        if (groupInfo != null && !ListUtil.isEmpty(groupInfo.getGroupMembers())) {
            List<Robot> groupMembers = groupInfo.getGroupMembers();
            if (ListUtil.size(groupMembers) > 1) {
                // A renamed group shows its name. Otherwise each member's nickname is followed by
                // "、" and the user's nickname comes last, so robots A and B with user U give
                // "A、B、U".
                if (groupInfo.isChangeName()) {
                    sbNickName.append(groupInfo.getGroupName());
                } else {
                    for (int i = 0; i < ListUtil.size(groupMembers); i++) {
                        Robot r = groupMembers.get(i);
                        if (r != null) {
                            sbNickName.append(r.getRobotNickName());
                            sbNickName.append("、");
                        }
                    }
                    User user = UserManager.get().getUser();
                    if (user != null) {
                        sbNickName.append(user.getNickName());
                    }
                }
                mIsGroupon = true;
                // The count includes the user, so two robot members give 3. The widget then shows
                // a truncated name followed by "(3)".
                int count = groupMembers.size() + 1;
                invlidateChatListTitleWidget(sbNickName.toString(), mIsGroupon, true, count);
            } else {
                // A one-member group is shown as a plain chat with that member's nickname and no
                // count.
                mIsGroupon = false;
                Robot r = ListUtil.getItem(groupMembers, 0);
                if (r != null) {
                    invlidateChatListTitleWidget(r.getRobotNickName(), mIsGroupon, false, 0);
                }
            }
        } else if (robot != null && !TextUtil.isEmpty(robot.getRobotNickName())) {
            // Without a group, the title uses the robot nickname and the current mIsGroupon value.
            invlidateChatListTitleWidget(robot.getRobotNickName(), mIsGroupon, false, 0);
        } else {
            //刷新昵称
            refreshDailyUserSign();
        }
    }

    /**********************************API LISTENER****************************************************/

    /**
     * 所有消息
     *
     * @param result
     */
    public void onLoadAllChatMessageListResult(List<Object> result) {
        // By this point a bill may have been recorded elsewhere, so the guide is hidden once the
        // persisted flag says so.
        if (CommonPrefs.get().isNoteBillAdd() && mIvGuideBrige != null) {
            ViewUtil.gone(mIvGuideBrige);
        }
        // An empty result leaves whatever is already in the adapter. A non-empty one replaces the
        // whole list and scrolls to the last item.
        if (mMainChatAdapter != null && !ListUtil.isEmpty(result)) {
            mMainChatAdapter.notifyResetDataSetChanged(result);
            onScrollRcyclerViewForBottom();
        }
        // Marking the load complete lets later push events go straight to the presenter instead of
        // being parked.
        mIsChatMessageListLoadComplete = true;
        // With no parked params and no pending static push reply, an active request follows the
        // history load, with sumRecord "1" on first login and "0" otherwise.
        if (this.mAddPushChatParams == null && ChatPushReplyConstans.SEND_CHAT_PUSH_REPLY == null) {
            //已登录情况下
            AddActiveChatParams params = new AddActiveChatParams();
            if (UserManager.get().getUser().getIsFirstLogin()) {
                params.setSumRecord("1");
            } else {
                params.setSumRecord("0");
            }
            addActiveChatMessage(params);
        } else {
            // Parked params win over the static pending event. The static one is converted with
            // the current robot's ids, and both are cleared in onAddPushChatMessageListResult.
            mAddPushChatParams = mAddPushChatParams == null ? convertChatPushParams(ChatPushReplyConstans.SEND_CHAT_PUSH_REPLY) : mAddPushChatParams;
            addPushChatMessage(mAddPushChatParams);
        }
        // The content switch waits 500 ms and is skipped if the fragment is finishing by then.
        getMainHandler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }

            switchContent();
        }, 500);
    }

    /**
     * 消息列表拉取失败
     *
     * @param e
     */
    public void onLoadPageError(ExThrowable e) {
        // A failed load still counts as complete, so later pushes are sent directly rather than
        // parked for good.
        mIsChatMessageListLoadComplete = true;
        NuanToast.makeText("\uD83D\uDE22信息获取失败，请重新登陆！").show();
        if (!isFinishing()) {
            switchContent();
        }
    }

    /**
     * 记账
     *
     * @param result
     */
    public void onAddBillChatMessageListResult(AddChatMessageResult result) {
        // A null result becomes an empty one so its fields can be read. With no message lists,
        // sendChatMessageResult then schedules nothing.
        if (result == null) {
            result = new AddChatMessageResult();
        }
        // Multi-reply options on older messages are cleared when the reply carries reply messages
        // or a message id, so only fresh options stay tappable.
        if (isDeleteAllChatMessageMultipleReply(result) || !TextUtil.isEmpty(result.getMsgId())) {
            deteleAllChatMessageMultipleReply();
        }

        // actionType "1" persists the bill-recorded flag and hides the guide icon.
        if ("1".equalsIgnoreCase(result.getActionType())) {
            checkGuideBrideHide();
        }

        sendChatMessageResult(result);
    }

    /**
     * Batch bill results are handled exactly like single bill results.
     */
    public void onAddBillBatchChatMessageListResult(AddChatMessageResult result) {
        if (result == null) {
            result = new AddChatMessageResult();
        }
        if (isDeleteAllChatMessageMultipleReply(result) || !TextUtil.isEmpty(result.getMsgId())) {
            deteleAllChatMessageMultipleReply();
        }

        if ("1".equalsIgnoreCase(result.getActionType())) {
            checkGuideBrideHide();
        }

        sendChatMessageResult(result);
    }

    public void onAddCustomChatMessageListResult(AddChatMessageResult result) {
        // Custom replies skip the multi-reply cleanup and the null substitution, because
        // sendChatMessageResult already ignores null.
        sendChatMessageResult(result);
    }

    /**
     * 留存
     *
     * @param result
     */
    public void onAddActiveChatMessageListResult(AddChatMessageResult result) {
        if (result == null) {
            result = new AddChatMessageResult();
        }
        // Active results clear multi-reply options under the same rule as bill results, but they
        // never touch the guide icon.
        if (isDeleteAllChatMessageMultipleReply(result) || !TextUtil.isEmpty(result.getMsgId())) {
            deteleAllChatMessageMultipleReply();
        }
        sendChatMessageResult(result);
    }

    /**
     * 经期验证
     *
     * @param result
     */
    public void onAddMensesChatMessageListResult(AddChatMessageResult result) {
        // Menses results skip the multi-reply cleanup and go straight to display.
        sendChatMessageResult(result);
    }

    public void onDeleteChatMessageResult(DeleteChatMessageResult result) {
        // Nothing is removed unless the server reports success and returns the deleted id.
        if (result == null || !result.isRet() || TextUtil.isEmpty(result.getId())) {
            return;
        }
        List<Object> list = mMainChatAdapter.getDataList();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Ids are compared as String.valueOf(getId()) ignoring case. Only the first matching
        // message is removed, and the list is then refreshed.
        for (Object obj : list) {
            if (obj instanceof ChatMessage) {
                ChatMessage msg = (ChatMessage) obj;
                String id = msg != null ? (String.valueOf(msg.getId())) : "";
                if (id.equalsIgnoreCase(result.getId())) {
                    mMainChatAdapter.removeDataItem(msg);
                    mMainChatAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 摇一摇
     *
     * @param result
     */
    public void onAddShakeChatMessageListResult(AddChatMessageResult result) {
        if (result == null) {
            result = new AddChatMessageResult();
        }
        if (isDeleteAllChatMessageMultipleReply(result) || !TextUtil.isEmpty(result.getMsgId())) {
            deteleAllChatMessageMultipleReply();
        }

        // Shake messages are displayed only when the result has user or robot messages, so a
        // result carrying only chat tips shows nothing.
        if (!ListUtil.isEmpty(result.getUserMsg()) || !ListUtil.isEmpty(result.getRobotMsg())) {
            if ("1".equalsIgnoreCase(result.getActionType())) {
                // actionType "1" signals a successful shake to the base class hook before the
                // messages are scheduled.
                onShakeChatMessageSuccess();
            }

            sendChatMessageResult(result);
        }
        // The usage tip is shown whenever it is non-empty, even when there are no messages.
        if (!TextUtil.isEmpty(result.getMessageTips())) {
            onShakeChatMessageUseTooMuchTips(result.getMessageTips());
        }
    }


    /**
     * 推送消息
     *
     * @param result
     */
    public void onAddPushChatMessageListResult(AddChatMessageResult result) {
        if (result == null) {
            result = new AddChatMessageResult();
        }
        // Both the parked params and the static pending push are cleared before display, so a
        // later history load will not send the same push again.
        mAddPushChatParams = null;
        ChatPushReplyConstans.SEND_CHAT_PUSH_REPLY = null;
        if (isDeleteAllChatMessageMultipleReply(result) || !TextUtil.isEmpty(result.getMsgId())) {
            deteleAllChatMessageMultipleReply();
        }
        sendChatMessageResult(result);
    }

    public void onDeleteChatMessageFial(ExThrowable e) {
        // Without a network the network toast is shown even when e is null. With a network, a
        // toast appears only for a non-null error.
        if (NetworkUtil.isNetworkDisable(getActivity())) {
            NuanToast.makeText("当前无网络连接").show();
        } else if (e != null) {
            NuanToast.makeText("消息删除失败，请重试！").show();
        }
    }

    public void onAddChatMessageFial(ExThrowable e) {
        if (NetworkUtil.isNetworkDisable(getActivity())) {
            NuanToast.makeText("当前无网络连接").show();
        } else if (e != null) {
            NuanToast.makeText("消息发送失败，请重试！").show();
        }
        // After a failed send, every message still marked as sending is flipped to the error
        // state, which shows its retry control.
        onRefreshChatListMessageStatusFail();
    }

    private void onRefreshChatListMessageStatusFail() {
        if (mMainChatAdapter == null || isFinishing()) {
            return;
        }
        List<Object> list = mMainChatAdapter.getDataList();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (Object obj : list) {
            if (obj instanceof ChatMessage) {
                ChatMessage msg = (ChatMessage) obj;
                // 发送中(100)的消息标记为发送失败(101)
                if (msg.getSendState() == ChatConstants.CHAT_ITEM_SENDING) {
                    msg.setSendState(ChatConstants.CHAT_ITEM_SEND_ERROR);
                }
            }
        }
        // The scroll is issued before the refresh, so the list lands on its last item as the error
        // states are redrawn.
        onScrollRcyclerViewForBottom();
        mMainChatAdapter.notifyDataSetChanged();
    }

    /**********************************CALLBACK API****************************************************/

    /**
     * 发送消息统一接口
     *
     * @param result
     */
    private void sendChatMessageResult(AddChatMessageResult result) {
        // Builds one display batch in a fixed order: user messages, then robot messages, then chat
        // tips. isRobotFirst is true only when there are no user messages, which gives the first
        // robot message the 150 ms slot.
        if (result == null) {
            return;
        }
        List<Object> list = new ArrayList<>();
        boolean isRobotFirst = true;
        if (!ListUtil.isEmpty(result.getUserMsg())) {
            list.addAll(result.getUserMsg());
            isRobotFirst = false;
        }

        // Any new user or robot content removes the reply tag from all existing messages, so at
        // most the newest robot message carries it.
        if (!ListUtil.isEmpty(result.getUserMsg()) || !ListUtil.isEmpty(result.getRobotMsg())) {
            removeChatListRobotReplyTagStatus();
        }

        if (!ListUtil.isEmpty(result.getRobotMsg())) {
            // Only the last robot message gets the reply tag, and only when it has no multi-reply
            // options. For two robot messages, only the second is tagged.
            ChatMessage robotMsg = ListUtil.getItem(result.getRobotMsg(), ListUtil.size(result.getRobotMsg()) - 1);
            if (robotMsg != null && ListUtil.isEmpty(robotMsg.getMultipleReplyChatContentMessages())){
                robotMsg.setReplyLocalTag(true);
            }
            list.addAll(result.getRobotMsg());
        }

        if (!ListUtil.isEmpty(result.getChatTips())) {
            list.addAll(result.getChatTips());
        }
        loadChatMessage(list, isRobotFirst);
    }

    private void removeChatListRobotReplyTagStatus() {
        // This is skipped once the fragment is detached, and it changes flags only. The refresh
        // comes later, when the new messages are inserted.
        if (mMainChatAdapter == null || getActivity() == null) {
            return;
        }
        List<Object> list = mMainChatAdapter .getDataList();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (Object obj : list) {
            if (obj instanceof ChatMessage) {
                ChatMessage msg = (ChatMessage) obj;
                if (msg != null && msg.isReplyLocalTag()){
                    msg.setReplyLocalTag(false);
                }
            }
        }
    }

    private void checkGuideBrideHide() {
        CommonPrefs pref = CommonPrefs.get();
        // The flag is written only once. Afterwards the guide is hidden on every call, whether or
        // not the view is currently visible.
        if (!pref.isNoteBillAdd()) {
            pref.setNoteBillAdded();
        }
        if (mIvGuideBrige != null) {
            ViewUtil.gone(mIvGuideBrige);
        }
    }

    /**
     * 消息回复是否需要删除所有消息的多回
     *
     * @param result
     * @return
     */
    private boolean isDeleteAllChatMessageMultipleReply(AddChatMessageResult result) {
        if (result == null) {
            return false;
        }
        // Returns true when the server sent any reply messages, which means the multi-reply
        // options should be withdrawn.
        return !ListUtil.isEmpty(result.getReplyMsg());
    }

    /**
     * 删除所有消息的多回
     */
    private void deteleAllChatMessageMultipleReply() {
        // Every message with a non-null option list, even an empty one, loses its options and its
        // multi-reply flag. The adapter is not refreshed here, so the later inserts redraw the
        // rows.
        List<Object> list = mMainChatAdapter.getDataList();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (Object obj : list) {
            if (obj instanceof ChatMessage) {
                ChatMessage msg = (ChatMessage) obj;
                if (msg != null && msg.getMultipleReplyChatContentMessages() != null) {
                    msg.setIsMuitpleReply(false);
                    msg.setMultipleReplyChatContentMessages(null);
                }
            }
        }
    }

    @Override
    public void onRecyclerViewItemClick(View itemView, int itemPosition, int firstType, int dataType) {
    }

    @Override
    public void onUserHeadClick(ChatMessage message, int position) {
        // The statistics remark is "2" for the user avatar and "1" for the robot avatar, the same
        // codes used for view statistics.
        if (ChatMessageClicker.checkIsLoginStatus()) {
            ReactActivityLauncher.startEditInfoActivity(getActivity());
        } else {
            ChatMessageClicker.startLoginActivity(getActivity());
        }
        postStatChatMessageAvatarClickEvent("2");
    }

    @Override
    public void onUserSendErrorRetryClick(ChatMessage message, int position) {
        // A retry works only when a previous send event is stored. It marks the tapped message as
        // sending and resends every message of the last event, not only the tapped one.
        if (mChatMessageEvent != null) {
            message.setSendState(ChatConstants.CHAT_ITEM_SENDING);
            mMainChatAdapter.notifyDataSetChanged();
            List<ChatMessage> list = mChatMessageEvent.getChatMessages();
            onSelectSendChatMessage(mChatMessageEvent, list);
        }
    }

    @Override
    public void onUserTextContentClick(ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // A non-numeric rid parses to 0. Only bill messages (scene "10") with a positive rid open
        // the bill detail, so rid "abc" does nothing.
        int rid = NumberUtil.parseInt(message.getRid(), 0);
        if (rid > 0 && "10".equalsIgnoreCase(message.getSceneType())) {
            if (ChatMessageClicker.checkIsLoginStatus()) {
                ReactActivityLauncher.startNoteBillDetailActivity(getActivity(), rid);
            } else {
                ChatMessageClicker.startLoginActivity(getActivity());
            }
            postStatChatMessageBillClickEvent(message);
        }
    }

    @Override
    public void onUserLinkContentClick(ChatMessage message, int position) {

    }

    @Override
    public void onUserImageContentClick(ChatMessage message, int position) {
        // The two false flags mark this as a user image. The statistic carries an empty image id
        // when the message or its content is missing.
        showReactImageViewer(message, false, false);
        String starImageId = "";
        if (message != null) {
            ChatContentMessage chat = message.getChatContent();
            starImageId = chat != null ? chat.getStarImageId() : "";
        }
        postStatChatMessageImageClickEvent("2", starImageId);
    }

    @Override
    public void onRobotHeadClick(ChatMessage message, int position) {
        if (ChatMessageClicker.checkIsLoginStatus()) {
            // Opens the settings page of the friend that sent this particular message.
            ReactActivityLauncher.startRobotSettingActivity(getActivity(), message.getFriendId());
        } else {
            ChatMessageClicker.startLoginActivity(getActivity());
        }
        postStatChatMessageAvatarClickEvent("1");
    }

    @Override
    public void onRobotSendErrorRetryClick(ChatMessage message, int position) {
    }

    @Override
    public void onRobotTextContentClick(ChatMessage message, int position) {
    }

    @Override
    public void onRobotImageContentClick(ChatMessage message, int position) {
        showReactImageViewer(message, true, false);

        String starImageId = "";
        if (message != null) {
            ChatContentMessage chat = message.getChatContent();
            starImageId = chat != null ? chat.getStarImageId() : "";
        }
        postStatChatMessageImageClickEvent("1", starImageId);
    }

    @Override
    public void onRobotLinkContentClick(ChatMessage message, int position) {
        // The login check comes before the null check, so a logged-out user is sent to login even
        // for a null message.
        if (ChatMessageClicker.checkIsLoginStatus()) {
            if (message == null) {
                return;
            }
            LinkContentClicker.handClick(getActivity(), message.getChatContent());
        } else {
            ChatMessageClicker.startLoginActivity(getActivity());
        }
    }

    @Override
    public void onRobotChatMessageReply(ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        if (ChatMessageClicker.checkIsLoginStatus()) {
            // When the message has multi-reply options, the dialog gets scene, rid, id, friend id
            // and the options. Otherwise an empty custom-reply screen opens.
            if (!ListUtil.isEmpty(message.getMultipleReplyChatContentMessages())) {
                ChatMultipleReplyMessageDialogFragment.showFragment(getFragmentManager(), message.getSceneType(),
                        message.getRid(), String.valueOf(message.getId()), String.valueOf(message.getFriendId()), (ArrayList) message.getMultipleReplyChatContentMessages());
            } else {
                ChatCustomReplyLauncher.newInstance().setPicUri("").setChatCustomText("").startActivity(getActivity());
            }

        } else {
            ChatMessageClicker.startLoginActivity(getActivity());
        }
    }

    @Override
    public void onRobotChatMessageLongClick(View view, ChatMessage message, int position) {
        // Long press on a robot bubble opens the action popup. Deletion only follows after the
        // confirmation dialog.
        showRobotMessagePopupWindow(view, message);
    }

    /**
     *  弹出消息 popoupwindow
     * @param view
     * @param message
     */
    private void showRobotMessagePopupWindow(View view, ChatMessage message) {
        // Nothing is shown for logged-out users or when the view, message or activity is missing.
        if (view == null || message == null || getActivity() == null) {
            return;
        }
        if (!ChatMessageClicker.checkIsLoginStatus()) {
            return;
        }
        int[] xy = new int[2];
        // The popup points at the bubble's horizontal centre. A bubble at window x=100 with width
        // 300 gives pointer x = 100 + 150 = 250.
        int halfWidth = view.getWidth() / 2;
        int contentOffset = DimensUtil.dip2px(getActivity(), 10);
        view.getLocationInWindow(xy);
        // The vertical pointer is moved 10dp up on devices where the brand check is true, and 10dp
        // down elsewhere.
        int yLoction = OsInfoUtil.isXiaoMiBrand() ? xy[1] - contentOffset : xy[1] + contentOffset;
        String[] pWindowOptions;
        // Text and link messages offer copy. Image and other messages offer only delete, teach and
        // share.
        if (message.isTextContent()) {
            pWindowOptions = new String[]{"删除", "养成", "复制", "分享"};
        } else if (message.isLinkContent()) {
            pWindowOptions = new String[]{"删除", "养成", "复制", "分享"};
        } else if (message.isImageContent()) {
            pWindowOptions = new String[]{"删除", "养成", "分享"};
        } else {
            pWindowOptions = new String[]{"删除", "养成", "分享"};
        }
        NuanPopuWindowView.getInstance(getActivity())
                .builder.bindView(view, 0)
                .setPopupItemList(pWindowOptions)
                .setPointers(xy[0] + halfWidth, yLoction)
                .setOnPopuListItemClickListener((parentView, parentpoistion, position) -> {
                    // The tapped position is mapped back to its label, so each handler runs by
                    // matching the label text in the arrays above.
                    String content = pWindowOptions[position];
                    if (TextUtil.equals(content, "删除")) {
                        showConfirmDialogForDeleteChatMessage(String.valueOf(message.getId()));
                    } else if (TextUtil.equals(content, "养成")) {
                        ReactActivityLauncher.startTeachRobotActivity(getActivity());
                    } else if (TextUtil.equals(content, "复制")) {
                        // Copying happens only when the content text is non-empty, and a toast
                        // confirms it.
                        if (message.getChatContent() != null && !TextUtil.isEmpty(message.getChatContent().getContent())) {
                            ClipBoardUtil.copyText(message.getChatContent().getContent(), NuanApp.getContext());
                            ToastUtil.show(NuanApp.getContext(), R.string.toast_save_robot_msg);
                        }
                    } else if (TextUtil.equals(content, "分享")) {
                        // Images are shared using the content string as the image. Other types go
                        // to a screen-capture share that needs storage permission, and a denied
                        // request shows the album permission dialog.
                        if (message.isImageContent()) {
                            ReactDialogLauncher.showShareImageDialog(getActivity(), message.getChatContent().getContent());
                        } else {
                            if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                                ReactDialogLauncher.showCaptureShareDialog(getActivity());
                            } else {
                                PermissionUtils.permission(PermissionConstants.STORAGE)
                                        .callback(new PermissionUtils.SimpleCallback() {
                                            @Override
                                            public void onGranted() {
                                                ReactDialogLauncher.showCaptureShareDialog(getActivity());
                                            }

                                            @Override
                                            public void onDenied() {
                                                ReactDialogLauncher.showAlbumPermissionDialog(getActivity());
                                            }
                                        }).request();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     *  确认删除 dialog
     * @param id
     */
    private void showConfirmDialogForDeleteChatMessage(String id) {
        // The left button confirms. Deletion runs only with a network connection, otherwise a
        // toast explains why, and both buttons dismiss the dialog.
        NuanConfirmDialog dialog = new NuanConfirmDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentText(" 是否删除该条消息？");
        dialog.setLeftButtonText("确定");
        dialog.setLeftButtonClickListener(v -> {
            if (NetworkUtil.isNetworkEnable(getActivity())) {
                deleteChatMessage(id);
            } else {
                showToast("当前无网络连接");
            }
            if (v != null) {
                v.dismiss();
            }
        });
        dialog.setRightButtonText("取消");
        dialog.setRightButtonClickListener(v -> {
            if (v != null) {
                v.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onTrainMessageClick() {
        // Same routing as the title bar's right icon: teaching page when logged in, login page
        // otherwise.
        if (ChatMessageClicker.checkIsLoginStatus()) {
            ReactActivityLauncher.startTeachRobotActivity(getActivity());
        } else {
            ReactActivityLauncher.startLoginActivity(getActivity());
        }
    }

    @Override
    public void onNotifyMessageClick() {
        // Opens the system notification settings for this app. Any change comes back as a
        // NotifyPermissionChangedEvent.
        ActivityUtil.startSettingAppNotifyActivity(getActivity());
    }

    @Override
    public void onHyperLinkMessageClick(ChatContentMessage message) {
        LinkContentClicker.handClick(getActivity(), message);
    }

    @Override
    public void onRecyclerViewDataItemStatShow(int position) {
        // Only user and robot messages count. The remark is "2" for user and "1" for robot and is
        // shared by the avatar, image and bill view statistics.
        Object obj = mMainChatAdapter.getDataItem(position);
        if (obj instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) obj;
            if (!message.isUserSend() && !message.isRobotSend()) {
                return;
            }
            String remark = "2";
            if (message.isUserSend()) {
                remark = "2";
            } else if (message.isRobotSend()) {
                remark = "1";
            }

            postStatChatMessageAvatarViewEvent(remark);

            if (message.isImageContent()) {
                ChatContentMessage chat = message.getChatContent();
                postStatChatMessageImageViewEvent(remark, chat != null ? chat.getStarImageId(): "");
            }

            // The bill view statistic uses the same rule as the text click: a user text message in
            // scene "10" with a positive rid.
            if (message.isUserTextSend() && NumberUtil.parseInt(message.getRid(), 0) > 0 &&
                    "10".equalsIgnoreCase(message.getSceneType())) {
                postStatChatMessageBillViewEvent(message);
            }
        }
    }

    /**
     * 根据天签数据更新标题
     *
     * @param result
     */
    public void invlidateDailyUserSignResult(DailySign result) {
        // The sign is stored in UserManager before the title is set from its star name as a
        // non-group title.
        if (result == null) {
            return;
        }
        UserManager.get().updateDailySign(result);
        invlidateChatListTitleWidget(result.getStarName(), false, false, 1);
    }

    private void invlidateChatListTitleWidget(String starNickName, boolean isGroupon, boolean isShowGrouponCount, int count) {
        if (mMainChatTitleWidget != null) {
            // null becomes an empty string. Names over 8 characters are cut to 8 plus "...", so
            // "ABCDEFGHIJ" shows as "ABCDEFGH...".
            String newStarNickName = TextUtil.filterNull(starNickName);
            if (!TextUtil.isEmpty(newStarNickName) && newStarNickName.length() > 8) {
                newStarNickName = String.format("%s...", newStarNickName.substring(0, 8));
            }
            // The count is appended only for groups that request it, for example "ABCDEFGH...(3)".
            if (isGroupon && isShowGrouponCount) {
                newStarNickName = String.format("%s(%s)", newStarNickName, count);
            }
            mMainChatTitleWidget.invalidateView(newStarNickName);
        }
    }

    public void updateChatListBg(String url) {
        // Empty or null URLs fall back to a fixed default background image.
        if (TextUtil.isEmpty(url)) {
            url = "https://cdn.example/chat/chat-bg-0.png";
        }
        if (mChatCoverBg != null) {
            mChatCoverBg.setImageUriByLp(url);
        }
    }

    public void updateNotifyPermissionTips(boolean hasPermission) {
        // Tips are hidden only on a change from denied to granted, and only notify-type tips are
        // affected. The new state is stored in every case.
        if (mMainChatAdapter != null && mSysNotifyEnable != hasPermission && hasPermission) {
            if (LogUtil.isOutput()) {
                LogUtil.d("updateNotifyPermissionTips", "refresh");
            }
            List<Object> datas = mMainChatAdapter.getDataList();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) instanceof ChatMessage) {
                    ChatMessage msg = (ChatMessage) datas.get(i);
                    if (msg.getChatTipsMessage() != null && msg.getChatTipsMessage().getTipsType() == ChatTipsMessage.NOTIFY_TYPE_CODE) {
                        msg.getChatTipsMessage().setHidden(true);
                    }
                }
            }
            mMainChatAdapter.notifyDataSetChanged();
        }
        mSysNotifyEnable = hasPermission;
    }

    /********************************* 处理 Robot 回复消息 *****************************************/

    /**
     * 回复消息
     *
     * @param list
     */
    public void loadChatMessage(List<Object> list, boolean isRobotFirst) {
        // Each batch scrolls to the bottom and resets the running delay and the robot-first flag.
        // Non-ChatMessage items are skipped.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        onScrollRcyclerViewForBottom();
        delayChatMessageMillisTime = 0;
        isSendRobotFirstChatMessage = false;
        for (Object o : list) {
            if (o instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) o;
                if (mExRecyclerView != null) {
                    // Every message is posted with the same 100 ms delay, so the callbacks run in
                    // list order and the delay rules in sendLooperChatMessageDelated apply in that
                    // order.
                    mExRecyclerView.postDelayed(() -> {
                        // The callback is skipped if the fragment has been detached in the
                        // meantime.
                        if (getActivity() == null || chatMessage == null) {
                            return;
                        }
                        chatMessage.setAddInAnimation(true);
                        sendLooperChatMessageDelated(chatMessage, isRobotFirst);
                    }, 100);
                }
            }
        }
    }

    /**
     * Picks each message's delay on mLooperHandler. For a batch of [user, robot1, robot2] the
     * delays are 100, 200 and 1200 ms. For a robot-first batch of [r1, r2, r3] they are 150, 1200
     * and 2400 ms.
     */
    public void sendLooperChatMessageDelated(ChatMessage message, boolean isRobotFirst) {
        if (mMainChatAdapter == null || message == null) {
            return;
        }
        // User messages always wait 100 ms and set the flag, which gives the next robot message
        // the short 200 ms gap.
        if (message.isUserSend()) {
            Message msg = Message.obtain();
            msg.obj = message;
            mLooperHandler.sendMessageDelayed(msg, 100);
            isSendUserLastChatMessage = true;
        } else if (message.isRobotSend() || message.isLocalTips()) {
            Message msg = Message.obtain();
            msg.obj = message;
            if (isRobotFirst && !isSendRobotFirstChatMessage) {
                mLooperHandler.sendMessageDelayed(msg, 150);
                isSendRobotFirstChatMessage = true;
            } else if (isSendUserLastChatMessage) {
                mLooperHandler.sendMessageDelayed(msg, 200);
            } else {
                // The running total grows by 1200 ms per message, so consecutive robot replies
                // appear about 1.2 s apart.
                delayChatMessageMillisTime += 1200;
                mLooperHandler.sendMessageDelayed(msg, delayChatMessageMillisTime);
            }
            // The flag is cleared after any robot or tips message, so only the one directly after
            // a user message gets 200 ms.
            isSendUserLastChatMessage = false;
        }
    }

    /**
     * 发送提示消息到聊天列表
     *
     * @param chatMessage
     */
    @Override
    protected void sendChatMessageTips(ChatMessage chatMessage) {
        if (mMainChatAdapter == null || chatMessage == null) {
            return;
        }
        // An empty list is replaced by a one-item list. Otherwise the tip is appended at the end,
        // marked sent and the list scrolls with animation.
        if (ListUtil.size(mMainChatAdapter.getDataList()) <= 0) {
            List<Object> list = new ArrayList<>();
            chatMessage.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            list.add(chatMessage);
            mMainChatAdapter.notifyResetDataSetChanged(list);
        } else {
            int count = mMainChatAdapter.getDataItemCount();
            if (mCurAddBillPos == -1) {
                mCurAddBillPos = count;
            }
            chatMessage.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            mMainChatAdapter.addDataItem(count, chatMessage);
            mMainChatAdapter.notifyItemInserted(count);
            mMainChatAdapter.notifyDataSetChanged();
            onScollReyclerViewForAnimationBottom();
        }
    }

    /**
     * 发送消息到聊天界面
     *
     * @param msg
     */
    private void sendUserChatMessage(ChatMessage msg) {
        if (mMainChatAdapter == null || msg == null) {
            return;
        }
        // The first message in an empty list is marked sent at once. Later ones stay in the
        // sending state until updateUserChatMessage confirms them or onAddChatMessageFial marks
        // them failed.
        if (ListUtil.size(mMainChatAdapter.getDataList()) <= 0) {
            List<Object> list = new ArrayList<>();
            msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            list.add(msg);
            mMainChatAdapter.notifyResetDataSetChanged(list);
        } else {
            int count = mMainChatAdapter.getDataItemCount();
            msg.setSendState(ChatConstants.CHAT_ITEM_SENDING);
            mMainChatAdapter.addDataItem(count, msg);
            mMainChatAdapter.notifyItemInserted(count);
            mMainChatAdapter.notifyDataSetChanged();
            onScollReyclerViewForAnimationBottom();
        }
    }

    /**
     * 更新用户收到服务器的消息
     *
     * @param msg
     */
    @Override
    protected void updateUserChatMessage(ChatMessage msg) {
        if (mMainChatAdapter == null || msg == null) {
            return;
        }
        // Scenes 30, 31, 32, 33 and 40 are appended as new sent messages instead of being matched
        // against local ones.
        if ("31".equalsIgnoreCase(msg.getSceneType()) ||
                "32".equalsIgnoreCase(msg.getSceneType()) ||
                "30".equalsIgnoreCase(msg.getSceneType()) ||
                "33".equalsIgnoreCase(msg.getSceneType()) ||
                "40".equalsIgnoreCase(msg.getSceneType())) {
            sendUserCustomChatMessage(msg);
            return;
        }
        // Into an empty list the confirmed message goes in as the only item, already marked sent.
        List<Object> list = mMainChatAdapter.getDataList();
        if (ListUtil.isEmpty(list)) {
            list = new ArrayList<>();
            msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            list.add(msg);
            mMainChatAdapter.notifyResetDataSetChanged(list);
            return;
        }
        boolean hasAddMessage = false;
        for (Object obj : list) {
            if (obj instanceof ChatMessage) {
                ChatMessage message = (ChatMessage) obj;
                // A local message matches when rid, chat type and content type are equal ignoring
                // case, with null local fields treated as empty. Every match gets the server id
                // and the sent state.
                if (msg.getChatContent() != null && message != null && message.getChatContent() != null
                        && TextUtil.filterNull(message.getRid()).equalsIgnoreCase(msg.getRid())
                        && TextUtil.filterNull(message.getChatType()).equalsIgnoreCase(msg.getChatType())
                        && TextUtil.filterNull(message.getChatContent().getType()).equalsIgnoreCase(msg.getChatContent().getType())) {
                    message.setId(msg.getId());
                    message.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
                    mMainChatAdapter.notifyDataSetChanged();
                    onScollReyclerViewForAnimationBottom();
                    hasAddMessage = true;
                }
            }
        }

        // If nothing matched, every user message still sending is marked sent, so no spinner is
        // left stuck.
        if (!hasAddMessage) {
            onUnfindAndUpdateDefaultUserMessage();
        }
    }

    private void onUnfindAndUpdateDefaultUserMessage() {
        if (mMainChatAdapter == null) {
            return;
        }
        List<Object> list = mMainChatAdapter.getDataList();
        if (!ListUtil.isEmpty(list)) {
            for (Object obj : list) {
                if (obj instanceof ChatMessage) {
                    ChatMessage msg = (ChatMessage) obj;
                    if (msg.isUserSend() && msg.getSendState() == ChatConstants.CHAT_ITEM_SENDING) {
                        msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
                    }
                }
            }
        }
        mMainChatAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义消息
     *
     * @param msg
     */
    private void sendUserCustomChatMessage(ChatMessage msg) {
        if (msg == null || mMainChatAdapter == null) {
            return;
        }

        // Custom messages are marked sent at once, whether the list is empty or not.
        if (ListUtil.size(mMainChatAdapter.getDataList()) <= 0) {
            List<Object> list = new ArrayList<>();
            msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            list.add(msg);
            mMainChatAdapter.notifyResetDataSetChanged(list);
        } else {
            int count = mMainChatAdapter.getDataItemCount();
            msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            mMainChatAdapter.addDataItem(count, msg);
            mMainChatAdapter.notifyItemInserted(count);
            mMainChatAdapter.notifyDataSetChanged();
            onScollReyclerViewForAnimationBottom();
        }
    }

    /**
     * 发送robot信息到聊天列表
     *
     * @param msg
     */
    @Override
    protected void sendRobotChatMessage(ChatMessage msg) {
        if (mMainChatAdapter == null || msg == null) {
            return;
        }
        // Robot messages are appended in the sending state and switched to sent 1000 ms later,
        // which gives a short sending phase before the reply settles.
        if (ListUtil.size(mMainChatAdapter.getDataList()) <= 0) {
            List<Object> list = new ArrayList<>();
            msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
            list.add(msg);
            mMainChatAdapter.notifyResetDataSetChanged(list);
        } else {
            int count = mMainChatAdapter.getDataItemCount();
            msg.setSendState(ChatConstants.CHAT_ITEM_SENDING);
            mMainChatAdapter.addDataItem(count, msg);
            mMainChatAdapter.notifyItemInserted(count);
            mMainChatAdapter.notifyDataSetChanged();
            onScollReyclerViewForAnimationBottom();
            mExRecyclerView.postDelayed(() -> {
                // The delayed update is dropped if the adapter is gone or the fragment has been
                // detached.
                if (mMainChatAdapter == null || getActivity() == null) {
                    return;
                }
                msg.setSendState(ChatConstants.CHAT_ITEM_SEND_SUCCESS);
                mMainChatAdapter.notifyDataSetChanged();
                onScollReyclerViewForAnimationBottom();
            }, 1000);
        }
    }

    /********************************* EVENT LISTENER **********************************************/

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendChatMessageEvent(ChatMessageEvent event) {
        // Events with no messages, or that arrive while detached, are dropped.
        if (event == null || ListUtil.isEmpty(event.getChatMessages()) || getActivity() == null) {
            return;
        }
        List<ChatMessage> list = event.getChatMessages();
        // Each message is shown first with the insert animation. Only then is the request built,
        // and the event is kept for later retries.
        for (ChatMessage message : list) {
            message.setAddInAnimation(true);
            sendUserChatMessage(message);
        }
        onSelectSendChatMessage(event, list);
        mChatMessageEvent = event;
    }

    /**
     * 账本删除修改事件通知
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedBillAccountEvent(ChangedBillAccountEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        // Active type 100 deletes bills by id and 200 updates one bill's messages. Any other type
        // is ignored.
        getActivity().runOnUiThread(() -> {
            if (100 == event.getActiveType()) {
                onDeleteBillAccount(event.getBillIdList());
            } else if (200 == event.getActiveType()) {
                onUpdateBillAccount(event.getMessage());
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendChatCustomReplyEvent(SendChatCustomReplyEvent event) {
        // Events are ignored while the fragment is finishing. The work is run through
        // runOnUiThread on the activity.
        if (isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> onChatCustomReplyMessage(event));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendChatPushReplyEvent(SendChatPushReplyEvent event) {
        if (isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            onChatPushReplyMessage(event);
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendChatTipsMessageEvent(SendChatMessageTipsEvent event) {
        if (isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> onChatTipsMessage(event));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendChatTitleWidgetEvent(SendUpdateChatTitleWidgetEvent event) {
        if (isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> onUpdateChatTitleWidget(event));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendChatMultipleReplyEvent(SendChatMultipleReplyEvent event) {
        // Multi-reply selections are turned into scene-specific requests by
        // onSelectSendChatMultipleReplyMessage.
        if (event == null || getActivity() == null) {
            return;
        }
        onSelectSendChatMultipleReplyMessage(event);
    }

    /**
     * 更新聊天背景banner
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChatListBgEvent(ChangeChatListBgEvent event) {
        if (getActivity() == null || event == null) {
            return;
        }
        // An empty path falls back to the default background inside updateChatListBg.
        updateChatListBg(event.getPathUrl());
    }

    /**
     * 更改通知权限设置
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyPermissionChanged(NotifyPermissionChangedEvent event) {
        if (getActivity() == null || event == null) {
            return;
        }
        updateNotifyPermissionTips(event.isHasPermission());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginChanged(UserLoginEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Any login change wipes the list and marks history as not loaded, so push events are
            // parked until the reload finishes.
            if (mMainChatAdapter != null) {
                mMainChatAdapter.clearData();
                mMainChatAdapter.notifyDataSetChanged();
            }
            mIsChatMessageListLoadComplete = false;
            // Login reloads history. Logout instead asks for an active message with sumRecord
            // "-1", and the background is reloaded from UserManager either way.
            if (event.isLogin()) {
                invalidateTitleWidget();
                performLoadPage();
            } else {
                invalidateTitleWidget();
                onUserLoginOut();
            }
            updateChatListBg(UserManager.get().getChatBackgroundUrl());
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInfoEvent event) {
        if (event == null || getActivity() == null || mMainChatAdapter == null) {
            return;
        }
        // Refreshes the title, then redraws all rows so names and avatars reflect the new info.
        invalidateTitleWidget();
        mMainChatAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotInfoUpdate(RobotInfoEvent event) {
        if (event == null || getActivity() == null || mMainChatAdapter == null) {
            return;
        }
        invalidateTitleWidget();
        mMainChatAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardChangedEvent(KeyboardChangedEvent event) {
        if (event == null || getActivity() == null || isFinishing()) {
            return;
        }
        // While the keyboard is showing, a footer spacer of its height is added so the last
        // messages stay visible above it.
        if (event.isShowKeyboard()) {
            addFooterSpaceHorViewToRecyclerView(event.getHeight());
        } else {
            removeFooterSpaceHorViewToRecyclerView();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendInfoUpdate(FriendInfoEvent event) {
        // Events without friend info are ignored. Otherwise the title and matching chat rows are
        // refreshed.
        if (event == null || event.getFriendInfoMessage() == null || getActivity() == null || mMainChatAdapter == null) {
            return;
        }
        invalidateTitleWidget();
        updateFriendInfoByChatList(event.getFriendInfoMessage());
    }

    private void updateFriendInfoByChatList(FriendInfoMessage info) {
        if (info == null) {
            return;
        }
        List<Object> list = mMainChatAdapter.getDataList();
        if (!ListUtil.isEmpty(list)) {
            for (Object obj : list) {
                if (obj instanceof ChatMessage) {
                    ChatMessage msg = (ChatMessage) obj;
                    // Matching rows get the friend's id and info. Group-change tips are rebuilt as
                    // joined or left text, and notify tips are rebuilt with the new nickname.
                    if (ChatMessageDbDataUtil.isSameFriendInfo(msg, info)) {//更新同一个 friend 信息
                        msg.setFriendId(info.getId());
                        msg.setFriendInfo(info);
                        ChatTipsMessage tipMsg = msg.getChatTipsMessage();
                        if (tipMsg != null) {
                            if (tipMsg.getTipsType() == ChatTipsMessage.FRIEND_GROUP_CHANGED_CODE) {
                                tipMsg.setTipsContent(tipMsg.isAddGroupTips() ?
                                        String.format("%s加入群聊", info.getRobotNickName()) :
                                        String.format("%s退出群聊", info.getRobotNickName()));
                            } else if (tipMsg.getTipsType() == ChatTipsMessage.NOTIFY_TYPE_CODE) {
                                tipMsg.setTipsContent(String.format("[开启消息通知]，第一时间收到%s的消息", info.getRobotNickName()));
                            }
                        }
                    }
                }
            }
        }
        // The refresh runs even when the list is empty or nothing matched.
        mMainChatAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserConfigChanged(UserConfigEvent event) {
        // The event is dropped while the cover view does not exist yet.
        if (event == null || getActivity() == null || mChatCoverBg == null) {
            return;
        }
        updateChatListBg(event.getBackgroundUrl());
    }

    /**
     * 调用用户登出
     */
    private void onUserLoginOut() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                AddActiveChatParams params = new AddActiveChatParams();
                // sumRecord "-1" marks the logged-out case, alongside "1" for first login and "0"
                // otherwise.
                params.setSumRecord("-1");
                addActiveChatMessage(params);
            });
        }
    }

    /**
     * 网络状态变化
     *
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // The tips bar is shown while disconnected and hidden once the connection returns.
        if (mTvNetworkTips != null) {
            if (event.isConnected()) {
                ViewUtil.gone(mTvNetworkTips);
            } else {
                ViewUtil.show(mTvNetworkTips);
            }
        }
    }


    /********************************* 处理记账、经期、选项、提醒事件 *********************************/

    /**
     * 记账、经期事件、选项
     *
     * @param list
     */
    private void onSelectSendChatMessage(ChatMessageEvent chatMessageEvent, List<ChatMessage> list) {

        if (ListUtil.isEmpty(list) || chatMessageEvent == null) {
            return;
        }
        String remarks = "";
        String imgUrl = "";
        ChatMessage chatMessage = null;
        // Text content (type "1") gives the remarks and image content (type "2") gives the image
        // URL, with the last one of each winning. chatMessage ends as the list's last element, and
        // its scene and rid drive the request.
        for (ChatMessage message : list) {
            chatMessage = message;
            if (chatMessage == null || chatMessage.getChatContent() == null) {
                continue;
            }
            if (chatMessage.getChatContent().getType().equalsIgnoreCase("1")) {
                remarks = chatMessage.getChatContent().getContent();
            } else if (chatMessage.getChatContent().getType().equalsIgnoreCase("2")) {
                imgUrl = chatMessage.getChatContent().getContent();
            }
        }
        if (chatMessage == null) {
            return;
        }
        // Bill scene "10" goes out as a batch request to the group when it has members, and as a
        // single bill request otherwise.
        if ("10".equalsIgnoreCase(chatMessage.getSceneType())) {
            //有群成员时群发记账
            GroupInfo groupInfo = UserManager.get().getFriendGroupInfo();
            if (groupInfo != null && !ListUtil.isEmpty(groupInfo.getGroupMembers())) {
                AddBillBatchChatParams params = new AddBillBatchChatParams();
                params.setRemarksText(remarks);
                params.setRemarksImage(imgUrl);
                params.setRid(chatMessage.getRid());
                params.setUserGroupId(String.valueOf(groupInfo.getGroupId()));
                addBillBatchChatMessage(params);
            } else {
                AddBillChatParams params = new AddBillChatParams();
                params.setRemarksText(remarks);
                params.setRemarksImage(imgUrl);
                params.setRid(chatMessage.getRid());
                addBillChatMessage(params);
            }
        } else if ("20".equalsIgnoreCase(chatMessage.getSceneType())) {
            AddMensesChatParams params = new AddMensesChatParams();
            params.setMensesDay(chatMessageEvent.getMensesCyclerDay());
            params.setMensesStat(chatMessageEvent.getMensesStatus());
            params.setDeviation(chatMessageEvent.getMensesDiffDays());
            params.setMensesDate(String.valueOf(chatMessageEvent.getMensesDateTimeMillis() / 1000));
            params.setRid(chatMessage.getRid());
            params.setRemarksText(remarks);
            addMensesChatMessage(params);
        } else if ("31".equalsIgnoreCase(chatMessage.getSceneType()) ||
                "33".equalsIgnoreCase(chatMessage.getSceneType())) {
        } else if ("32".equalsIgnoreCase(chatMessage.getSceneType())) {
        }
    }

    /**
     * 自定义推送事件
     *
     * @param event
     */
    private void onChatPushReplyMessage(SendChatPushReplyEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        AddPushChatParams params = convertChatPushParams(event);
        // The push is sent only after history has loaded and while logged in. Otherwise it
        // replaces any params already parked and waits for onLoadAllChatMessageListResult.
        if (mIsChatMessageListLoadComplete && ChatMessageClicker.checkIsLoginStatus()) {
            addPushChatMessage(params);
        } else {
            mAddPushChatParams = params;
        }
    }

    /**
     * tips 事件
     *
     * @param event
     */
    private void onChatTipsMessage(SendChatMessageTipsEvent event) {
        if (event == null || ListUtil.isEmpty(event.getChatTipsMessages()) || getActivity() == null) {
            return;
        }
        // Tips are copied into a fresh list and scheduled as a robot-first batch, so the first tip
        // appears after 150 ms.
        loadChatMessage(new ArrayList<>(event.getChatTipsMessages()), true);
    }

    /**
     * 更新 UI
     *
     * @param event
     */
    private void onUpdateChatTitleWidget(SendUpdateChatTitleWidgetEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        invalidateTitleWidget();
    }

    private AddPushChatParams convertChatPushParams(SendChatPushReplyEvent event) {
        // A null event still yields empty params. Robot role and star ids are added only when a
        // robot is cached.
        AddPushChatParams params = new AddPushChatParams();
        if (event == null) {
            return params;
        }
        params.setReplyId(event.getReplyId());
        params.setReplyText(event.getReplyText());
        params.setGroupId(event.getGroupId());
        params.setId(event.getId());
        Robot robot = UserManager.get().getRobot();
        if (robot != null) {
            params.setRobotRoleId(robot.getRobotId());
            params.setStarId(robot.getStarId());
        }
        return params;
    }

    /**
     * 自定义回复事件（包含自定义文字和图片）
     *
     * @param event
     */
    private void onChatCustomReplyMessage(SendChatCustomReplyEvent event) {
        if (event == null || getActivity() == null) {
            return;
        }
        // Custom reply text and image go out as a custom request, and the result comes back
        // through onAddCustomChatMessageListResult.
        AddCustomChatParams params = new AddCustomChatParams();
        params.setRemarksText(event.getRemarksText());
        params.setRemarksImage(event.getRemarksImg());
        addCustomChatMessage(params);
    }

    /**
     * 发送多选回复中各种事件
     *
     * @param event
     */
    private void onSelectSendChatMultipleReplyMessage(SendChatMultipleReplyEvent event) {
        if (event == null) {
            return;
        }
        // Scenes 10, 30 and 50 go to bill, 31 to active with sumRecord "0", 32 to shake and 40 to
        // push with the robot's ids. Any other scene sends nothing.
        if ("10".equalsIgnoreCase(event.getSceneType()) ||
                "30".equalsIgnoreCase(event.getSceneType()) ||
                "50".equalsIgnoreCase(event.getSceneType())) {
            AddBillChatParams params = new AddBillChatParams();
            params.setRid(event.getrId());
            params.setGroupId(event.getGroupId());
            params.setReplyId(event.getReplyId());
            params.setReplyText(event.getReplyText());
            params.setId(event.getId());
            params.setFriendId(event.getFriendId());
            addBillChatMessage(params);
        } else if ("31".equalsIgnoreCase(event.getSceneType())) {
            AddActiveChatParams params = new AddActiveChatParams();
            params.setSumRecord("0");
            params.setGroupId(event.getGroupId());
            params.setReplyId(event.getReplyId());
            params.setReplyText(event.getReplyText());
            params.setFriendId(event.getFriendId());
            params.setId(event.getId());
            addActiveChatMessage(params);
        } else if ("32".equalsIgnoreCase(event.getSceneType())) {
            AddShakeChatParams params = new AddShakeChatParams();
            params.setGroupId(event.getGroupId());
            params.setReplyId(event.getReplyId());
            params.setReplyText(event.getReplyText());
            params.setId(event.getId());
            params.setFriendId(event.getFriendId());
            addShakeChatMessage(params);
        } else if ("40".equalsIgnoreCase(event.getSceneType())) {
            AddPushChatParams params = new AddPushChatParams();
            Robot robot = UserManager.get().getRobot();
            if (robot != null) {
                params.setStarId(robot.getStarId());
                params.setRobotRoleId(robot.getRobotId());
            }
            params.setReplyText(event.getReplyText());
            params.setReplyId(event.getReplyId());
            params.setGroupId(event.getGroupId());
            params.setId(event.getId());
            addPushChatMessage(params);
        }
    }

    /**
     * 删除列表中对应的记账
     *
     * @param idList
     */
    private void onDeleteBillAccount(List<String> idList) {
        if (ListUtil.isEmpty(idList)) {
            return;
        }

        // Collects every user-sent message for each deleted bill id, removes them all and
        // refreshes the list once.
        List<ChatMessage> needDeleteMsg = new ArrayList<>();
        for (String rid : idList) {
            needDeleteMsg.addAll(ChatListUtil.findUserSendMessageByRid(mMainChatAdapter.getDataList(), rid));
        }

        if (ListUtil.isEmpty(needDeleteMsg)) {
            return;
        }

        for (ChatMessage msg : needDeleteMsg) {
            mMainChatAdapter.removeDataItem(msg);
        }

        mMainChatAdapter.notifyDataSetChanged();
    }

    /**
     * 插入或更新对应的记账
     *
     * @param msgList
     */
    private void onUpdateBillAccount(List<ChatMessage> msgList) {
        if (ListUtil.isEmpty(msgList)) {
            return;
        }
        // The rid of the first new message identifies the bill. With no existing user messages for
        // that rid, nothing changes.
        ChatMessage msg = ListUtil.getItem(msgList, 0);
        if (msg == null) {
            return;
        }

        List<ChatMessage> messages = ChatListUtil.findUserSendMessageByRid(mMainChatAdapter.getDataList(), msg.getRid());
        if (ListUtil.isEmpty(messages)) {
            return;
        }

        insertOrReplaceChatMessage(messages, msgList);
    }

    private void insertOrReplaceChatMessage(List<ChatMessage> originMsg, List<ChatMessage> showMessages) {
        if (ListUtil.isEmpty(originMsg) || ListUtil.isEmpty(showMessages)) {
            return;
        }
        ChatMessage showFirstMsg = null;
        ChatMessage showSecondMsg = null;
        ChatMessage originFirstMsg = null;
        ChatMessage originSecondMsg = null;
        // In each list the last text message (type "1") and the last image message (type "2") are
        // the ones used for replacement.
        for (ChatMessage msg : originMsg) {
            if (msg != null && msg.getChatContent() != null) {
                if (msg.getChatContent().getType().equalsIgnoreCase("1")) {
                    originFirstMsg = msg;
                } else if (msg.getChatContent().getType().equalsIgnoreCase("2")) {
                    originSecondMsg = msg;
                }
            }
        }
        for (ChatMessage msg : showMessages) {
            if (msg != null && msg.getChatContent() != null) {
                if (msg.getChatContent().getType().equalsIgnoreCase("1")) {
                    showFirstMsg = msg;
                } else if (msg.getChatContent().getType().equalsIgnoreCase("2")) {
                    showSecondMsg = msg;
                }
            }
        }

        int index = -1;
        // The old text message is replaced at its own position. If it is not in the adapter, the
        // method returns with nothing changed.
        if (originFirstMsg != null && showFirstMsg != null) {
            index = mMainChatAdapter.findDataPosition(originFirstMsg);
            if (index == -1) {
                return;
            }
            mMainChatAdapter.removeDataItem(originFirstMsg);
            mMainChatAdapter.addDataItem(index, showFirstMsg);
        }

        if (showSecondMsg != null) {
            // The image message (type "2") is placed right after the text message, or at the old
            // image's place when there is no text message. Any old image message is removed first.
            if (index == -1 && originFirstMsg != null) {
                index = mMainChatAdapter.findDataPosition(originFirstMsg);
            }
            if (index != -1) {
                index = index + 1;
            }
            if (originSecondMsg != null) {
                if (index == -1) {
                    index = mMainChatAdapter.findDataPosition(originSecondMsg);
                }
                mMainChatAdapter.removeDataItem(originSecondMsg);
            }
            // With no text and no old image to anchor on, the new image is appended. Example: old
            // text at 5 and old image at 6 give a new text at 5 and a new image at 6.
            if (index == -1) {
                index = mMainChatAdapter.getDataItemCount();
            }
            mMainChatAdapter.addDataItem(index, showSecondMsg);
        }

        // A single full refresh covers all the removals and insertions above.
        mMainChatAdapter.notifyDataSetChanged();
    }

}
