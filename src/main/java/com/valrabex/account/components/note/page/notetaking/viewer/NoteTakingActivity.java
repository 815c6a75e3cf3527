/*
 * Hosts the bookkeeping entry screen. It records an income or expense bill, logs period (menses)
 * details, or, in the select modes, returns a picked category to the presenter and closes. The
 * launcher's open mode decides which widgets exist and how clicks end. The action widget, panel
 * widget and calculator callbacks share one selected parent/child category and one lazily built
 * bill date, which the presenter reads when posting. Closing goes through the overridden finish,
 * which is blocked while a post is loading and, in guide mode, waits for the dismiss animations.
 */
package com.valrabex.account.components.note.page.notetaking.viewer;

import android.view.View;

import com.ex.android.widget.view.helper.RepeatEventHelper;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.number.NumberUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.analysis.statistics.bean.StatEventInfo;
import com.valrabex.account.components.core.app.page.activity.NuanBaseActivity;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.core.widget.dialog.DatePickerDialog;
import com.valrabex.account.components.core.widget.toast.NuanToast;
import com.valrabex.account.components.main.page.main.chat.event.KeyboardChangedEvent;
import com.valrabex.account.components.note.page.noteremark.NoteRemarkLauncher;
import com.valrabex.account.components.note.page.noteremark.event.INoteRemarkUpdateListener;
import com.valrabex.account.components.note.page.noteremark.event.NoteRemarkUpdateEvent;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;
import com.valrabex.account.components.note.page.notetaking.presenter.NoteTakingPresenter;
import com.valrabex.account.components.note.page.notetaking.viewer.view.panel.NoteCalcPanelView;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteTakingActivity extends NuanBaseActivity implements NoteActionWidget.Listener, NotePanelWidget.Listener, INoteRemarkUpdateListener,NoteActionPanelWidget.Listener {

    private NoteActionWidget mActionWidget;
    private NotePanelWidget mPanelWidget;
    private NoteActionPanelWidget mActionPanelWidget;
    private NoteGuideWidget mGuideWidget;

    /**
     * Passed to both the guide widget and the action panel widget so their show and dismiss
     * animations use the same duration.
     */
    private static final int GUIDE_ANIMATOR_DURATION = 230;
    private NoteTakingPresenter mPresenter;
    private NoteTakingLauncher mLauncher;
    /**
     * The current category choice. It is set by the action clicks (first category as a default)
     * and by panel clicks, then read by postNoteBillAdd and postBillConfirmClick.
     */
    private NoteBillCate mSelectParentNoteCate;
    private NoteCate mSelectChildNoteCate;
    private Calendar mNoteBillCalendar;
    /**
     * Last action id from onActionViewClick (1 menses, 2 income, 3 expense); -1 means no action
     * has been clicked yet.
     */
    private int mCateActionType = -1;
    private RepeatEventHelper mRepeatEventHelper;
    private RepeatEventHelper mCloceRepeatEventHelper;
    /**
     * Changed only through showNotePostLoading and dismissNotePostLoading; while true, finish
     * refuses to close the page.
     */
    private boolean mIsNotePostLoading;

    @Override
    protected void onCreateInitData() {
        // The presenter and the launcher must exist before onCreateInitContent runs, because the
        // widget setup reads the open mode and the category lists from them.
        mLauncher = (NoteTakingLauncher) getIntentLauncher();
        mPresenter = new NoteTakingPresenter(this);
        // Two separate helpers: the 2000 ms one gates bill submission, and the 1000 ms one gates
        // the exit transition in normalFinish.
        mRepeatEventHelper = new RepeatEventHelper(2000L);
        mCloceRepeatEventHelper = new RepeatEventHelper(1000L);
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "launcher open mode = " + mLauncher.getOpenMode());
        }
    }

    @Override
    protected void onCreateInitTitle() {
    }

    @Override
    protected void onCreateInitContent() {
        // Tapping the bare content root closes the page, so the panels cover the area meant to be
        // tappable.
        setCurPageSlidebackSupport(false);
        setContentView(R.layout.note_page_notetaking_activity);
        initContentRootView();
        initGuideViewsIfNeed();
        initActionPanelViews();
    }

    @Override
    protected void onCreateInitSubscribe() {
        super.onCreateInitSubscribe();
        // Registration here pairs with the unregister in onDestroyUnsubscribe; onNoteRemarkUpdate
        // receives events only between the two.
        EventBusUtil.register(this);
    }

    @Override
    protected void onCreateInitCompleted() {
        // Selects the default tab after the widgets are built, then announces a 280 dp
        // keyboard-shown event; finish later announces height 0 to undo it.
        showGuideAnimationIfNeed();
        performAction();
        mPresenter.updateLastMensesRecordsIfNeed();
        onKeyboradChangedEvent(280);
    }

    @Override
    protected void onDestroyUnsubscribe() {
        super.onDestroyUnsubscribe();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initContentRootView() {
        getContentView().setOnClickListener(v -> finish());
    }

    private void initGuideViewsIfNeed() {
        if (checkIsTakingAllGuideMode()) {
            // Window animations are switched off in guide mode, so only the widgets' own
            // 230-duration animations are seen on entry and exit.
            getWindow().setWindowAnimations(0);
            mGuideWidget = new NoteGuideWidget(this, findViewById(R.id.vsGuide));
            mGuideWidget.setAnimatorDuration(GUIDE_ANIMATOR_DURATION);
            Robot robot = UserManager.get().getRobot();
            if (robot != null) {
                mGuideWidget.setRobotAttrs(robot.getRobotNickName(), robot.getAvatar());
            }
        }
    }

    private void initActionPanelViews() {
        if (checkIsTakingAllGuideMode()) {
            mActionPanelWidget = new NoteActionPanelWidget(this, findViewById(R.id.llActionPanelDiv));
            mActionPanelWidget.setAnimationDuration(GUIDE_ANIMATOR_DURATION);
            mActionPanelWidget.setDismissAnimatorListener(this);
        }
        mActionWidget = new NoteActionWidget(this, findViewById(R.id.llActionDiv));
        mActionWidget.setListener(this);
        // The menses action appears only for female users in the two taking-all modes; the select
        // and bill-only modes never show it.
        if (UserManager.get().isGenderWoman() && (checkIsTakingAllMode() || checkIsTakingAllGuideMode())) {
            mActionWidget.showMensesAction();
        }
        // In the three select modes the action row is hidden, leaving only the category panel to
        // pick from.
        if (checkOpenModeNoAction()) {
            mActionWidget.gone();
        }
        mPanelWidget = new NotePanelWidget(this, findViewById(R.id.flPanelDiv));
        mPanelWidget.setListener(this);
        // Select-bill mode loads every category into the expense tab (second argument 1); the
        // other modes fill income and expense tabs from separate lists.
        if (checkIsSelectBillMode()) {
            mPanelWidget.setExpendData(mPresenter.getAllCateList(), 1);
        } else {
            mPanelWidget.setIncomeData(mPresenter.getIncomeCateList());
            mPanelWidget.setExpendData(mPresenter.getExpendCateList());
        }
        if (checkIsTakingAllMode()) {
            //流程开启直接计算初始化数值为 0
            mPanelWidget.setCalcViewAmountText("0.00");
        }
    }

    private void performAction() {
        //固定的跳转操作
        if (checkIsSelectIncomeMode()) {
            // Only select-income mode opens on the income action; every other mode, including
            // taking-all-guide, starts on expense.
            mActionWidget.performIncomeAction();
        } else if (checkIsSelectExpendMode()) {
            mActionWidget.performExpendAction();
        } else if (checkIsSelectBillMode()) {
            mActionWidget.performExpendAction();
        } else {
            mActionWidget.performExpendAction();
        }
    }

    private void showGuideAnimationIfNeed() {
        if (checkIsTakingAllGuideMode()) {
            if (mGuideWidget != null) {
                mGuideWidget.startShowAnimation();
            }
            if (mActionPanelWidget != null) {
                mActionPanelWidget.startShowAnimation();
            }
        }
    }

    @Override
    public void onActionPanelDismissAnimatorEnd() {
        // The isFinishing check stops the dismiss-animation callback from finishing a page that is
        // already closing.
        if (!isFinishing()) {
            normalFinish();
        }
    }

    @Override
    public void onActionViewClick(View view, int cateIdentify, boolean isAdd, boolean isMinus) {
        // The id is stored before the switch, so an id outside 1 to 3 is remembered but triggers
        // no action.
        mCateActionType = cateIdentify;
        switch (cateIdentify) {
            case 1://记录
                onMensesActionViewClick(isAdd, isMinus);
                break;
            case 2://收入
                onIncomeActionViewClick(isAdd, isMinus);
                break;
            case 3://支出
                onExpendActionViewClick(isAdd, isMinus);
                break;
        }
    }

    @Override
    public void onActionDescAreaViewClick() {
        //切换分类
        switch (mCateActionType) {
            case 2://收入
                mPanelWidget.switchIncome();
                break;
            case 3://支出
                mPanelWidget.switchExpend();
                break;
        }
        // The stat type 3 is posted even when the stored action is 1 or -1 and no tab switch
        // happens.
        postBillClick(3);
    }

    @Override
    public void onActionAmountViewClick() {
        showPanelCalcView();
        postBillClick(3);
    }

    private void onMensesActionViewClick(boolean isAdd, boolean isMinus) {
        mPanelWidget.switchMenses();
        if (mGuideWidget != null) {
            mGuideWidget.setMessage("现在记录，就能收到我的回复哦！");
        }
        postBillClick(5);
    }

    private void onExpendActionViewClick(boolean isAdd, boolean isMinus) {
        mPanelWidget.switchExpend();
        // Selecting expense picks the first parent (index 0) and its first child (0, 0) as the
        // default category; a missing child leaves the description empty.
        NoteBillCate parentNoteCate = mPanelWidget.getExpendParentNoteCate(0);
        NoteCate childNoteCate = mPanelWidget.getExpendChildNoteCate(0, 0);
        setSelectNoteCateIds(parentNoteCate, childNoteCate);
        mActionWidget.setAmountDescText(childNoteCate == null ? "" : childNoteCate.getName());
        if (mGuideWidget != null) {
            mGuideWidget.setMessage("现在记账，就能收到我的回复哦！");
        }
        postBillClick(2);
    }

    private void onIncomeActionViewClick(boolean isAdd, boolean isMinus) {
        mPanelWidget.switchIncome();
        NoteBillCate parentNoteCate = mPanelWidget.getIncomeParentNoteCate(0);
        // Same default as the expense path: first income parent and its first child, stored before
        // any panel click.
        NoteCate childNoteCate = mPanelWidget.getIncomeChildNoteCate(0, 0);
        mActionWidget.setAmountDescText(childNoteCate == null ? "" : childNoteCate.getName());
        setSelectNoteCateIds(parentNoteCate, childNoteCate);
        if (mGuideWidget != null) {
            mGuideWidget.setMessage("现在记账，就能收到我的回复哦！");
        }
        postBillClick(1);
    }

    //经期切换主要面板
    @Override
    public void onMensesPanelMainSwitch() {
        mActionWidget.setMensesDescText("今天状态怎么样呀！");
    }

    @Override
    public boolean onMensesPanelLiuliangSwitch() {
        // The click is posted to stats before the permission checks, so refused tab switches are
        // still counted; returning false tells the panel not to switch.
        postMensesClick(3);
        if (handleMensesDisableStatus()) {
            return false;
        }
        mActionWidget.setMensesDescText("今天月经量怎样？");
        return true;
    }

    @Override
    public boolean onMensesPanelTongjingSwitch() {
        postMensesClick(4);
        if (handleMensesDisableStatus()) {
            return false;
        }
        mActionWidget.setMensesDescText("今天痛经症状怎样？");
        return true;
    }

    /**
     * Checks run in order and the first failure wins: disabled menses config opens the menses
     * settings, stale records show a network toast, and a date outside the period shows a
     * not-in-period toast. Returning true means blocked.
     */
    private boolean handleMensesDisableStatus() {
        if (!mPresenter.checkMensesConfigEnable()) {
            forwardMainMenses();
            return true;
        }
        if (!mPresenter.lastMensesRecordsUpdated()) {
            ToastUtil.show(this, "当前网络异常，请重试");
            return true;
        }
        if (!mPresenter.checkMensesInDays()) {
            ToastUtil.show(this, "今天不是月经期哦");
            return true;
        }
        return false;
    }

    @Override
    public boolean onMensesPanelXinqingSwitch() {
        // The mood tab skips handleMensesDisableStatus, so it is always allowed.
        postMensesClick(5);
        mActionWidget.setMensesDescText("今天心情怎样？");
        return true;
    }

    @Override
    public void onMensesPanelSettingViewClick(View view) {
        forwardMainMenses();
    }

    @Override
    public void onMensesPanelLiuliangLevelSelected(int key) {
        mPresenter.postNoteMensesLiuliangAdd(key);
    }

    @Override
    public void onMensesPanelTongjingLevelSelected(int key) {
        mPresenter.postNoteMensesTongjingAdd(key);
    }

    @Override
    public void onMensesPanelXinqingLevelSelected(int key) {
        mPresenter.postNoteMensesXinqingAdd(key);
    }

    private void forwardMainMenses() {
        ReactActivityLauncher.startMensesSetting(this);
    }


    @Override
    public void onBillPanelNoteCateClick(NoteBillCate parentCate, NoteCate cate) {
        // Null parent or child is ignored; the parent type then routes the click: 1 goes to
        // income, 2 and 3 go to expense, and any other type does nothing.
        if (parentCate == null || cate == null) {
            return;
        }
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onBillPanelNoteCateClick parent type = " + parentCate.getType() + ",cate name = " + parentCate.getName() + ",cate id = " + parentCate.getCateId());
            LogUtil.d(simpleTag(), "onBillPanelNoteCateClick child cate " + JsonUtil.toString(cate));
        }
        //对于所选择的账单分类
        switch (parentCate.getType()) {
            //收入
            case 1:
                onBillPanelIncomeNoteCateClick(parentCate, cate);
                break;
            //支出
            case 2:
            case 3:
                onBillPanelExpendNoteCateClick(parentCate, cate);
                break;
        }
    }

    private void onBillPanelIncomeNoteCateClick(NoteBillCate parentCate, NoteCate cate) {
        if (parentCate == null || cate == null) {
            return;
        }
        // In the select modes the choice goes to the presenter and the page closes through the
        // overridden finish; otherwise the category becomes the bill's selection and the
        // calculator opens.
        if (checkIsSelectIncomeMode()) {
            //收入选择模式
            mPresenter.postNoteTakingSelectIncomeModeCateClick(parentCate, cate);
            finish();
        } else if (checkIsSelectBillMode()) {
            mPresenter.postNoteTakingSelectBillModeCateClick(parentCate, cate);
            finish();
        } else {
            //记账模式
            setSelectNoteCateIds(parentCate, cate);
            mActionWidget.setAmountDescText(cate.getName());
            showPanelCalcView();
        }
    }

    private void onBillPanelExpendNoteCateClick(NoteBillCate parentCate, NoteCate cate) {
        if (parentCate == null || cate == null) {
            return;
        }
        // Mirrors the income handler, but checks select-expense mode instead of select-income
        // mode.
        if (checkIsSelectExpendMode()) {
            //支出选择模式
            mPresenter.postNoteTakingSelectExpendModeCateClick(parentCate, cate);
            finish();
        } else if (checkIsSelectBillMode()) {
            mPresenter.postNoteTakingSelectBillModeCateClick(parentCate, cate);
            finish();
        } else {
            //记账模式
            setSelectNoteCateIds(parentCate, cate);
            mActionWidget.setAmountDescText(cate.getName());
            showPanelCalcView();
        }
    }

    private void setSelectNoteCateIds(NoteBillCate parentCate, NoteCate cate) {
        mSelectParentNoteCate = parentCate;
        mSelectChildNoteCate = cate;
    }

    @Override
    public void onCalcPanelDateViewClick(View view) {
        // The dialog starts at the cached bill date, which is the launcher date or the current
        // time on first use.
        showDatePickerDialog(getNoteBillDateCalendar());
    }

    private void onDatePickerDialogDateSelected(Calendar calendar) {
        // Replaces the cached calendar, so later calculator openings and submissions use the
        // picked date.
        setNoteBillDateCalendar(calendar);
        mPanelWidget.setClacViewDate(calendar);
    }

    @Override
    public void onCalcPanelRemarkViewClick(View view) {
        // Opens the remark page with the current remark and picture; the edited result comes back
        // through onNoteRemarkUpdate.
        NoteRemarkLauncher.newInstance()
                .setRemark(mPanelWidget.getCalcViewRemark())
                .setPicUri(mPanelWidget.getCalcViewRemarkPicUri())
                .startActivity(this);
        postBillClick(4);
    }

    @Override
    public void onCalcAmountChanged(CharSequence amount, boolean firstCalc) {
        // Mirrors every calculator change into the action row; firstCalc is not used here.
        mActionWidget.setAmountText(amount);
    }

    @Override
    public void onCalcAmountChangedError(int errorCode) {
        // Only the amount-too-large code shows a message; other codes are ignored.
        if (errorCode == NoteCalcPanelView.ERROR_CODE_AMOUNT_MAX) {
            ToastUtil.show(this, "金额太大，放不下啦");
        }
    }

    @Override
    public void onCalcConfirmViewClick(CharSequence amount) {
        // Text that cannot be parsed falls back to -1. For example, "abc" becomes -1 and shows the
        // below-zero toast, while "0.00" becomes 0 and shows the zero toast.
        double money = NumberUtil.parseDouble(amount.toString(), -1L);
        if (money < 0) {
            ToastUtil.show(this, "输入金额不能小于0");
        } else if (money == 0) {
            ToastUtil.show(this, "输入金额不能为0");
        } else {
            postNoteBillAdd();
        }
        // The confirm stat is posted whether or not the amount passed validation.
        postBillConfirmClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNoteRemarkUpdate(NoteRemarkUpdateEvent event) {
        if (event != null) {
            // Runs on the main thread because of the subscribe annotation, so it can update the
            // calculator view directly.
            mPanelWidget.setCalcViewRemark(event.getRemark(), event.getPicUri());
        }
    }

    @Override
    public void finish() {
        // While a post is loading, every close path that goes through finish, including root taps
        // and select-mode picks, only shows a wait toast.
        if (isPostNoteLoading()) {
            NuanToast.makeText("网络缓慢，请耐心等待数据上传...").show();
            return;
        }
        // Tells listeners the keyboard area is gone before the page starts closing.
        onKeyboradChangedEvent(0);
        if (checkIsTakingAllGuideMode()) {
            guideFinish();
        } else {
            normalFinish();
        }
    }

    private void showPanelCalcView() {
        mPanelWidget.swichCalc();
        mPanelWidget.setClacViewDate(getNoteBillDateCalendar());
    }

    private Calendar getNoteBillDateCalendar() {
        if (mNoteBillCalendar == null) {
            // A missing launcher or a date of 0 falls back to the current time. The result is
            // cached, so later calls return the same instance until the date picker replaces it.
            long dateMillis = mLauncher == null ? 0 : mLauncher.getDateMillis();
            dateMillis = dateMillis == 0 ? System.currentTimeMillis() : dateMillis;
            mNoteBillCalendar = CalendarUtil.getCalendar(dateMillis);
        }
        return mNoteBillCalendar;
    }

    private void setNoteBillDateCalendar(Calendar calendar) {
        mNoteBillCalendar = calendar;
    }

    private boolean checkIsTakingAllMode() {
        return mLauncher != null && mLauncher.getOpenMode() == NoteTakingLauncher.OPEN_MODE_TAKING_ALL;
    }

    private boolean checkIsTakingAllGuideMode() {
        return mLauncher != null && mLauncher.getOpenMode() == NoteTakingLauncher.OPEN_MODE_TAKING_ALL_GUIDE;
    }

    private boolean checkIsTakingBillOnlyMode() {
        return mLauncher != null && mLauncher.getOpenMode() == NoteTakingLauncher.OPEN_MODE_TAKING_BILL_ONLY;
    }

    private boolean checkIsSelectBillMode() {
        return mLauncher != null && mLauncher.getOpenMode() == NoteTakingLauncher.OPEN_MODE_SELECT_BILL;
    }

    private boolean checkIsSelectIncomeMode() {
        return mLauncher != null && mLauncher.getOpenMode() == NoteTakingLauncher.OPEN_MODE_SELECT_INCOME;
    }

    private boolean checkIsSelectExpendMode() {
        return mLauncher != null && mLauncher.getOpenMode() == NoteTakingLauncher.OPEN_MODE_SELECT_EXPEND;
    }

    private boolean checkOpenModeNoAction() {
        return checkIsSelectIncomeMode() || checkIsSelectExpendMode() || checkIsSelectBillMode();
    }

    private void guideFinish() {
        // Only starts the two dismiss animations; the real close comes later, when the action
        // panel's dismiss listener calls onActionPanelDismissAnimatorEnd.
        if (checkIsTakingAllGuideMode() && !isFinishing()) {
            if (mGuideWidget != null) {
                mGuideWidget.startDismissAnimation();
            }
            if (mActionPanelWidget != null) {
                mActionPanelWidget.startDismissAnimation();
            }
        }
    }

    private void normalFinish() {
        // The base finish runs first; the custom exit animation is applied only when the 1000 ms
        // helper's performEvent returns true.
        super.finish();
        if (mCloceRepeatEventHelper.performEvent()) {
            overridePendingTransition(0, R.anim.core_activity_push_exit);
        }
    }

    private void showDatePickerDialog(Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setInitCalendar(calendar, true);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setListener(this::onDatePickerDialogDateSelected);
        datePickerDialog.show();
    }

    /**
     * 提交帐单
     */
    private void postNoteBillAdd() {
        // When the 2000 ms helper's performEvent returns false, nothing is sent and the wait toast
        // is shown; otherwise the presenter reads the stored categories and the panel's amount,
        // date and remark.
        if (mRepeatEventHelper.performEvent()) {
            mPresenter.postNoteBillAdd(mSelectParentNoteCate, mSelectChildNoteCate, mPanelWidget);
        } else {
            NuanToast.makeText("网络缓慢，请耐心等待数据上传...").show();
        }
    }

    public void showNotePostLoading() {
        mIsNotePostLoading = true;
    }

    public void dismissNotePostLoading() {
        mIsNotePostLoading = false;
    }

    public boolean isPostNoteLoading() {
        return mIsNotePostLoading;
    }

    public void postBillClick(int type) {
        postBillClick(type, "", "");
    }


    public void postBillConfirmClick() {
        // Without both a parent and a child category selected, no confirm stat is sent.
        if (mSelectParentNoteCate == null || mSelectChildNoteCate == null) {
            return;
        }
        String parentCateId;
        String childCateId;
        // For a type-3 parent, both ids come from the child. For example, a child with cate id A
        // and sub cate id B reports parent A and child B instead of the parent's own id.
        if (mSelectParentNoteCate.getType() == 3) {
            //该类型的一级分类点击传的是子分类ID
            parentCateId = mSelectChildNoteCate.getCateId();
            childCateId = mSelectChildNoteCate.getSubCateId();
        } else {
            parentCateId = mSelectParentNoteCate.getCateId();
            childCateId = mSelectChildNoteCate.getCateId();
        }
        postBillClick(6, parentCateId, childCateId);
    }

    /**
     * Shared sender for the bill_click stat. Type values used in this class are 1 income, 2
     * expense, 3 description or amount area, 4 remark, 5 menses and 6 confirm. Empty category ids
     * are left out of the extra attributes.
     */
    public void postBillClick(int type, String parentCateId, String childCateId) {
        StatEventInfo.BaseInfo statEventInfo = new StatEventInfo.BaseInfo();
        statEventInfo.setCurPage("bill");
        statEventInfo.setCurModule("input");
        //PS:点击记账页面账单的统一代码
        StatAgent statAgent = StatAgent.newClick("bill_click")
                .setEventDesc("点击记账页面账单")
                .setBaseInfo(statEventInfo)
                .putExtendAttr("type", type)
                .putExtendAttr("eid_desc", "点击记账页面账单");
        if (!TextUtil.isEmpty(parentCateId)) {
            statAgent.putExtendAttr("parent_cate_id", parentCateId);
        }
        if (!TextUtil.isEmpty(childCateId)) {
            statAgent.putExtendAttr("sub_cate_id", childCateId);
        }
        statAgent.post();
    }

    public void postMensesClick(int type) {
        // Same page and module labels as postBillClick, but posted under the separate menses_click
        // event name.
        StatEventInfo.BaseInfo statEventInfo = new StatEventInfo.BaseInfo();
        statEventInfo.setCurPage("bill");
        statEventInfo.setCurModule("input");
        //点击记账页经期按钮
        StatAgent.newClick("menses_click")
                .setEventDesc("点击记账页经期按钮")
                .setBaseInfo(statEventInfo)
                //3:流量按钮;4:疼痛按钮;5:心情按钮
                .putExtendAttr("type", type)
                .putExtendAttr("eid_desc", "点击记账页经期按钮")
                .post();
    }

    /**
     * 发送键盘开启或者关闭事件
     *
     * @param keyboradSize
     */
    private void onKeyboradChangedEvent(int keyboradSize) {
        KeyboardChangedEvent event = new KeyboardChangedEvent();
        // A positive size is converted from dp to pixels and marks the keyboard as shown; zero or
        // a negative size sends height 0 and hidden.
        if (keyboradSize > 0) {
            event.setHeight(DimensUtil.dip2px(this, keyboradSize));
            event.setShowKeyboard(true);
        } else {
            event.setHeight(0);
            event.setShowKeyboard(false);
        }
        EventBusUtil.post(event);
    }
}
