/*
 * Builds an accounting keypad panel on demand: a row with a date chip and a remark chip sits above
 * a 4x4 grid of digit, point, plus, minus, backspace, reset and confirm keys. Every key press goes
 * through onClick to a handler that edits one StringBuilder. That builder holds either a number or
 * a two-operand expression such as "12+3.5". Each edit is checked by a regex and a trailing-digit
 * length check, and each accepted change is reported to the Listener. A second operator, or a
 * confirm press while an expression is pending, first collapses the expression into one value
 * through DecimalUtil. A confirm press on a plain number passes the normalized amount to
 * onCalcConfirmCiewClick.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.resource.DrawableUtil;
import com.ex.sdk.android.utils.view.TextViewUtil;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.math.DecimalUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 记账器软键盘控制器容器实现类
 */
public class NoteCalcPanelView extends LinearLayout implements View.OnClickListener {

    ////////////静态定义////////////

    /**
     * 最大金额长度(整数7位,小数2位),超出时返回该错误码
     */
    public static final int ERROR_CODE_AMOUNT_MAX = 1;

    /**
     * 0
     */
    private static final String ZERO_AMOUNT = "0.00";
    /**
     * 正则表达式-等式部分1
     */
    private static final String REGEX_PART_1 = "((-|\\+)?((\\d*)|(\\d*\\.\\d{0,2})))";
    /**
     * 正则表达式-等式部分2
     */
    private static final String REGEX_PART_2 = "((-|\\+){1}(((\\d{0,7})|(\\d{0,7}\\.\\d{0,2})))){0,1}";
    /**
     * 正则表达式-多算
     */
    private static final String REGEX_PART_MULTI = REGEX_PART_1 + REGEX_PART_2;
    /**
     * 正则表达式-单算(整数7位,小数2位)
     */
    private static final String REGEX_NUM = "((-|\\+)?((\\d{0,7})|(\\d{0,7}\\.\\d{0,2})))";


    //////////内部回调////////////

    public interface Listener {
        /**
         * 日期视图点击事件
         */
        void onCalcDateViewClick(View view);

        /**
         * 备注视图点击事件
         */
        void onCalcRemarkViewClick(View view);

        /**
         * 确认提交动作
         *
         * @param totalAmount 最终累加计算金额
         */
        void onCalcConfirmCiewClick(CharSequence totalAmount);

        /**
         * 构造组装完成的金额等式变化
         *
         * @param isFinish 是否是按确认后最终计算的数值
         */
        void onCalcAmountChanged(CharSequence text, boolean isFinish);

        /**
         * 错误码执行，处理error
         */
        void onCalcAmountChangedError(int error);
    }

    //////////控件/变量////////////

    private Calendar mCalendar;
    /**
     * Kept only for getRemarkPicUri; setRemark stores it without showing it anywhere.
     */
    private String mRemarkPicUri;


    /**
     * Holds the text the keypad edits: a number, or a number, an operator and an optional second
     * number. It starts as ZERO_AMOUNT, which the digit keys treat as a placeholder to overwrite.
     */
    private StringBuilder mAmountBuilder = new StringBuilder(ZERO_AMOUNT);
    /**
     * 当前面板0的展示样式
     * 默认0.00
     */
    private String mZeroAmount = ZERO_AMOUNT;
    /**
     * Created in addActionViews and null until inflateContentView runs, which is why setDate
     * inflates first.
     */
    private TextView mTvDate;
    /**
     * Also null before inflation; getRemark reads it without inflating, so inflateContentView or
     * setRemark must have run first.
     */
    private TextView mTvRemark;

    /**
     * Guards inflateContentView so that repeated calls from setDate and setRemark do not add the
     * action row and keypad twice.
     */
    private boolean mInflated;
    /**
     * May be null; every dispatch checks it, so key presses before setListener still edit the
     * amount but report nothing.
     */
    private Listener mLisn;


    //////////初始化////////////

    public NoteCalcPanelView(Context context) {
        super(context);
    }

