/*
 * Drives a row of three action tabs (menses, income, expend) plus texts for the menses
 * description, the amount label and the amount. A tab click, real or triggered through
 * performIncomeAction or performExpendAction, first checks whether the tab was already selected.
 * It then moves the selection to that tab, swaps which texts are visible and reports the tab's
 * action type to the listener. Taps on the amount label or the amount are forwarded to the
 * listener separately and do not change the selection.
 */
package com.valrabex.account.components.note.page.notetaking.viewer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ex.android.widget.controller.base.ViewPartWidget;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

public class NoteActionWidget extends ViewPartWidget implements View.OnClickListener {

    /**
     * Returned for a null view or for an id outside the three tabs.
     */
    public static final int ACTION_TYPE_NONE = 0;
    //经期日历
    public static final int ACTION_TYPE_MENSES = 1;
    //收入
    public static final int ACTION_TYPE_INCOME = 2;
    //支出
    public static final int ACTION_TYPE_EXPEND = 3;

    public interface Listener {

        /**
         * clickEvent is always true from this widget; touchSameSelected is true when the tapped
         * tab was already selected.
         */
        void onActionViewClick(View view, int actionType, boolean clickEvent, boolean touchSameSelected);

        void onActionDescAreaViewClick();

        void onActionAmountViewClick();
    }

    private NuanTextView mTvMensesAction;
    private TextView mTvIncomeAction;
    private TextView mTvExpendAction;
    private TextView mTvMensesDesc;
    private TextView mTvAmountDesc;
    private TextView mTvAmount;
    private Listener mLisn;
    private View mSelectedView;

    protected NoteActionWidget(Activity activity, View contentView) {
        super(activity, contentView);
    }

    @Override
    protected void onConstructorInitView(Activity activity, View contentView, Object... params) {
        // Only the three tabs share this class's onClick; the amount texts get their own listeners
        // below.
        mTvMensesAction = (NuanTextView) contentView.findViewById(R.id.tvMensesCate);
        mTvMensesAction.setOnClickListener(this);
        mTvMensesAction.setSelectedClearTextMode(true);
        mTvIncomeAction = (TextView) contentView.findViewById(R.id.tvInComeCate);
        mTvIncomeAction.setOnClickListener(this);
        mTvExpendAction = (TextView) contentView.findViewById(R.id.tvExpendCate);
        mTvExpendAction.setOnClickListener(this);
        mTvMensesDesc = (TextView) contentView.findViewById(R.id.tvMensesDesc);
        mTvAmountDesc = (TextView) contentView.findViewById(R.id.tvAmountDesc);
        mTvAmount = (TextView) contentView.findViewById(R.id.tvAmount);
        contentView.findViewById(R.id.tvAmountDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so setListener may be called after
                // construction.
                if (mLisn != null) {
                    mLisn.onActionDescAreaViewClick();
                }
            }
        });
        contentView.findViewById(R.id.tvAmount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLisn != null) {
                    mLisn.onActionAmountViewClick();
                }
            }
        });
    }

    public void showMensesAction() {
        ViewUtil.show(mTvMensesAction);
    }

    public void setListener(Listener l) {
        mLisn = l;
    }

    public void performIncomeAction() {
        mTvIncomeAction.performClick();
    }

    /**
     * performClick runs the onClick registered in onConstructorInitView, so the listener gets the
     * same callback as for a real tap, with clickEvent true.
     */
    public void performExpendAction() {
        mTvExpendAction.performClick();
    }

    public void setMensesDescText(String desc) {
        mTvMensesDesc.setText(desc);
    }

    public void setAmountDescText(String desc) {
        mTvAmountDesc.setText(desc);
    }

    public void setAmountText(CharSequence text) {
        mTvAmount.setText(text);
    }

    @Override
    public void onClick(View v) {
        // must be checked before the selection is switched to v
        boolean touchSameSelected = checkSameSelectedView(v);
        switchActionViewSelected(v);
        handleActionViewSelected(v);
        callbackActionViewSwitchListener(v, true, touchSameSelected);
    }

    private boolean checkSameSelectedView(View v) {
        return v == mSelectedView;
    }

    /**
     * After the first click, exactly one tab is selected; reselecting the same tab clears it and
     * sets it again, so it stays selected.
     */
    private void switchActionViewSelected(View v) {
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }
        v.setSelected(true);
        mSelectedView = v;
    }

    /**
     * Menses shows only its description text; income and expend share one layout that shows the
     * label and amount and hides the menses text.
     */
    private void handleActionViewSelected(View v) {
        if (v == mTvMensesAction) {
            ViewUtil.show(mTvMensesDesc);
            ViewUtil.gone(mTvAmount);
            ViewUtil.gone(mTvAmountDesc);
        } else {
            ViewUtil.show(mTvAmount);
            ViewUtil.show(mTvAmountDesc);
            ViewUtil.gone(mTvMensesDesc);
        }
    }

    private void callbackActionViewSwitchListener(View v, boolean clickEvent, boolean touchSameSelected) {
        if (mLisn != null) {
            mLisn.onActionViewClick(v, getActionTypeByView(v), clickEvent, touchSameSelected);
        }
    }

    /**
     * Maps by view id; for example, a tap on tvInComeCate yields ACTION_TYPE_INCOME, which is 2.
     */
    private int getActionTypeByView(View v) {
        if (v == null) {
            return ACTION_TYPE_NONE;
        }
        int vId = v.getId();
        if (vId == R.id.tvMensesCate) {
            return ACTION_TYPE_MENSES;
        } else if (vId == R.id.tvInComeCate) {
            return ACTION_TYPE_INCOME;
        } else if (vId == R.id.tvExpendCate) {
            return ACTION_TYPE_EXPEND;
        }
        return ACTION_TYPE_NONE;
    }
}
