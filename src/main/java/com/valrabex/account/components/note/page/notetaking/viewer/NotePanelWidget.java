/*
 * Shows one of four panels found in a parent view at a time: menses, income categories, expense
 * categories and a calculator. During initialisation each panel is looked up by id, its callbacks
 * are wired to forward to a single outer Listener, and it is hidden, so nothing shows until a
 * switch method runs. Each switch method first prepares its panel, by inflating or invalidating
 * it, then shows it and hides the other three. Events reach the outer listener only when one has
 * been set. The data setters and getters call straight into the panel views, whose fields are
 * assigned only in onConstructorInitView, so that method must run before any of them.
 */
package com.valrabex.account.components.note.page.notetaking.viewer;

import android.app.Activity;
import android.view.View;

import com.ex.android.widget.controller.base.ViewPartWidget;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.note.page.notetaking.viewer.view.adapter.OnNoteCateItemViewClickListener;
import com.valrabex.account.components.note.page.notetaking.viewer.view.panel.NoteBillCatePanelView;
import com.valrabex.account.components.note.page.notetaking.viewer.view.panel.NoteCalcPanelView;
import com.valrabex.account.components.note.page.notetaking.viewer.view.panel.NoteMensesCatePanelView;

import java.util.Calendar;
import java.util.List;

public class NotePanelWidget extends ViewPartWidget
{
// Const
    private static final int CATE_SPAN_COUNT = 5;

// View
    // 月经
    private NoteMensesCatePanelView mMensesView;
    // 收入
    private NoteBillCatePanelView mIncomeView;
    // 支出
    private NoteBillCatePanelView mExpendView;
    // 计算器
    private NoteCalcPanelView mCalcView;

// Listener
    private Listener mLisn;

// MAIN
    protected NotePanelWidget(Activity activity, View parentView)
    {
        super(activity, parentView);
    }

    @Override
    protected void onConstructorInitView(Activity activity, View parentView, Object... customParams)
    {
        // findViewById returns null if the id is missing, and setListener would then throw a
        // NullPointerException. The cast throws ClassCastException if the id belongs to another
        // view type.
        mMensesView = (NoteMensesCatePanelView) parentView.findViewById(R.id.mpvMenses);
        mMensesView.setListener(new NoteMensesCatePanelView.Listener()
        {
            @Override
            public void onMensesMainSwitch()
            {
                if (mLisn != null)
                {
                    mLisn.onMensesPanelMainSwitch();
                }
            }

            @Override
            public boolean onMensesLiuliangSwitch()
            {
                // Without a listener the panel gets false back. The same rule holds for the other
                // two boolean switch callbacks below.
                if (mLisn == null)return false;
                return mLisn.onMensesPanelLiuliangSwitch();
            }

            @Override
            public boolean onMensesTongjingSwitch()
            {
                if (mLisn == null)return false;
                return mLisn.onMensesPanelTongjingSwitch();
            }

            @Override
            public boolean onMensesXinqingSwitch()
            {
                if (mLisn == null)return false;
                return mLisn.onMensesPanelXinqingSwitch();
            }

            @Override
            public void onMensesSettingViewClick(View settingView)
            {
                if (mLisn != null)
                {
                    mLisn.onMensesPanelSettingViewClick(settingView);
                }
            }

            @Override
            public void onMensesLiuliangLevelSelected(int level)
            {
                if (mLisn != null)
                {
                    mLisn.onMensesPanelLiuliangLevelSelected(level);
                }
            }

            @Override
            public void onMensesTongjingLevelSelected(int level)
            {
                if (mLisn != null)
                {
                    mLisn.onMensesPanelTongjingLevelSelected(level);
                }
            }

            @Override
            public void onMensesXinqingLevelSelected(int level)
            {
                if (mLisn != null)
                {
                    mLisn.onMensesPanelXinqingLevelSelected(level);
                }
            }
        });
        // Hidden right after wiring so that it starts invisible. Only switchMenses shows it again.
        ViewUtil.hide(mMensesView);

        mIncomeView = (NoteBillCatePanelView) parentView.findViewById(R.id.ipvIncome);
        // The income and expense panels both forward to the same onBillPanelNoteCateClick. A
        // receiver can tell them apart only by the categories passed, not by the callback itself.
        mIncomeView.setListener(new OnNoteCateItemViewClickListener()
        {
            @Override
            public void onNoteCateItemViewClick(NoteBillCate parentCate, NoteCate cate)
            {
                if (mLisn != null)
                {
                    mLisn.onBillPanelNoteCateClick(parentCate, cate);
                }
            }
        });
        ViewUtil.hide(mIncomeView);

        mExpendView = (NoteBillCatePanelView) parentView.findViewById(R.id.epvExpend);
        mExpendView.setListener(new OnNoteCateItemViewClickListener()
        {
            @Override
            public void onNoteCateItemViewClick(NoteBillCate parentCate, NoteCate cate)
            {
                if (mLisn != null)
                {
                    mLisn.onBillPanelNoteCateClick(parentCate, cate);
                }
            }
        });
        ViewUtil.hide(mExpendView);

        mCalcView = (NoteCalcPanelView) parentView.findViewById(R.id.calc);
        mCalcView.setListener(new NoteCalcPanelView.Listener()
        {
            @Override
            public void onCalcDateViewClick(View dateView)
            {
                if (mLisn != null)
                {
                    mLisn.onCalcPanelDateViewClick(dateView);
                }
            }

            @Override
            public void onCalcRemarkViewClick(View remarkView)
            {
                if (mLisn != null)
                {
                    mLisn.onCalcPanelRemarkViewClick(remarkView);
                }
            }

            @Override
            public void onCalcAmountChanged(CharSequence oldAmount, boolean canReset)
            {
                if (mLisn != null)
                {
                    mLisn.onCalcAmountChanged(oldAmount, canReset);
                }
            }

            @Override
            public void onCalcAmountChangedError(int error)
            {
                if (mLisn != null)
                {
                    mLisn.onCalcAmountChangedError(error);
                }
            }

            // The panel's callback name differs in spelling from the outer onCalcConfirmViewClick,
            // but the amount text is passed on unchanged.
            @Override
            public void onCalcConfirmCiewClick(CharSequence amountText)
            {
                if (mLisn != null)
                {
                    mLisn.onCalcConfirmViewClick(amountText);
                }
            }
        });
        ViewUtil.hide(mCalcView);
    }

