/*
 * Hosts the main tabbed screen. At creation it reads an optional MainLauncher from the intent's
 * "launcher" extra, uses it to configure MainTabController and pick the starting tab, and then
 * hands startup work to MainPresenter, which calls back into the dialog methods here. Tab switches
 * and repeat clicks come back through the MainTabController.Listener callbacks, which post click
 * statistics and, on a repeated chat tab click, open note taking or login. Gender changes arrive
 * as EventBus UserInfoEvents and rebuild the tabs. A static reference to the live instance is kept
 * until onDestroy so other code can reach it through getInstance and isRunning.
 */
package com.valrabex.account.components.main.page.main.host;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ex.android.widget.view.helper.DelayEventHelper;
import com.ex.android.widget.view.helper.RepeatEventHelper;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.analysis.statistics.bean.StatEventInfo;
import com.valrabex.account.components.core.app.page.activity.NuanBaseActivity;
import com.valrabex.account.components.core.business.common.domain.AppUpgradeInfo;
import com.valrabex.account.components.core.business.user.event.info.IUserInfoUpdatedListener;
import com.valrabex.account.components.core.business.user.event.info.UserInfoEvent;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.core.react.page.dialog.ReactDialogLauncher;
import com.valrabex.account.components.main.page.main.chat.MainChatFragment;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;
import com.valrabex.account.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:主界面activity
 */
