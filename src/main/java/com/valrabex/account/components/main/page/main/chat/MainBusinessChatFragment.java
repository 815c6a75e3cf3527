/*
 * Base fragment for the bookkeeping chat page: it builds the page's content viewer from a fixed
 * layout and leaves message rendering to subclasses. ChatMessage objects posted to the main-looper
 * handler are routed by sender kind to three abstract hooks. The stat helpers post analytics
 * events with fixed page and module values. The scroll and keyboard-footer helpers change the
 * recycler view only after a short post delay and only while the page is not finishing. The
 * debounce helpers are created in onActivityCreatedInitCompleted, so the footer methods must not
 * run before it.
 */
package com.valrabex.account.components.main.page.main.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.android.architecture.mvp2.impl.viewer.MvpFragmentViewer;
import com.ex.android.architecture.mvp2.ui.base.BaseContentLayoutResViewer;
import com.ex.android.widget.view.helper.RepeatEventHelper;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.sdk.android.utils.device.NetworkUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.adapter.MainChatAdapter;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.MainChatPageParams;
import com.valrabex.account.components.chat.page.main.modeler.impl.ChatListClickListener;
import com.valrabex.account.components.chat.page.main.presenter.MainChatPresenter;
import com.valrabex.account.components.chat.page.main.widget.MainChatTitleWidget;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.analysis.statistics.bean.StatEventInfo;
import com.valrabex.account.components.core.business.user.event.config.IUserConfigChangedListener;
import com.valrabex.account.components.core.business.user.event.info.IUserInfoUpdatedListener;
import com.valrabex.account.components.core.business.user.event.login.IUserLoginChangedListener;
import com.valrabex.account.components.core.business.user.event.robot.IRobotInfoUpdatedListener;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.react.page.dialog.ReactDialogLauncher;
import com.valrabex.account.components.core.widget.view.help.StatRecyclerViewAttacher;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;
import com.valrabex.account.components.main.page.main.chat.base.MianBaseChatFragment;
import com.valrabex.account.components.main.page.main.chat.impl.ChangedBillAccountListener;
import com.valrabex.account.components.main.page.main.chat.impl.ChangedNetworkConnectListener;
import com.valrabex.account.components.main.page.main.chat.impl.NotifyPermissionChangedListener;
import com.valrabex.account.components.main.page.main.chat.impl.SendChatCustomMessageListener;
import com.valrabex.account.components.main.page.main.chat.impl.SendChatMessageListener;
import com.valrabex.account.components.main.page.main.chat.impl.SendChatMultipleReplyMessageListener;
import com.valrabex.account.components.main.page.main.chat.impl.SendChatPushMessageListener;
import com.valrabex.account.components.main.page.main.chat.impl.SendKeyboardChangedListener;
import com.valrabex.account.components.main.page.main.chat.manager.ScollLinearLayoutManager;
import com.valrabex.account.components.main.page.main.chat.view.NuanBreathImageView;
import com.valrabex.account.components.main.page.main.chat.view.design.SlidingLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract; a concrete subclass must supply the user, robot and tip message hooks declared below.
 */