    public NoteCalcPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteCalcPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //////////生命周期////////////

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Orientation is set here, which Android calls once the view has been inflated from XML;
        // the vertical order stacks the action row above the keypad.
        setOrientation(VERTICAL);
    }

    //////////回调////////////

    public void setListener(Listener lisn) {
        mLisn = lisn;
    }

    //////////加载视图////////////

    public void inflateContentView() {
        if (!mInflated) {
            // The action row is added before the grid so that, in this vertical layout, it sits on
            // top.
            addActionViews();

            addCalcViews();

            mInflated = true;
        }
    }

    //////////数据装载////////////

    /**
     * 设置日期
     */
    public void setDate(Calendar calendar) {
        inflateContentView();

        mCalendar = calendar;
        // A null calendar clears the label instead of being formatted; the calendar itself is
        // stored as given for getDate.
        mTvDate.setText(calendar == null ? "" : CalendarUtil.formatMMdd(calendar.getTimeInMillis()));
    }

    /**
     * 获取日期
     */
    public Calendar getDate() {
        return mCalendar;
    }

    /**
     * 设置备注
     */
    public void setRemark(String remark, String remarkPicUri) {
        inflateContentView();

        mRemarkPicUri = remarkPicUri;
        mTvRemark.setText(remark);
        // The right-hand icon is shown only while the remark is empty and is removed once there is
        // text.
        if (TextUtil.isEmpty(remark)) {
            TextViewUtil.setRightDrawable(mTvRemark, R.drawable.note_page_notetaking_panel_calc_remark_ic);
        } else {
            TextViewUtil.setRightDrawable(mTvRemark, null);
        }
    }

    /**
     * 获取备注
     */
    public String getRemark() {
        return mTvRemark.getText().toString();
    }

    /**
     * 获取备注图片URI
     */
    public String getRemarkPicUri() {
        return mRemarkPicUri;
    }

    /**
     * 设置金额
     */
    public void setAmount(String amount) {
        // Replaces the whole expression, including any pending operator, and reports it with
        // isFinish true, unlike key edits, which report false.
        mAmountBuilder.setLength(0);

        if (!TextUtil.isEmpty(amount)) {
            // Non-empty input is passed through DecimalUtil.addStr with ZERO_AMOUNT, the same pass
            // the confirm path uses. Empty input leaves the builder empty instead of holding the
            // placeholder, so the next digit is appended to nothing.
            String appended = DecimalUtil.addStr(ZERO_AMOUNT, amount);
            mAmountBuilder.append(appended);
        }
        onCalcAmountChanged(mAmountBuilder, true);
    }

    /**
     * 获取金额数字
     */
    public String getAmount() {
        // Returns the raw builder text, which may still be an expression such as "5+3" or may end
        // in an operator.
        return mAmountBuilder.toString();
    }

    //////////自定义视图////////////

    /**
     * 添加操作控制视图
     */
    private void addActionViews() {
        // One 12dp value is reused for the row and chip padding, the chip drawables and the gap
        // above the keypad.
        int dp12 = DimensUtil.dip2px(getContext(), 12.0f);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding(dp12, 0, dp12, 0);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lllpMW = VglpUtil.getLllpMW();
        lllpMW.bottomMargin = dp12;
        addView(linearLayout, lllpMW);


        // Date chip, 25dp tall; its clicks are forwarded to onCalcDateViewClick.
        mTvDate = new NuanTextView(getContext());
        mTvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        mTvDate.setTextColor(Color.BLACK);
        mTvDate.setGravity(Gravity.CENTER);
        mTvDate.setPadding(dp12, 0, dp12, 0);
        ViewUtil.setBackground(mTvDate, DrawableUtil.getRectDrawable(dp12, 0xffc2c9ff));
        mTvDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLisn != null) {
                    mLisn.onCalcDateViewClick(v);
                }
            }
        });
        linearLayout.addView(mTvDate, VglpUtil.getLllpSS(LayoutParams.WRAP_CONTENT, DimensUtil.dip2px(getContext(), 25.0f)));


        // The remark text sits inside a FrameLayout that owns the background and the click
        // listener, so taps on the chip padding also reach onCalcRemarkViewClick.
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setPadding(dp12, 0, dp12, 0);
        ViewUtil.setBackground(frameLayout, DrawableUtil.getRectDrawable(dp12, 0xff51506c));
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLisn != null) {
                    mLisn.onCalcRemarkViewClick(v);
                }
            }
        });
        LinearLayout.LayoutParams lllpSS = VglpUtil.getLllpSS(LayoutParams.WRAP_CONTENT, DimensUtil.dip2px(getContext(), 25.0f));
        lllpSS.leftMargin = DimensUtil.dip2px(getContext(), 8.0f);
        linearLayout.addView(frameLayout, lllpSS);

        // Remark label: a single line of at most 10 ems, cut with an ellipsis at the end, carrying
        // the same right icon that setRemark toggles.
        mTvRemark = new NuanTextView(getContext());
        mTvRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mTvRemark.setTextColor(Color.WHITE);
        mTvRemark.setGravity(Gravity.CENTER);
        mTvRemark.setCompoundDrawablePadding(DimensUtil.dip2px(getContext(), 5.0f));
        TextViewUtil.setRightDrawable(mTvRemark, R.drawable.note_page_notetaking_panel_calc_remark_ic);
        mTvRemark.setHint("填写备注");
        mTvRemark.setHintTextColor(Color.WHITE);
        mTvRemark.setEllipsize(TextUtils.TruncateAt.END);
        mTvRemark.setMaxEms(10);
        mTvRemark.setSingleLine();
        FrameLayout.LayoutParams fllpWW = VglpUtil.getFllpWW();
        fllpWW.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(mTvRemark, fllpWW);
    }

    /**
     * 添加软键盘
     */
    private void addCalcViews() {
        // With HORIZONTAL orientation and 4 columns, children fill the rows in the order they are
        // added. The call order below is therefore the key layout: 7 8 9 back / 4 5 6 + / 1 2 3 -
        // / c 0 . confirm.
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setRowCount(4);
        gridLayout.setColumnCount(4);
        // This background shows through the 1dp margins between keys as divider lines.
        gridLayout.setBackgroundColor(0xff42405e);
        gridLayout.setOrientation(GridLayout.HORIZONTAL);

        addCalcItemNumTextView(gridLayout, R.id.calc_7, "7", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_8, "8", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_9, "9", true);
        addCalcItemImageView(gridLayout, R.id.calc_back, R.drawable.note_page_notetaking_panel_calc_back_ic);

        addCalcItemNumTextView(gridLayout, R.id.calc_4, "4", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_5, "5", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_6, "6", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_add, "+", false);

        addCalcItemNumTextView(gridLayout, R.id.calc_1, "1", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_2, "2", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_3, "3", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_sub, "-", false);

        // "c" is built like a digit key, but its id routes it to onCalcResetKeyClick.
        addCalcItemNumTextView(gridLayout, R.id.calc_reset, "c", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_0, "0", true);
        addCalcItemNumTextView(gridLayout, R.id.calc_point, ".", true);
        addCalcItemConfirmTextView(gridLayout, R.id.calc_confirm, "确认");

        addView(gridLayout, VglpUtil.getLllpMM());
    }

    /**
     * 添加计算器数字键盘按钮
     */
    private void addCalcItemNumTextView(GridLayout gridLayout, int id, String text, boolean isLeftTop) {
        NuanTextView textView = new NuanTextView(getContext());
        textView.setId(id);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
        textView.setTextColor(getCalcTextColorSelector());
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(getCalcBackgroundSelector());
        // All keypad views share this panel as their listener; onClick tells them apart by the id
        // set above.
        textView.setOnClickListener(this);

        GridLayout.LayoutParams glp = new GridLayout.LayoutParams();
        // A width of 0 with weight 1 in both the column and row specs splits the grid into equal
        // cells.
        glp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
        glp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
        glp.topMargin = DimensUtil.dip2px(getContext(), 1.0f);
        glp.width = 0;
        // Keys outside the last column also get a 1dp right margin, which draws the vertical
        // dividers. The + and - keys pass false, and the back and confirm builders never add this
        // margin, so the last column has no right gap.
        if (isLeftTop) {
            glp.rightMargin = glp.topMargin;
        }
        gridLayout.addView(textView, glp);
    }

    /**
     * 添加计算器确认键盘按钮
     */
    private void addCalcItemConfirmTextView(GridLayout gridLayout, int id, String text) {
        NuanTextView textView = new NuanTextView(getContext());
        textView.setId(id);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        textView.setTextColor(getCalcTextColorSelector());
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(getCalcConfirmBackgroundSelector());
        textView.setOnClickListener(this);

        GridLayout.LayoutParams glp = new GridLayout.LayoutParams();
        glp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
        glp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
        glp.topMargin = DimensUtil.dip2px(getContext(), 1.0f);
        glp.width = 0;
        gridLayout.addView(textView, glp);
    }

    /**
     * 添加计算器控制键盘按钮
     */
    private void addCalcItemImageView(GridLayout gridLayout, int id, int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resId);
        imageView.setBackground(getCalcBackgroundSelector());
        imageView.setOnClickListener(this);

        GridLayout.LayoutParams glp = new GridLayout.LayoutParams();
        glp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
        glp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1.0f);
        glp.topMargin = DimensUtil.dip2px(getContext(), 1.0f);
        glp.width = 0;
        gridLayout.addView(imageView, glp);
    }

    /**
     * @return 软键盘字体颜色样式
     */
    private ColorStateList getCalcTextColorSelector() {
        // The pressed state is listed before the empty set because a ColorStateList uses the first
        // matching entry, and the empty set matches every state.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};

        int[] colors = new int[]{0xff97979d, 0xffffffff};
        return new ColorStateList(states, colors);
    }

    /**
     * @return 软键盘按钮背景样式
     */
    private StateListDrawable getCalcBackgroundSelector() {
        // The same ordering rule applies here: StateListDrawable picks the first matching state,
        // so the catch-all empty state must come last.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xff2f2f3f));
        background.addState(new int[]{}, new ColorDrawable(0xff363648));
        return background;
    }

    /**
     * @return 软键盘确定键盘样式
     */
    private StateListDrawable getCalcConfirmBackgroundSelector() {
        // The confirm key gets its own pressed and normal colors, with the same pressed-first
        // order.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffc54236));
        background.addState(new int[]{}, new ColorDrawable(0xffff604d));
        return background;
    }

    //////////框架接口回调////////////

    @Override
    public void onClick(View v) {
        // Digits and the point share one handler; an id not listed here falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.calc_0:
                onCalcNumKeyClick('0');
                break;
            case R.id.calc_1:
                onCalcNumKeyClick('1');
                break;
            case R.id.calc_2:
                onCalcNumKeyClick('2');
                break;
            case R.id.calc_3:
                onCalcNumKeyClick('3');
                break;
            case R.id.calc_4:
                onCalcNumKeyClick('4');
                break;
            case R.id.calc_5:
                onCalcNumKeyClick('5');
                break;
            case R.id.calc_6:
                onCalcNumKeyClick('6');
                break;
            case R.id.calc_7:
                onCalcNumKeyClick('7');
                break;
            case R.id.calc_8:
                onCalcNumKeyClick('8');
                break;
            case R.id.calc_9:
                onCalcNumKeyClick('9');
                break;
            case R.id.calc_point:
                onCalcNumKeyClick('.');
                break;
            case R.id.calc_add:
                onCalcAddOrSubKeyClick('+');
                break;
            case R.id.calc_sub:
                onCalcAddOrSubKeyClick('-');
                break;
            case R.id.calc_back:
                onCalcBackKeyClick();
                break;
            case R.id.calc_reset:
                onCalcResetKeyClick();
                break;
            case R.id.calc_confirm:
                onCalcConfirmKeyClick();
                break;
        }
    }

    //////////业务逻辑处理////////////

    /**
     * 计算器键盘数字按钮点击事件
     */
    private void onCalcNumKeyClick(char key) {
        // Logging runs only when LogUtil.isOutput() allows it; the format check called inside the
        // log does not change the builder.
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onCalcNumKeyClick key = " + key);
            LogUtil.d(simpleTag(), "onCalcNumKeyClick build = " + mAmountBuilder + ", zero = " + mZeroAmount);
            LogUtil.d(simpleTag(), "onCalcNumKeyClick equals =" + TextUtil.equals(mAmountBuilder.toString(), mZeroAmount));
        }

        // 0处理
        if (TextUtil.equals(mAmountBuilder.toString(), mZeroAmount)) {
            // The placeholder is dropped before appending, so the first key replaces it: "0.00"
            // then "5" gives "5", and "." gives ".", which REGEX_NUM accepts.
            mAmountBuilder.setLength(0);
        }
        mAmountBuilder.append(key);
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onCalcNumKeyClick appended = " + mAmountBuilder);
            LogUtil.d(simpleTag(), "onCalcNumKeyClick checkCalcAmountFormat = " + checkCalcAmountFormat(mAmountBuilder));
        }

        // The key is appended first and removed again if it is rejected. A too-long trailing run
        // of digits reports ERROR_CODE_AMOUNT_MAX, as when "1234567" gets an "8". A regex failure,
        // such as "1.2" plus "." or "1.23" plus "4", is dropped silently.
        if (checkCalcAmountMaxLength(mAmountBuilder)) {
            // 超出最大金额数字长度
            onCalcAmountChangedError(ERROR_CODE_AMOUNT_MAX);

            // 回退最后一个数字未操作
            mAmountBuilder.deleteCharAt(mAmountBuilder.length() - 1);
        } else if (checkCalcAmountFormat(mAmountBuilder)) {
            // Accepted edits are reported with isFinish false.
            onCalcAmountChanged(mAmountBuilder, false);
        } else {
            // 需要回退未对此key进行处理
            mAmountBuilder.deleteCharAt(mAmountBuilder.length() - 1);
        }
    }

    /**
     * 计算器退格按钮处理
     */
    private void onCalcBackKeyClick() {
        // There is nothing to delete in an empty builder, and the placeholder is not shortened
        // character by character.
        if (TextUtil.isEmpty(mAmountBuilder) || TextUtil.equals(mAmountBuilder.toString(), mZeroAmount)) {
            return;
        }

        mAmountBuilder.deleteCharAt(mAmountBuilder.length() - 1);
        // Deleting the last character restores the placeholder: "5" becomes "0.00" rather than
        // empty.
        if (mAmountBuilder.length() <= 0) {
            mAmountBuilder.append(mZeroAmount);
        }
        onCalcAmountChanged(mAmountBuilder, false);
    }

    /**
     * 计算器重置按钮处理
     */
    private void onCalcResetKeyClick() {
        // Reset always leaves the placeholder, even when setAmount had emptied the builder.
        mAmountBuilder.setLength(0);
        mAmountBuilder.append(mZeroAmount);
        onCalcAmountChanged(mAmountBuilder, false);
    }

    /**
     * 计算器加或减号处理
     */
    private void onCalcAddOrSubKeyClick(char key) {
        // 当前是否存在操作符
        boolean containsAdd = mAmountBuilder.lastIndexOf(String.valueOf('+')) >= 0;
        // Both flags use >= 0, so a leading "-" on a negative value counts as an existing operator
        // here, whereas checkCalcAmountFormat ignores index 0.
        boolean containsSubtract = mAmountBuilder.lastIndexOf(String.valueOf('-')) >= 0;

        // 对于首次输入的key,直接拼接上即可
        if (!containsAdd && !containsSubtract) {
            // The first operator is simply appended: "0.00" becomes "0.00+".
            mAmountBuilder.append(key);
        } else {
            // The builder cannot be empty here, because an operator was found in it.
            char c = mAmountBuilder.charAt(mAmountBuilder.length() - 1);
            // 末尾值是加号且生产是加号,末尾值是减号且生产是减号,则对第二次连续按相同键做无感处理
            if (c == key) {
                // Repeating the operator just typed is ignored, so "5+" stays "5+".
                return;
            }

            // 处理在末尾修改操作
            if (c == '+' && key == '-') {
                // Pressing the other operator right after one swaps it in place: "5+" becomes
                // "5-".
                mAmountBuilder.setCharAt(mAmountBuilder.length() - 1, '-');
            } else if (c == '-' && key == '+') {
                mAmountBuilder.setCharAt(mAmountBuilder.length() - 1, '+');
            } else {
                // 首位提交操作累计
                String calcAfterAmount = "";
                // Here an operand follows the old operator, so the expression is evaluated first
                // and the new operator is appended to the result. For example, "5+3" then "-"
                // becomes the value of "5" and "3" through DecimalUtil.addStr, followed by "-".
                // Addition wins when both signs appear, as in "-5+3".
                if (containsAdd) {
                    calcAfterAmount = handleAddOperation(mAmountBuilder.toString());
                    // An empty result means the split did not give two parts; the text is then
                    // kept and the new operator is appended to it unchanged.
                    if (!TextUtil.isEmpty(calcAfterAmount)) {
                        mAmountBuilder.setLength(0);
                        mAmountBuilder.append(calcAfterAmount);
                    }

                } else if (containsSubtract) {
                    // 减号处理细节稍多一些
                    calcAfterAmount = handleSubOperation(mAmountBuilder.toString());
                    if (!TextUtil.isEmpty(calcAfterAmount)) {
                        mAmountBuilder.setLength(0);
                        mAmountBuilder.append(calcAfterAmount);
                    }
                }

                mAmountBuilder.append(key);
            }
        }

        // Every path that changes the builder reports with isFinish false; only the ignored repeat
        // returns early.
        onCalcAmountChanged(mAmountBuilder, false);
    }

    /**
     * 确认提交处理
     */
    private void onCalcConfirmKeyClick() {
        // 当前是否存在操作符
        boolean containsAdd = mAmountBuilder.lastIndexOf(String.valueOf('+')) >= 0;
        // As in onCalcAddOrSubKeyClick, >= 0 means that a leading "-" alone is enough to enter the
        // operator branch below, so a value like "-5" goes through handleSubOperation.
        boolean containsSubtract = mAmountBuilder.lastIndexOf(String.valueOf('-')) >= 0;

        // 需要确定是否已经触发实时累计计算处理
        boolean onCalcAmountChangedFiredManual = true;

        // 如果存在+或-的操作符号,则需要先执行加减法计算等式变换
        if (containsAdd || containsSubtract) {
            // 最后一位是操作符的话首先清除
            char c = mAmountBuilder.charAt(mAmountBuilder.length() - 1);
            // A trailing operator is dropped and the shorter text is reported: "5+" becomes "5",
            // and confirm must be pressed again to submit.
            if (c == '+' || c == '-') {
                mAmountBuilder.deleteCharAt(mAmountBuilder.length() - 1);
            } else if (containsAdd) {
                // 执行加法操作
                String calcAfterAmount = handleAddOperation(mAmountBuilder.toString());
                // An empty evaluation clears the flag, so the unevaluated text goes to the confirm
                // callback below.
                if (!TextUtil.isEmpty(calcAfterAmount)) {
                    mAmountBuilder.setLength(0);
                    mAmountBuilder.append(calcAfterAmount);
                } else {
                    onCalcAmountChangedFiredManual = false;
                }
            } else if (containsSubtract) {
                // 自身负数减法执行手动触发累加值变化
                String calcAfterAmount = handleSubOperation(mAmountBuilder.toString());
                if (!TextUtil.isEmpty(calcAfterAmount)) {
                    mAmountBuilder.setLength(0);
                    mAmountBuilder.append(calcAfterAmount);
                } else {
                    onCalcAmountChangedFiredManual = false;
                }
            }
        } else {
            onCalcAmountChangedFiredManual = false;
        }

        // Confirm can take more than one press: "5+3" first becomes its evaluated value and is
        // reported with isFinish false; a later press, once no operator remains, calls
        // onCalcConfirmCiewClick.
        if (onCalcAmountChangedFiredManual) {
            // 执行加法运算后需要自动执行等式变化
            onCalcAmountChanged(mAmountBuilder, false);
        } else {
            // 直接输出累加后的数值,并回调给外部页面做操作
            String totalAmount = DecimalUtil.addStr(ZERO_AMOUNT, mAmountBuilder.toString());
            // The confirmed value is the builder text passed through DecimalUtil.addStr with
            // ZERO_AMOUNT; the builder itself is left unchanged.
            if (mLisn != null) {
                mLisn.onCalcConfirmCiewClick(totalAmount);
            }
        }
    }

    /**
     * 加法运算处理
     */
    private String handleAddOperation(String calcAmount) {
        String calcAfterAmount;
        // 最后一个符号是一个+的,针对此+执行前后数计算及最终结果的输出
        List<String> splitAmountList = TextUtil.splitText(calcAmount, "\\+", true);
        // Only text that splits into exactly two parts is evaluated, such as "12+3.5" into "12"
        // and "3.5". Anything else returns an empty string, which the callers take as "leave the
        // text alone".
        if (ListUtil.size(splitAmountList) == 2) {
            calcAfterAmount = DecimalUtil.addStr(splitAmountList.get(0), splitAmountList.get(1));
            // The sum goes through a second DecimalUtil.addStr with ZERO_AMOUNT, the same pass
            // setAmount uses.
            return DecimalUtil.addStr(ZERO_AMOUNT, calcAfterAmount);
        } else {
            return "";
        }
    }

    /**
     * 减法运算处理与加法处理不一致
     * 需要考虑负数问题
     * 直接按照-进行切分处理是不对的
     */
    private String handleSubOperation(String calcAmount) {
        String calcAfterAmount;
        // 最后一个符号是一个-的,针对此-执行前后数计算及最终结果的输出
        List<String> splitAmountList = TextUtil.splitText(calcAmount, "\\-", true);
        // Same two-part rule as in handleAddOperation.
        if (ListUtil.size(splitAmountList) == 2) {
            String num0 = splitAmountList.get(0);
            String num1 = splitAmountList.get(1);

            // When the text begins with "-", that sign is put back in front of the first part
            // before DecimalUtil.subStr, so in "-5-3" the first operand is "-" followed by the
            // first part. For "5-3" the parts "5" and "3" are used as they are.
            calcAfterAmount = calcAmount.charAt(0) == '-'
                    ? DecimalUtil.subStr("-" + num0, num1)
                    : DecimalUtil.subStr(num0, num1);
            return DecimalUtil.addStr(ZERO_AMOUNT, calcAfterAmount);
        } else {
            return "";
        }
    }

    /**
     * 回调固定结果
     *
     * @param isFinish 是否是按确认后最终计算的数值
     */
    private void onCalcAmountChanged(CharSequence charSequence, boolean isFinish) {
        // 派发等式变化
        if (mLisn != null) {
            // The text passed is the live builder itself, not a copy, so a listener that keeps it
            // will see later edits.
            mLisn.onCalcAmountChanged(charSequence, isFinish);
        }
    }

    /**
     * 错误提示
     */
    private void onCalcAmountChangedError(int error) {
        // 派发错误码
        if (mLisn != null) {
            // ERROR_CODE_AMOUNT_MAX is the only code this class sends.
            mLisn.onCalcAmountChangedError(error);
        }
    }

    /**
     * 检查当前金额数值是否合法
     */
    private boolean checkCalcAmountFormat(StringBuilder builder) {
        // 如果不存在加减时,仅支持单算
        boolean containsPlus = builder.lastIndexOf(String.valueOf('+')) > 0;
        // These flags use > 0, so a sign at index 0 alone does not count: "-5" is checked with
        // REGEX_NUM, while "-5+3" is checked with REGEX_PART_MULTI.
        boolean containsSubtract = builder.lastIndexOf(String.valueOf('-')) > 0;

        // Pattern.matches requires the whole text to match. REGEX_PART_MULTI allows any number of
        // integer digits in the first operand but keeps the 7-digit, 2-decimal limit on the
        // second, so "12+3.456" fails on its third decimal.
        return Pattern.matches((containsPlus || containsSubtract ? REGEX_PART_MULTI : REGEX_NUM), builder);
    }

    /**
     * 检查当前金额数字是否已经超出最大长度:整数7位
     * 整数7位+小数2位验证方式
     */
    private boolean checkCalcAmountMaxLength(StringBuilder builder) {
        // Empty text is never too long.
        if (builder == null || builder.length() == 0) {
            return false;
        }

        char pre = Character.MIN_VALUE;
        int len = 0;
        // len ends as the length of the last run of digits: any non-digit resets it to 0, and the
        // next digit starts a new count because len == 0 then holds.
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9') {
                if (pre == Character.MIN_VALUE
                        || (pre >= '0' && pre <= '9') || len == 0) {
                    len++;
                }
            } else {
                len = 0;
            }
            pre = c;
        }

        // Only the trailing run is measured: "1234567.12" gives 2 and passes, while "100+12345678"
        // gives 8 and fails. Decimal places are limited by the regex, not here.
        return len > 7;
    }


    //////////调试////////////

    private String simpleTag() {
        return getClass().getSimpleName();
    }
}