    public void setListener(Listener lisn)
    {
        mLisn = lisn;
    }

    public void setIncomeData(List<NoteBillCate> list)
    {
        // Passes 0 as the third argument, as setExpendData(list) does. That makes the one-argument
        // expense overload the same as calling setExpendData(list, 0).
        mIncomeView.setData(list, CATE_SPAN_COUNT, 0);
    }

    public void setExpendData(List<NoteBillCate> list)
    {
        mExpendView.setData(list, CATE_SPAN_COUNT, 0);
    }

    /**
     * Lets the caller choose the third argument instead of the fixed 0. For example,
     * setExpendData(list, 2) passes 2 straight to the expense panel.
     */
    public void setExpendData(List<NoteBillCate> list, int parentPos)
    {
        mExpendView.setData(list, CATE_SPAN_COUNT, parentPos);
    }

    /**
     * Inflates the menses content on every call, before it becomes visible, so the panel has
     * content when shown.
     */
    public void switchMenses()
    {
        // 初始化月经视图
        mMensesView.inflateContentView();

        // The shown panel and the three hidden ones differ in each switch method. Each method
        // hides exactly the panels it does not show, so at most one of the four is visible after
        // any switch.
        ViewUtil.show(mMensesView);
        ViewUtil.hide(mIncomeView);
        ViewUtil.hide(mExpendView);
        ViewUtil.hide(mCalcView);
    }

    /**
     * Refreshes the expense category views before they become visible. switchIncome does the same
     * for the income panel.
     */
    public void switchExpend()
    {
        // 刷新子分类视图
        mExpendView.invalidateCateViews();

        ViewUtil.show(mExpendView);
        ViewUtil.hide(mMensesView);
        ViewUtil.hide(mIncomeView);
        ViewUtil.hide(mCalcView);
    }