public class MainActivity extends NuanBaseActivity implements
        MainTabController.Listener,
        IUserInfoUpdatedListener, ReactConstant {

    /*主tab*/
    private MainTabController mTabController;

    /*presenter*/
    private MainPresenter mPresenter;

    /*延迟退出*/
    private DelayEventHelper mDelayExitHelper;

    /*连续点击记账tab stat*/
    private RepeatEventHelper mRepeatNoteTakingHelper;

    /*单例*/
    private static MainActivity sInstance;

    @Override
    protected void onCreateSuperBefore(@Nullable Bundle savedInstanceState) {
        super.onCreateSuperBefore(savedInstanceState);
        // Publishes this activity as the static instance; onDestroy sets it back to null through
        // clearInstance.
        setInstance(this);
    }

    @Override
    protected void onCreateInitData() {
        mPresenter = new MainPresenter(this);
        // The back-press helper gets 2000 and the repeat-click helper gets 1000. onBackPressed and
        // onMainChatRepeatClick act only when their helper's performEvent returns true.
        mDelayExitHelper = new DelayEventHelper(2000);
        mRepeatNoteTakingHelper = new RepeatEventHelper(1000);
    }

    @Override
    protected void onCreateInitTitle() {
    }

    @Override
    protected void onCreateInitContent() {
        setContentView(R.layout.main_page_main_host_activity);
        MainLauncher mainLauncher = (MainLauncher) getIntent().getSerializableExtra("launcher");
        // With no launcher in the intent the flag defaults to true, which matches MainLauncher's
        // own constructor default for needPrestraint.
        boolean isNeedSwthcInReactPrestraint = mainLauncher == null || mainLauncher.isNeedReactPrestraint();
        mTabController = new MainTabController(this, this, isNeedSwthcInReactPrestraint);
        // Tabs are first laid out from the logged-in user's gender, and onUserInfoUpdate repeats
        // this whenever that user changes.
        mTabController.invalidateByGender(mPresenter.getLoginUser().isGenderMan());
    }

    @Override
    protected void onCreateInitSubscribe() {
        super.onCreateInitSubscribe();
        // Pairs with the unregister in onDestroyUnsubscribe; without this registration
        // onUserInfoUpdate never receives events.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroyUnsubscribe() {
        super.onDestroyUnsubscribe();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onCreateInitCompleted() {
        // Passing true lets the chat tab be selected by default when the intent does not ask for
        // the menses tab.
        performTabSelectFromIntent(true, getIntent());
        mPresenter.onViewerInitCompleted();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing false means a new intent switches tabs only when it explicitly asks for the
        // menses tab; otherwise the current tab stays.
        performTabSelectFromIntent(false, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter releases its modeler before the static instance is cleared.
        mPresenter.onViewerDestroy();
        clearInstance();
        NuanApp.release();
    }

    @Override
    public boolean onMainTabSwitched(View tabView, boolean isRepeatClick) {
        if (tabView.getId() == R.id.tvNews) {
            postMainTabViewClick("home_news");
        } else if (tabView.getId() == R.id.tvNote) {
            postMainTabViewClick("report");
        } else if (tabView.getId() == R.id.ivChat) {
            postMainTabViewClick("chat");
        } else if (tabView.getId() == R.id.tvMensesOrCalendar) {
            if (UserManager.get().isGenderMan()) {
                postMainTabViewClick("calendar");
            } else {
                postMainTabViewClick("period");
            }
        } else if (tabView.getId() == R.id.tvMine) {
            postMainTabViewClick("center");
        }
        return false;
    }

    @Override
    public void onMainTabRepeatClick(View tabView) {
        if (tabView == null) {
            return;
        }
        // Only the chat tab reacts to repeat clicks; the other tabs are ignored.
        if (tabView.getId() == R.id.ivChat) {
            onMainChatRepeatClick();
        }
    }

    @Override
    public void onMainTabLongClick(View tabView) {

    }

    /**
     * 重复点击记账Tab回调
     */
    private void onMainChatRepeatClick() {
        // Acts only when the helper built with 1000 reports true. A logged-in user opens note
        // taking in full mode, or in its guide mode while CommonPrefs reports no bill added; a
        // guest goes to login. The "bill" click is posted in both cases.
        if (mRepeatNoteTakingHelper.performEvent()) {
            if (UserManager.get().isLogin()) {
                if (CommonPrefs.get().isNoteBillAdd()) {
                    NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_TAKING_ALL).startActivity(this);
                } else {
                    NoteTakingLauncher.newInstance(NoteTakingLauncher.OPEN_MODE_TAKING_ALL_GUIDE).startActivity(this);
                }
            } else {
                ReactActivityLauncher.startLoginActivity(this);
            }
            postMainTabViewClick("bill");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUserInfoUpdate(UserInfoEvent event) {
        // Null events, and events without a user, are ignored; otherwise the tab bar is rebuilt
        // for the new gender.
        if (event != null && event.getUser() != null) {
            mTabController.invalidateByGender(event.getUser().isGenderMan());
        }
    }

    /**
     * 触屏返回键
     */
    @Override
    public void onBackPressed() {
        // Back finishes through the superclass only when the helper built with 2000 reports true;
        // any other press just shows a toast asking for one more press.
        if (mDelayExitHelper.performEvent()) {
            super.onBackPressed();
        } else {
            ToastUtil.show(this, "再按一次退出暖暖");
        }
    }

    /*intent切换tab*/
    private void performTabSelectFromIntent(boolean isFromOnCreate, Intent intent) {
        MainLauncher mainLauncher = (MainLauncher) intent.getSerializableExtra("launcher");
        // Only SELECT_TAB_MENSES is honoured. SELECT_TAB_CHAT and SELECT_TAB_NONE both fall
        // through to the default chat tab on creation, and on a new intent they leave the tab
        // unchanged.
        if (mainLauncher != null && mainLauncher.getSelectTab() == MainLauncher.SELECT_TAB_MENSES) {
            /*经期tab*/
            mTabController.performMenses();
        } else if (isFromOnCreate) {
            /*默认记账*/
            mTabController.performChat();
        }
    }

    /**
     * 选中记账Tab
     */
    public void performTabSelectChat() {
        // Does nothing before the tab controller exists, while it has no current fragment, or when
        // chat is already shown, so repeated calls never re-select the chat tab.
        if (mTabController == null || mTabController.getCurFragment() == null || mTabController.getCurFragment() instanceof MainChatFragment) {
            return;
        }
        mTabController.performChat();
    }

    /**
     * 展示评论dialog
     */
    public void showMarketCommentDialog() {
        ReactDialogLauncher.showMarketCommentDialog(this);
    }

    /**
     * 显示打开推送权限dialog
     */
    public void showNotificationPermissionDialog() {
        ReactDialogLauncher.showNotificationPermissionDialog(this);
    }

    /**
     * 显示APP升级Dialog
     */
    public void showAppUpgradeInfoDialog(AppUpgradeInfo appUpgradeInfo) {
        ReactDialogLauncher.showAppUpgradeDialog(this, appUpgradeInfo);
    }

    /**
     * MainActivty 首页Tab
     */
    private void postMainTabViewClick(String name) {
        StatEventInfo.BaseInfo baseInfo = new StatEventInfo.BaseInfo();
        baseInfo.setCurPage("main");
        baseInfo.setCurModule("tab");
        String eventDesc = "点击首页主界面" + name + "按钮";
        // Every tab click is posted under the same event id, with page "main" and module "tab".
        // Only the name and the description built from it differ; for example, "chat" is embedded
        // in the description and also sent as the name attribute.
        StatAgent.newClick("main_tab_click_new")
                .setBaseInfo(baseInfo)
                .setEventDesc(eventDesc)
                .putExtendAttr("eid_desc", eventDesc)
                .putExtendAttr("name", name)
                .post();
    }

    /*伪单例*/

    /**
     * 是否运行
     */
    public static boolean isRunning() {
        // Returns false both after clearInstance and while the stored activity is finishing.
        return sInstance != null && !sInstance.isFinishing();
    }

    /**
     * sInstance赋值
     */
    private static void setInstance(MainActivity instance) {
        sInstance = instance;
    }

    /**
     * 获取sInstance实例
     */
    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * sInstance置null
     */
    public static void clearInstance() {
        sInstance = null;
    }

}
