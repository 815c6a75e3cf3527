/*
 * Confirmation dialog with a title, content text and two buttons, all set through setters before
 * the content is built. The setters only store values; initContentView copies them into the views
 * once. It hides the title when it is empty and caps the content at mContentMaxLines lines, 2 by
 * default. Button taps call the left or right listener with this dialog. This class never
 * dismisses the dialog on a tap, and a tap with no listener does nothing. show, dismiss and cancel
 * swallow any exception thrown by the base dialog.
 */
package com.valrabex.account.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.app.dialog.NuanBaseDialog;

/**
 * 确认弹窗
 **/

public class NuanConfirmDialog extends NuanBaseDialog {

    private static final String TAG = "NuanConfirmDialog";

    /**
     * Title文案。
     */
    private String mTitleText = "";

    /**
     * 子Title，即副Title文案
     */
    private String mSubtitleText = "";

    /**
     * Content文案。
     */
    private CharSequence mContentText = "";

    /**
     * "左"button文案。
     */
    private String mLeftBtnText = "";

    /**
     * "右"button文案。
     */
    private String mRightBtnText = "";

    /**
     * "左"button点击事件。
     */
    private OnDialogClickListener mLeftBtnLisn;

    /**
     * "右"button点击事件。
     */
    private OnDialogClickListener mRightBtnlisn;

    /**
     * 内容最大行数
     */
    private int mContentMaxLines = 2;


    public interface OnDialogClickListener {

        void onClick(NuanConfirmDialog dialog);
    }

    public NuanConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreateInitContent() {
        setContentView(R.layout.page_main_chat_dialog_confirm);
        initContentView();
    }

    /**
     * This is the only place field values reach the views; setters called after this don't change
     * what is displayed.
     */
    private void initContentView() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getTitleText());
        // Tests the view's text, not the field, so any empty title hides the view.
        if (tvTitle.getText().length() == 0) {
            ViewUtil.gone(tvTitle);
        }
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(getContentText());
        tvContent.setMaxLines(mContentMaxLines);


        TextView tvLeft = (TextView) findViewById(R.id.tvBtnLeft);
        tvLeft.setText(mLeftBtnText);
        // The dialog stays open after a tap unless the listener itself dismisses it.
        tvLeft.setOnClickListener(v -> {
            callbackOnLeftButtonClickListener();
        });

        TextView tvRight = (TextView) findViewById(R.id.tvBtnRight);
        tvRight.setText(mRightBtnText);
        tvRight.setOnClickListener(v -> {
            callbackOnRightButtonClickListener();
        });
    }

    /**
     * Each resId overload resolves the string through the context and delegates to the String
     * overload.
     */
    public void setTitleText(int resId) {
        setTitleText(getContext().getString(resId));
    }

    public void setTitleText(String titleText) {
        this.mTitleText = TextUtil.filterNull(titleText);
    }

    public void setSubtitleText(String subtitle) {
        this.mSubtitleText = TextUtil.filterNull(subtitle);
    }

    public void setContentText(int resId) {
        setContentText(getContext().getString(resId));
    }

    public void setContentText(CharSequence contentText) {
        this.mContentText = contentText;
    }

    public void setTitleTextOnShowing(int resId) {
        setTitleTextOnShowing(getContext().getString(resId));
    }

    public void setTitleTextOnShowing(String title) {
    }

    public void setContentTextOnShowing(int resId) {
        setContentTextOnShowing(getContext().getString(resId));
    }

    public void setContentTextOnShowing(String contentText) {
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getSubTitleText() {
        return mSubtitleText;
    }

    public CharSequence getContentText() {
        return mContentText;
    }

    public void setLeftButtonClickListener(OnDialogClickListener onLeftBtnClickListener) {
        mLeftBtnLisn = onLeftBtnClickListener;
    }

    public void setRightButtonClickListener(OnDialogClickListener onRightBtnClickListener) {
        mRightBtnlisn = onRightBtnClickListener;
    }


    /**
     * @param maxLins 内容可显示的最大行数
     */
    public void setContentMaxLins(int maxLins) {
        this.mContentMaxLines = maxLins;
    }

    public void setLeftButtonText(int resId) {
        setLeftButtonText(getContext().getString(resId));
    }

    public void setLeftButtonText(String leftButtonText) {
        this.mLeftBtnText = TextUtil.filterNull(leftButtonText);
    }

    public void setRightButtonText(int resId) {
        setRightButtonText(getContext().getString(resId));
    }

    public void setRightButtonText(String rightButtonText) {
        this.mRightBtnText = TextUtil.filterNull(rightButtonText);
    }

    public String getLeftButtonText(OnDialogClickListener onLeftBtnClickListener) {
        return mLeftBtnText;
    }

    public String getRightButtonText() {
        return mRightBtnText;
    }

    /**
     * Protected, so a subclass can change what a left tap does; with no listener set, nothing
     * happens.
     */
    protected void callbackOnLeftButtonClickListener() {
        if (mLeftBtnLisn != null) {
            mLeftBtnLisn.onClick(this);
        }
    }

    protected void callbackOnRightButtonClickListener() {
        if (mRightBtnlisn != null) {
            mRightBtnlisn.onClick(this);
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is dropped, so callers never see a failure here.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void cancel() {
        // As with dismiss, any exception from the base cancel is dropped.
        try {
            super.cancel();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        // Any exception from the base show is dropped, so a failed show leaves the dialog hidden
        // without telling the caller.
        try {
            super.show();
        } catch (Exception ignored) {
        }
    }
}