    public void switchIncome()
    {
        // 刷新子分类视图
        mIncomeView.invalidateCateViews();

        ViewUtil.show(mIncomeView);
        ViewUtil.hide(mMensesView);
        ViewUtil.hide(mExpendView);
        ViewUtil.hide(mCalcView);
    }

    /**
     * Inflates the calculator content before showing it, the same pattern switchMenses uses.
     */
    public void swichCalc()
    {
        // 初始化计算器视图
        mCalcView.inflateContentView();

        ViewUtil.show(mCalcView);
        ViewUtil.hide(mIncomeView);
        ViewUtil.hide(mMensesView);
        ViewUtil.hide(mExpendView);
    }

    /**
     * Returns whatever the expense panel returns for parentPos. Range checks, if any, live in
     * NoteBillCatePanelView, since none are made here.
     */
    public NoteBillCate getExpendParentNoteCate(int parentPos)
    {
        return mExpendView.getParentNoteCate(parentPos);
    }

    public NoteCate getExpendChildNoteCate(int parentPos, int childPos)
    {
        return mExpendView.getChildNoteCate(parentPos, childPos);
    }

    /**
     * Reads from the income panel, mirroring the expense getters above.
     */
    public NoteBillCate getIncomeParentNoteCate(int parentPos)
    {
        return mIncomeView.getParentNoteCate(parentPos);
    }

    public NoteCate getIncomeChildNoteCate(int parentPos, int childPos)
    {
        return mIncomeView.getChildNoteCate(parentPos, childPos);
    }

    /**
     * Writes to the calculator panel without checking which panel is visible. The same holds for
     * every calculator accessor below, so they also work while another panel is shown.
     */
    public void setClacViewDate(Calendar date)
    {
        mCalcView.setDate(date);
    }

    public Calendar getCalcViewDate()
    {
        return mCalcView.getDate();
    }

    /**
     * Sets the remark text and its picture URI together in one call. They are read back separately
     * through getCalcViewRemark and getCalcViewRemarkPicUri.
     */
    public void setCalcViewRemark(String remark, String remarkPicUri)
    {
        mCalcView.setRemark(remark, remarkPicUri);
    }

    public String getCalcViewRemark()
    {
        return mCalcView.getRemark();
    }

    public String getCalcViewRemarkPicUri()
    {
        return mCalcView.getRemarkPicUri();
    }

    /**
     * The amount is handled as text both ways. The listener callbacks, by contrast, deliver it as
     * CharSequence.
     */
    public void setCalcViewAmountText(String amountText)
    {
        mCalcView.setAmount(amountText);
    }

    public String getCalcViewAmountText()
    {
        return mCalcView.getAmount();
    }

// Listener
    public interface Listener
    {
        // 经期视图
        void onMensesPanelMainSwitch();

        /**
         * The boolean result goes back to the menses panel through the forwarding callback. When
         * no listener is set, false is used instead.
         */
        boolean onMensesPanelLiuliangSwitch();

        boolean onMensesPanelTongjingSwitch();

        boolean onMensesPanelXinqingSwitch();

        void onMensesPanelSettingViewClick(View settingView);

        /**
         * Receives the level index selected in the menses panel unchanged. The same holds for the
         * tongjing and xinqing level callbacks.
         */
        void onMensesPanelLiuliangLevelSelected(int levelIdx);

        void onMensesPanelTongjingLevelSelected(int levelIdx);

        void onMensesPanelXinqingLevelSelected(int levelIdx);

        // 支出收入视图
        void onBillPanelNoteCateClick(NoteBillCate parentCate, NoteCate cate);


        // 计算器视图
        void onCalcPanelDateViewClick(View dateView);

        /**
         * Receives the view that was clicked, which the caller can use as an anchor.
         */
        void onCalcPanelRemarkViewClick(View remarkView);

        /**
         * Both arguments come unchanged from the calculator panel's amount-changed callback.
         */
        void onCalcAmountChanged(CharSequence oldAmount, boolean canReset);

        /**
         * Receives the calculator panel's integer error code as is. Its meaning is defined by
         * NoteCalcPanelView.
         */
        void onCalcAmountChangedError(int errorType);

        void onCalcConfirmViewClick(CharSequence amountText);
    }
}