public abstract class MainBusinessChatFragment
        extends
        MianBaseChatFragment
        implements
        // >>>>>>>>>>>>>> 聊天相关监听器
        ChatListClickListener,
        SendChatMessageListener,
        ChangedBillAccountListener,
        IUserLoginChangedListener,
        IUserInfoUpdatedListener,
        IRobotInfoUpdatedListener,
        IUserConfigChangedListener,
        SendChatCustomMessageListener,
        SendChatMultipleReplyMessageListener,
        ChangedNetworkConnectListener,
        StatRecyclerViewAttacher.DataItemListener,
        SendChatPushMessageListener,
        NotifyPermissionChangedListener,
        SendKeyboardChangedListener
{
    /**
     * Candidate values for the type attribute of the avatar and image stat events; this class
     * never passes them itself.
     */
    protected static final String TYPE_STAT_ROBOT_CODE = "1";
    protected static final String TYPE_STAT_USER_CODE = "2";
    /**
     * Debounces keyboard-open footer changes and stays null until onActivityCreatedInitCompleted
     * runs, so addFooterSpaceHorViewToRecyclerView needs that call first.
     */
    private RepeatEventHelper mKeyboradAddFooterRepeatHelper;
    /**
     * Debounces keyboard-close footer changes on its own, so a close right after an open is not
     * dropped by the open's window.
     */
    private RepeatEventHelper mKeyboradDeleteFooterRepeatHelper;
    // >>>>>>>>>>>>>> 首页主Fragment内容布局viewer
    protected BaseContentLayoutResViewer<List<Object>> mContentView;
    // >>>>>>>>>>>>>> 聊天标题
    protected MainChatTitleWidget mMainChatTitleWidget;
    // >>>>>>>>>>>>>> 聊天item
    protected MainChatAdapter mMainChatAdapter;
    // >>>>>>>>>>>>>> 聊天recyclerView
    protected ExRecyclerView mExRecyclerView;
    /**
     * Drives all scrolling here; unlike the recycler view and adapter, the scroll helpers never
     * null-check it.
     */
    protected ScollLinearLayoutManager mLinearLayoutManager;
    protected StatRecyclerViewAttacher mAttacher;
    protected SlidingLayout mSlidingLayout;
    /**
     * Container view for the chat content.
     */
    protected FrameLayout mChatContent;
    // 聊天页面背景
    protected FrescoImageView mChatCoverBg;
    /**
     * Guide view, which goes with the guide view and click stat events below.
     */
    protected NuanBreathImageView mIvGuideBrige;
    /**
     * Tip view whose visibility onVisibleToShowUser sets from the current network state.
     */
    protected NuanTextView mTvNetworkTips;
    // 消息派遣handler
    protected Handler mLooperHandler = new Handler(Looper.getMainLooper())
    {
        // Runs on the main looper, so the hooks below are always called on the UI thread.
        @Override
        public void handleMessage(Message msg)
        {
            // 页面结束后不再处理消息
            if (isFinishing())
            {
                // This return also skips the super call below.
                return;
            }
            // Only ChatMessage payloads are routed. The checks run in order (user, then local tip,
            // then robot), so a message matching several goes to the first. A message matching
            // none, or any other payload, is dropped.
            if (msg.obj instanceof ChatMessage)
            {
                ChatMessage chatMessage = (ChatMessage) msg.obj;
                if (chatMessage.isUserSend())
                {
                    updateUserChatMessage(chatMessage);
                }
                else if (chatMessage.isLocalTips())
                {
                    sendChatMessageTips(chatMessage);
                }
                else if (chatMessage.isRobotSend())
                {
                    sendRobotChatMessage(chatMessage);
                }
            }
            // Handler's default handleMessage does nothing, so this only matters if Handler
            // behaviour is extended.
            super.handleMessage(msg);
        }
    };

    /**
     * The cast is unchecked: a null inData gives null params, any other type throws
     * ClassCastException, and impAdditionData is ignored.
     */
    @Override
    protected MainChatPageParams initParams(Object inData, Object impAdditionData)
    {
        return (MainChatPageParams) inData;
    }

    @Override
    protected MvpFragmentViewer<MainChatPresenter, MainChatPageParams, List<Object>>.ViewerBuilder createViewerBuilder()
    {
        // The viewer is kept in a field so the page's views can be reached through it later.
        mContentView = new BaseContentLayoutResViewer<>(getActivity(),
                R.layout.main_page_main_chat_fragment, null);
        return new ViewerBuilder().setBaseContentViewer(mContentView);
    }

    @Override
    protected void onActivityCreatedInitCompleted()
    {
        super.onActivityCreatedInitCompleted();
        // 初始化 键盘添加删除临时空白布局 事件去重
        mKeyboradAddFooterRepeatHelper = new RepeatEventHelper(200);
        // Both helpers get the same window value of 200.
        mKeyboradDeleteFooterRepeatHelper = new RepeatEventHelper(200);
    }

    @Override
    protected void onVisibleToShowUser(boolean firstVisible)
    {
        super.onVisibleToShowUser(firstVisible);
        // Only the first time the page becomes visible is the tip synced; later visibility changes
        // leave it as it is.
        if (firstVisible)
        {
            if (isFinishing() || mTvNetworkTips == null)
            {
                return;
            }
            // Shows the tip when the network is down and hides it otherwise. The isShow checks
            // skip visibility calls that would change nothing.
            if (NetworkUtil.isNetworkEnable(getActivity()))
            {
                if (ViewUtil.isShow(mTvNetworkTips))
                {
                    ViewUtil.gone(mTvNetworkTips);
                }
            }
            else
            {
                if (!ViewUtil.isShow(mTvNetworkTips))
                {
                    ViewUtil.show(mTvNetworkTips);
                }
            }
        }
    }

    // >>>>>>>>>>>>>> 统计

    /**
     * 埋点统计
     */
    protected void postStatChatPvEvent()
    {
        // Page-view events carry only the page value "bill", with no module, unlike the list
        // events below.
        StatAgent.newPv()
                // 事件名称
                .setEventName("common_pv")
                // 事件描述
                .setEventDesc("记账页面pv")
                .setBaseInfo(getChatMessagePv())
                .putExtendAttr("eid_desc", "记账页面pv")
                .post();
    }

    /**
     * 记账页面账单曝光
     */
    protected void postStatChatMessageBillViewEvent(ChatMessage chatMessage)
    {
        // The bill's rid goes into the object info under "id"; see getStatBillInfo for the null
        // case.
        StatAgent.newView("bill_view")
                // 事件描述
                .setEventDesc("记账页面账单曝光")
                .setBaseInfo(getChatMessagePage())
                .setObjInfo(getStatBillInfo(chatMessage))
                .putExtendAttr("eid_desc", "记账页面账单曝光")
                .post();
    }

    /**
     * 记账页面账单点击
     */
    protected void postStatChatMessageBillClickEvent(ChatMessage chatMessage)
    {
        StatAgent.newClick("bill_click")
                // 事件描述
                .setEventDesc("点击记账页面账单")
                .setBaseInfo(getChatMessagePage())
                .setObjInfo(getStatBillInfo(chatMessage))
                .putExtendAttr("eid_desc", "点击记账页面账单")
                .post();
    }

    /**
     * 头像曝光
     */
    protected void postStatChatMessageAvatarViewEvent(String type)
    {
        // The object info always describes the current robot, whatever type is passed.
        StatAgent.newView("avatar_view")
                // 事件描述
                .setEventDesc("头像曝光")
                .setBaseInfo(getChatMessagePage())
                .setObjInfo(getStatRobotInfo())
                .putExtendAttr("type", type)
                .putExtendAttr("eid_desc", "头像曝光")
                .post();
    }

    /**
     * 头像点击
     */
    protected void postStatChatMessageAvatarClickEvent(String type)
    {
        StatAgent.newClick("avatar_click")
                // 事件描述
                .setEventDesc("头像点击")
                .setBaseInfo(getChatMessagePage())
                .setObjInfo(getStatRobotInfo())
                .putExtendAttr("type", type)
                .putExtendAttr("eid_desc", "头像点击")
                .post();
    }

    /***
     * 表情图曝光
     * */
    protected void postStatChatMessageImageViewEvent(String type, String starImgId)
    {
        // Image events carry no object info; the image is named only by the star_img_id attribute.
        StatAgent.newView("img_view")
                // 事件描述
                .setEventDesc("表情图曝光")
                .setBaseInfo(getChatMessagePage())
                .putExtendAttr("type", type)
                .putExtendAttr("star_img_id", starImgId)
                .putExtendAttr("eid_desc", "表情图曝光")
                .post();
    }


    /***
     * 表情图点击
     * */
    protected void postStatChatMessageImageClickEvent(String type, String starImgId)
    {
        StatAgent.newClick("img_click")
                // 事件描述
                .setEventDesc("表情图点击")
                .setBaseInfo(getChatMessagePage())
                .putExtendAttr("type", type)
                .putExtendAttr("star_img_id", starImgId)
                .putExtendAttr("eid_desc", "表情图点击")
                .post();
    }

    /**
     * 小团子引导曝光
     * */
    protected void postStatGuideViewEvent()
    {
        // Guide events use the "alert" module instead of "list".
        StatAgent.newView("guide_view")
                // 事件描述
                .setEventDesc("小团子引导曝光")
                .setBaseInfo(getGuidePage())
                .putExtendAttr("eid_desc", "小团子引导曝光")
                .post();
    }


    /***
     * 小团子引导点击
     * */
    protected void postStatGuideClickEvent()
    {
        StatAgent.newClick("guide_click")
                // 事件描述
                .setEventDesc("小团子引导点击")
                .setBaseInfo(getGuidePage())
                .putExtendAttr("eid_desc", "小团子引导点击")
                .post();
    }


    /**
     * 首页埋点
     */
    protected StatEventInfo.BaseInfo getChatMessagePv()
    {
        // A new BaseInfo is built on each call, so callers never share or change one instance.
        StatEventInfo.BaseInfo baseInfo = new StatEventInfo.BaseInfo();
        baseInfo.setCurPage("bill");
        return baseInfo;
    }

    /*
    *  统计base
    * */
    protected StatEventInfo.BaseInfo getChatMessagePage()
    {
        // Same page as getChatMessagePv, plus the "list" module used by the bill, avatar and image
        // events.
        StatEventInfo.BaseInfo baseInfo = new StatEventInfo.BaseInfo();
        baseInfo.setCurPage("bill");
        baseInfo.setCurModule("list");
        return baseInfo;
    }

    /*
    *  统计base
    * */
    protected StatEventInfo.BaseInfo getGuidePage()
    {
        StatEventInfo.BaseInfo baseInfo = new StatEventInfo.BaseInfo();
        baseInfo.setCurPage("bill");
        baseInfo.setCurModule("alert");
        return baseInfo;
    }

    /*
    *  账单  信息
    * */
    protected HashMap<String, Object> getStatBillInfo(ChatMessage chatMessage)
    {
        // A null message is swapped for an empty ChatMessage, so the map still has an "id" key
        // holding that empty object's rid.
        if (null == chatMessage)
        {
            chatMessage = new ChatMessage();
        }
        HashMap<String, Object> objInfo = new HashMap<>();
        objInfo.put("id", chatMessage.getRid());
        return objInfo;
    }

    /*
    *  获取 角色 信息
    * */
    protected HashMap<String, Object> getStatRobotInfo()
    {
        HashMap<String, Object> objInfo = new HashMap<>();
        // A missing robot is swapped for an empty Robot, so all four keys are always present, with
        // whatever values an empty Robot returns.
        Robot robot = UserManager.get().getRobot();
        if (robot == null)
        {
            robot = new Robot();
        }
        objInfo.put("robot_role_id", robot.getRobotId());
        objInfo.put("robot_nickname", robot.getRobotNickName());
        objInfo.put("star_id", robot.getStarId());
        objInfo.put("user_nickname", robot.getUserNickName());
        return objInfo;
    }

    /**
     * 更新用户聊天信息
     * 此处用来处理异步消息
     */
    protected abstract void updateUserChatMessage(ChatMessage userChatMessage);

    /**
     * 发送机器人聊天内容
     */
    protected abstract void sendRobotChatMessage(ChatMessage chatMessage);

    /**
     * 此处用来处理首页提示消息 sendChatMessage
     */
    protected abstract void sendChatMessageTips(ChatMessage chatMessageTips);

    /**
     * 滚动recyclerView至底部
     */
    protected void onScrollRcyclerViewForBottom()
    {
        // Nothing happens while the adapter is missing or its data list is empty, which also keeps
        // the target index below from being negative.
        if(mMainChatAdapter == null || ListUtil.isEmpty(mMainChatAdapter.getDataList()))
        {
            return;
        }
        if (mExRecyclerView != null)
        {
            // Scrolling is delayed by 100 so newly added items can be laid out first. The page is
            // checked again in the runnable because it may finish during the delay.
            mExRecyclerView.postDelayed(() ->
            {
                if(!isFinishing())
                {
                    // The target is the last data item: with 5 items it scrolls to position 4.
                    mLinearLayoutManager.scrollToPosition(mMainChatAdapter.getDataItemCount() - 1);
                }
            }, 100);
        }
    }

    /**
     * 滚动recyclerView至底部 带动画
     */
    protected void onScollReyclerViewForAnimationBottom()
    {
        // Same guard as onScrollRcyclerViewForBottom, so an empty list never yields a target of
        // -1.
        if(mMainChatAdapter == null || ListUtil.isEmpty(mMainChatAdapter.getDataList()))
        {
            return;
        }

        if (mExRecyclerView != null)
        {
            mExRecyclerView.postDelayed(() ->
            {
                if(!isFinishing())
                {
                    // Animated form of the same scroll to the last data item, passing a null
                    // state.
                    mLinearLayoutManager.smoothScrollToPosition(mExRecyclerView , null ,
                            mMainChatAdapter.getDataItemCount() - 1);
                }
            }, 100);
        }
    }

    /**
     * 弹框大图的形式展示聊天消息中的图片
     */
    protected void showReactImageViewer(ChatMessage chatMessage,
                                        boolean isShowSaveClick,
                                        boolean isShowShareClick)
    {
        // Both the message and its chat content must exist. The content's getContent value is what
        // the image viewer dialog displays.
        if (chatMessage == null || chatMessage.getChatContent() == null)
        {
            return;
        }
        // The two flags are passed straight to the dialog and control whether its save and share
        // actions are offered.
        ReactDialogLauncher.showImageViewerDialog(getActivity(),
                chatMessage.getChatContent().getContent(),
                isShowSaveClick, isShowShareClick);
    }

    /**
     * 键盘弹出时 添加底部空白view
     */
    protected void addFooterSpaceHorViewToRecyclerView(int keyboradHeight)
    {
        // The call is ignored for a non-positive height and for repeat calls inside the debounce
        // window. The recycler view must also exist.
        if (mExRecyclerView != null &&
                keyboradHeight > 0 &&
                mKeyboradAddFooterRepeatHelper.performEvent())
        {
            // 添加底部空白view
            mExRecyclerView.setExAdapterFooterPaddingBottom(getActivity(), keyboradHeight);
            // Once the footer is padded to the keyboard height, it is scrolled into view so the
            // last messages stay above the keyboard.
            onScollFootViewForBottom();
        }
    }

    /**
     * 键盘关闭时 删除底部空白view
     */
    protected void removeFooterSpaceHorViewToRecyclerView()
    {
        // Runs only when a footer exists, so closing the keyboard before any footer is added
        // changes nothing.
        if (mExRecyclerView != null &&
                mExRecyclerView.getExAdapterFooter() != null &&
                mKeyboradDeleteFooterRepeatHelper.performEvent())
        {
            // 删除底部空白view
            mExRecyclerView.setExAdapterFooterPaddingBottom(getActivity(), 1);
            // The footer's padding has just been set back to 1, and the list is scrolled to the
            // footer again.
            onScollFootViewForBottom();
        }
    }

    /**
     * 滚动recyclerView的footerView至底部
     */
    protected void onScollFootViewForBottom()
    {
        // The try only covers the checks and the scheduling. An exception thrown later inside the
        // delayed runnable is not caught here.
        try
        {
            // An adapter footer is required because the target position below is the footer slot.
            if(mMainChatAdapter != null && mMainChatAdapter.getFooter() != null &&
                    mExRecyclerView != null)
            {
                mExRecyclerView.postDelayed(()->{
                    if(!isFinishing())
                    {
                        // The target is one past the last data item: with 5 items it scrolls to
                        // position 5, the slot after the data items.
                        mLinearLayoutManager.scrollToPosition(mMainChatAdapter.getDataItemCount());
                    }
                },200);
            }
        }
        catch (Exception e)
        {
        }
    }
}
