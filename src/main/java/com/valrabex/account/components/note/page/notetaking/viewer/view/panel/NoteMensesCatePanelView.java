/*
 * Builds a menses-entry panel entirely in code and switches among four full-size pages stacked in
 * one FrameLayout: a main page and three sub-pages named Liuliang, Tongjing and Xinqing. Each page
 * is created lazily the first time it is shown, then only shown or hidden afterwards. The
 * registered Listener decides through boolean returns whether a sub-page may open, and receives
 * the levels the user picks: the Liuliang and Tongjing pages report a 1–5 RatingBar value on
 * confirm, while the Xinqing page reports a tapped item's tag at once. Call setListener before
 * inflateContentView so the initial onMensesMainSwitch reaches the listener.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.resource.DrawableUtil;
import com.ex.sdk.android.utils.resource.ResUtil;
import com.ex.sdk.android.utils.view.TextViewUtil;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

import java.lang.reflect.Method;

/**
 * 记一笔->大姨妈类型Panel
 */
public class NoteMensesCatePanelView extends FrameLayout implements View.OnClickListener {

    /**
     * Page containers; each stays null until its inflate method runs, and a non-null value is what
     * tells that method the page already exists.
     */
    private LinearLayout mLlMainDiv;
    private LinearLayout mLlLiuliangDiv;
    private LinearLayout mLlTongjingDiv;
    private LinearLayout mLlXinqingDiv;

    /**
     * Only main-page children are kept as fields, because onClick tells them apart by reference
     * identity; sub-page children live as locals captured by their own click and rating listeners.
     */
    private TextView mTvMainSetting;
    private TextView mTvMainTip;
    private TextView mTvMainLiuliang;
    private TextView mTvMainTongjing;
    private TextView mTvMainXinqing;

    /**
     * May stay null; every use below checks it first, and without it no sub-page can open.
     */
    private Listener mLisn;

    /**
     * None of the constructors builds any children; the panel stays empty until inflateContentView
     * is called.
     */
    public NoteMensesCatePanelView(Context context) {
        super(context);
    }

    public NoteMensesCatePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteMensesCatePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public NoteMensesCatePanelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds nothing beyond the superclass, so a panel inflated from XML still needs
     * inflateContentView before it shows content.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setListener(Listener lisn) {
        mLisn = lisn;
    }

    /**
     * Entry point: builds the main page if it does not exist yet, shows it and notifies the
     * listener. Calling it again does not duplicate views because inflateMainViews returns early
     * once mLlMainDiv is set.
     */
    public void inflateContentView() {
        inflateMainViews();
        onMainViewSwitch();
    }

    @Override
    public void onClick(View v) {
        // A sub-page opens only when the listener exists and returns true, so the listener can
        // veto the switch; with no listener the ternary yields false and nothing changes.
        if (v == mTvMainLiuliang) {
            if (mLisn != null ? mLisn.onMensesLiuliangSwitch() : false) switchLiuliangView();
        } else if (v == mTvMainTongjing) {
            if (mLisn != null ? mLisn.onMensesTongjingSwitch() : false) switchTongjingView();
        } else if (v == mTvMainXinqing) {
            if (mLisn != null ? mLisn.onMensesXinqingSwitch() : false) switchXinqingView();
        } else if (v == mTvMainSetting) {
            // The settings button is forwarded unconditionally; the panel itself does not change
            // pages here.
            if (mLisn != null) mLisn.onMensesSettingViewClick(v);
        }
    }

    /**
     * Shared by inflateContentView and all three back buttons, so the listener hears
     * onMensesMainSwitch on every return to the main page, not only the first.
     */
    private void onMainViewSwitch() {
        switchMainView();
        if (mLisn != null) mLisn.onMensesMainSwitch();
    }

    /**
     * Assumes the main page was already built; the sub-page containers may still be null here if
     * they were never opened.
     */
    private void switchMainView() {
        ViewUtil.show(mLlMainDiv);
        ViewUtil.hide(mLlLiuliangDiv);
        ViewUtil.hide(mLlTongjingDiv);
        ViewUtil.hide(mLlXinqingDiv);
    }

    /**
     * Inflation must come before show so the container passed to ViewUtil.show is non-null; later
     * calls skip building and just swap visibility.
     */
    private void switchLiuliangView() {
        inflateLiuliangViews();
        ViewUtil.show(mLlLiuliangDiv);
        ViewUtil.hide(mLlMainDiv);
        ViewUtil.hide(mLlXinqingDiv);
        ViewUtil.hide(mLlTongjingDiv);
    }

    private void switchTongjingView() {
        inflateTongjingViews();
        ViewUtil.show(mLlTongjingDiv);
        ViewUtil.hide(mLlMainDiv);
        ViewUtil.hide(mLlLiuliangDiv);
        ViewUtil.hide(mLlXinqingDiv);
    }

    private void switchXinqingView() {
        inflateXinqingViews();
        ViewUtil.show(mLlXinqingDiv);
        ViewUtil.hide(mLlMainDiv);
        ViewUtil.hide(mLlLiuliangDiv);
        ViewUtil.hide(mLlTongjingDiv);
    }

    private void inflateMainViews() {
        if (mLlMainDiv != null) return;
        mLlMainDiv = new LinearLayout(getContext());
        mLlMainDiv.setOrientation(LinearLayout.VERTICAL);
        addView(mLlMainDiv, VglpUtil.getFllpMM());

        LinearLayout llMainTopDiv = new LinearLayout(getContext());
        llMainTopDiv.setOrientation(LinearLayout.HORIZONTAL);
        // Only the middle item gets 30dp on both sides; passing 0 to the outer two leaves their
        // margins untouched, since addCateView applies margins only when marginH is positive.
        mTvMainLiuliang = addCateView(llMainTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_liuliang_ic, "流量", 0);
        mTvMainLiuliang.setOnClickListener(this);
        mTvMainTongjing = addCateView(llMainTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_tongjing_ic, "痛经", DimensUtil.dip2px(getContext(), 30f));
        mTvMainTongjing.setOnClickListener(this);
        mTvMainXinqing = addCateView(llMainTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_xinqing_ic, "心情", 0);
        mTvMainXinqing.setOnClickListener(this);

        LinearLayout.LayoutParams llpTopDiv = VglpUtil.getLllpWW();
        llpTopDiv.topMargin = DimensUtil.dip2px(getContext(), 68f);
        llpTopDiv.gravity = Gravity.CENTER;
        mLlMainDiv.addView(llMainTopDiv, llpTopDiv);

        mTvMainTip = new NuanTextView(getContext());
        mTvMainTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        // ARGB colour: alpha 0x99 (153 of 255, about 60% opacity) over white.
        mTvMainTip.setTextColor(0x99FFFFFF);
        mTvMainTip.setText("经期记录有问题？");
        LinearLayout.LayoutParams llpTip = VglpUtil.getLllpWW();
        llpTip.topMargin = DimensUtil.dip2px(getContext(), 28f);
        llpTip.gravity = Gravity.CENTER;
        mLlMainDiv.addView(mTvMainTip, llpTip);

        mTvMainSetting = new NuanTextView(getContext());
        mTvMainSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mTvMainSetting.setTextColor(Color.WHITE);
        mTvMainSetting.setGravity(Gravity.CENTER);
        mTvMainSetting.setText("去修改我的经期");
        // Background is built from a 17dp value and an opaque colour; 17dp is half of the 34dp
        // button height set below.
        mTvMainSetting.setBackground(DrawableUtil.getRectDrawable(DimensUtil.dip2px(getContext(), 17f), 0xFFFF625A));
        mTvMainSetting.setOnClickListener(this);
        LinearLayout.LayoutParams llpSetting = VglpUtil.getLllpWW();
        llpSetting.width = DimensUtil.dip2px(getContext(), 144f);
        llpSetting.height = DimensUtil.dip2px(getContext(), 34f);
        llpSetting.topMargin = DimensUtil.dip2px(getContext(), 8f);
        llpSetting.gravity = Gravity.CENTER;
        mLlMainDiv.addView(mTvMainSetting, llpSetting);
    }

    /**
     * Page layout: a title bar with a 40x40dp back icon on the left and a confirm text on the
     * right, then 40dp lower a row padded 20dp each side holding a label at the left, the current
     * level text at the right and a five-star RatingBar centred between them.
     */
    private void inflateLiuliangViews() {
        if (mLlLiuliangDiv != null) return;
        mLlLiuliangDiv = new LinearLayout(getContext());
        mLlLiuliangDiv.setOrientation(LinearLayout.VERTICAL);
        addView(mLlLiuliangDiv, VglpUtil.getFllpMM());

        FrameLayout flTitleDiv = new FrameLayout(getContext());
        mLlLiuliangDiv.addView(flTitleDiv, VglpUtil.getLllpMW());

        ImageView ivTitleBackDiv = new ImageView(getContext());
        ivTitleBackDiv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivTitleBackDiv.setImageResource(R.drawable.note_page_notetaking_panel_menses_back_ic);
        // Back returns to the main page without reporting anything, so an unconfirmed rating is
        // not sent to the listener.
        ivTitleBackDiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLiuliangTitleBackViewClick(v);
            }
        });
        FrameLayout.LayoutParams flpBackDiv = VglpUtil.getFllpWW();
        flpBackDiv.width = DimensUtil.dip2px(getContext(), 40f);
        flpBackDiv.height = flpBackDiv.width;
        flpBackDiv.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        flTitleDiv.addView(ivTitleBackDiv, flpBackDiv);

        TextView tvTitleConfirm = new NuanTextView(getContext());
        tvTitleConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tvTitleConfirm.setTextColor(Color.WHITE);
        tvTitleConfirm.setText("确定");
        tvTitleConfirm.setGravity(Gravity.CENTER);
        tvTitleConfirm.setPadding(
                DimensUtil.dip2px(getContext(), 12f),
                0,
                DimensUtil.dip2px(getContext(), 12f),
                0);
        // Confirm reads the level from this view's tag, which the rating listener keeps up to
        // date.
        tvTitleConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLiuliangConfirmViewClick(v);
            }
        });
        FrameLayout.LayoutParams flpTitleConfirm = VglpUtil.getFllpWW();
        flpTitleConfirm.height = DimensUtil.dip2px(getContext(), 40f);
        flpTitleConfirm.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        flTitleDiv.addView(tvTitleConfirm, flpTitleConfirm);

        FrameLayout flLevelDiv = new FrameLayout(getContext());
        flLevelDiv.setPadding(DimensUtil.dip2px(getContext(), 20f),
                0,
                DimensUtil.dip2px(getContext(), 20f),
                0);
        LinearLayout.LayoutParams llpLevelDiv = VglpUtil.getLllpMW();
        llpLevelDiv.topMargin = DimensUtil.dip2px(getContext(), 40f);
        mLlLiuliangDiv.addView(flLevelDiv, llpLevelDiv);

        TextView tvLevelName = new NuanTextView(getContext());
        tvLevelName.setText("流量");
        tvLevelName.setTextColor(0x99FFFFFF);
        FrameLayout.LayoutParams flpLevelName = VglpUtil.getFllpWW();
        flpLevelName.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        flLevelDiv.addView(tvLevelName, flpLevelName);

        TextView tvRatingLevel = new NuanTextView(getContext());
        tvRatingLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        tvRatingLevel.setText("正常");
        tvRatingLevel.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams flpRatingLevel = VglpUtil.getFllpWW();
        flpRatingLevel.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        flLevelDiv.addView(tvRatingLevel, flpRatingLevel);

        // Each star is meant to be a 28dp square; the same value sets the bar's minimum size and
        // its layout height.
        int ratingWH = DimensUtil.dip2px(getContext(), 28f);
        RatingBar rbLiuliang = new RatingBar(getContext());
        rbLiuliang.setStepSize(1);
        rbLiuliang.setNumStars(5);
        rbLiuliang.setMax(5);
        rbLiuliang.setIndeterminate(false);
        setRatingBarProgressDrawable(rbLiuliang, R.drawable.note_page_notetaking_panel_menses_liuliang_rating_layer);
        rbLiuliang.setMinimumWidth(ratingWH);
        rbLiuliang.setMinimumHeight(ratingWH);
        // The listener captures the confirm and level-text views, so the rating, the tag and the
        // displayed level stay in step without extra fields.
        rbLiuliang.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                onLiuliangRatingChanged(tvTitleConfirm, tvRatingLevel, rating);
            }
        });
        // Set after the listener is attached because RatingBar also notifies on programmatic
        // changes: this fires onLiuliangRatingChanged with 3, which seeds the confirm tag to 3 and
        // the level text. Moving it above the listener would leave the tag null for the first
        // confirm.
        rbLiuliang.setRating(3);
        FrameLayout.LayoutParams flpRating = VglpUtil.getFllpWW();
        flpRating.height = ratingWH;
        // Width is five star heights; for example, if dip2px turns 28dp into 56px, the bar is
        // 280px wide.
        flpRating.width = flpRating.height * 5;
        flpRating.gravity = Gravity.CENTER;
        flLevelDiv.addView(rbLiuliang, flpRating);
    }

    private void onLiuliangTitleBackViewClick(View v) {
        onMainViewSwitch();
    }

    /**
     * Casts the tag straight to int, relying on the tag that setRating(3) placed during inflation.
     */
    private void onLiuliangConfirmViewClick(View v) {
        if (mLisn != null) mLisn.onMensesLiuliangLevelSelected((int) v.getTag());
    }

    /**
     * Tag and text update together. Example: a rating of 4.0 truncates to 4, the tag becomes 4 and
     * the text comes from case 4; a rating of 0 maps to the default text, the same one level 3
     * shows.
     */
    private void onLiuliangRatingChanged(TextView tvTitleConfirm, TextView tvRatingLevel, float rating) {
        int level = (int) rating;
        tvTitleConfirm.setTag(level);
        tvRatingLevel.setText(getLiuliangLevelText(level));
    }

    /**
     * Same structure as the Liuliang page, with its own drawable, label, level texts and
     * callbacks.
     */
    private void inflateTongjingViews() {
        if (mLlTongjingDiv != null) return;
        mLlTongjingDiv = new LinearLayout(getContext());
        mLlTongjingDiv.setOrientation(LinearLayout.VERTICAL);
        addView(mLlTongjingDiv, VglpUtil.getFllpMM());

        FrameLayout flTitleDiv = new FrameLayout(getContext());
        mLlTongjingDiv.addView(flTitleDiv, VglpUtil.getLllpMW());

        ImageView ivTitleBackDiv = new ImageView(getContext());
        ivTitleBackDiv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivTitleBackDiv.setImageResource(R.drawable.note_page_notetaking_panel_menses_back_ic);
        ivTitleBackDiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTongjingTitleBackViewClick(v);
            }
        });
        FrameLayout.LayoutParams flpBackDiv = VglpUtil.getFllpWW();
        flpBackDiv.width = DimensUtil.dip2px(getContext(), 40f);
        flpBackDiv.height = flpBackDiv.width;
        flpBackDiv.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        flTitleDiv.addView(ivTitleBackDiv, flpBackDiv);

        TextView tvTitleConfirm = new NuanTextView(getContext());
        tvTitleConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        tvTitleConfirm.setTextColor(Color.WHITE);
        tvTitleConfirm.setText("确定");
        tvTitleConfirm.setGravity(Gravity.CENTER);
        tvTitleConfirm.setPadding(
                DimensUtil.dip2px(getContext(), 12f),
                0,
                DimensUtil.dip2px(getContext(), 12f),
                0);
        tvTitleConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTongjingConfirmViewClick(v);
            }
        });
        FrameLayout.LayoutParams flpTitleConfirm = VglpUtil.getFllpWW();
        flpTitleConfirm.height = DimensUtil.dip2px(getContext(), 40f);
        flpTitleConfirm.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        flTitleDiv.addView(tvTitleConfirm, flpTitleConfirm);

        FrameLayout flLevelDiv = new FrameLayout(getContext());
        flLevelDiv.setPadding(DimensUtil.dip2px(getContext(), 20f),
                0,
                DimensUtil.dip2px(getContext(), 20f),
                0);
        LinearLayout.LayoutParams llpLevelDiv = VglpUtil.getLllpMW();
        llpLevelDiv.topMargin = DimensUtil.dip2px(getContext(), 40f);
        mLlTongjingDiv.addView(flLevelDiv, llpLevelDiv);

        TextView tvLevelName = new NuanTextView(getContext());
        tvLevelName.setText("痛经");
        tvLevelName.setTextColor(0x99FFFFFF);
        FrameLayout.LayoutParams flpLevelName = VglpUtil.getFllpWW();
        flpLevelName.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        flLevelDiv.addView(tvLevelName, flpLevelName);

        TextView tvRatingLevel = new NuanTextView(getContext());
        tvRatingLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        tvRatingLevel.setText("正常");
        tvRatingLevel.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams flpRatingLevel = VglpUtil.getFllpWW();
        flpRatingLevel.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        flLevelDiv.addView(tvRatingLevel, flpRatingLevel);

        int ratingWH = DimensUtil.dip2px(getContext(), 28f);
        RatingBar rbTongjing = new RatingBar(getContext());
        rbTongjing.setStepSize(1);
        rbTongjing.setNumStars(5);
        rbTongjing.setMax(5);
        rbTongjing.setIndeterminate(false);
        setRatingBarProgressDrawable(rbTongjing, R.drawable.note_page_notetaking_panel_menses_tongjing_rating_layer);
        rbTongjing.setMinimumWidth(ratingWH);
        rbTongjing.setMinimumHeight(ratingWH);
        rbTongjing.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                onTongjingRatingChanged(tvTitleConfirm, tvRatingLevel, rating);
            }
        });
        // Seeds the confirm tag with 3 and sets the level text through the listener attached just
        // above.
        rbTongjing.setRating(3);
        FrameLayout.LayoutParams flpRating = VglpUtil.getFllpWW();
        flpRating.height = ratingWH;
        flpRating.width = flpRating.height * 5;
        flpRating.gravity = Gravity.CENTER;
        flLevelDiv.addView(rbTongjing, flpRating);
    }

    private void onTongjingTitleBackViewClick(View v) {
        onMainViewSwitch();
    }

    private void onTongjingConfirmViewClick(View v) {
        // Reports only when the tag holds an Integer and a listener exists; otherwise the tap does
        // nothing.
        if (v.getTag() instanceof Integer && mLisn != null) {
            mLisn.onMensesTongjingLevelSelected((int) v.getTag());
        }
    }

    /**
     * Same mapping as the Liuliang handler, but the texts come from getTongjingLevelText.
     */
    private void onTongjingRatingChanged(TextView tvTitleConfirm, TextView tvRatingLevel, float rating) {
        int level = (int) rating;
        tvTitleConfirm.setTag(level);
        tvRatingLevel.setText(getTongjingLevelText(level));
    }

    /**
     * Applies a star drawable so it repeats per star. From API 21 the public
     * setProgressDrawableTiled is used; below that the hidden ProgressBar tileify method is called
     * through reflection on this RatingBar.
     */
    private void setRatingBarProgressDrawable(RatingBar ratingBar, int drawableId) {
        Drawable rateProgress = ResUtil.getDrawable(getContext(), drawableId);
        //api 21以下没有setProgressDrawableTiled，通过反射调用ProgressBar的tileify
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The argument false is passed as tileify's boolean parameter, matching the (Drawable,
            // boolean) signature looked up in getMethod.
            Drawable trackDrawable = getMethod("tileify", ratingBar, new Object[]{rateProgress, false});
            ratingBar.setProgressDrawable(trackDrawable);
        } else {
            ratingBar.setProgressDrawableTiled(ResUtil.getDrawable(getContext(), drawableId));
        }
    }

    /**
     * Always looks the method up on ProgressBar with parameter types (Drawable, boolean), whatever
     * methodName is, and invokes it on object. Any Throwable from lookup, access or invocation is
     * swallowed and null is returned.
     */
    private static Drawable getMethod(String methodName, Object object, Object[] parameterList) {
        Drawable result = null;
        try {
            Method methodGetValue = ProgressBar.class.getDeclaredMethod(methodName, Drawable.class, boolean.class);
            // Needed because the method is not public; without it invoke would throw and the
            // result would be null.
            methodGetValue.setAccessible(true);
            result = (Drawable) methodGetValue.invoke(object, parameterList);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Unlike the other sub-pages there is no title bar or confirm: a 40x40dp back icon sits alone
     * at the top, followed 28dp below by a centred row of five tappable items tagged 1 to 5.
     */
    private void inflateXinqingViews() {
        if (mLlXinqingDiv != null) return;
        mLlXinqingDiv = new LinearLayout(getContext());
        mLlXinqingDiv.setOrientation(LinearLayout.VERTICAL);
        addView(mLlXinqingDiv, VglpUtil.getFllpMM());

        // Applied to both sides of every item, so neighbouring items end up 24dp apart.
        int cateMarginH = DimensUtil.dip2px(getContext(), 12f);

        ImageView ivTitleBackDiv = new ImageView(getContext());
        ivTitleBackDiv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivTitleBackDiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onXinqingTitleBackViewClick(v);
            }
        });
        ivTitleBackDiv.setImageResource(R.drawable.note_page_notetaking_panel_menses_back_ic);
        LinearLayout.LayoutParams llpBackDiv = VglpUtil.getLllpWW();
        llpBackDiv.width = DimensUtil.dip2px(getContext(), 40f);
        llpBackDiv.height = llpBackDiv.width;
        mLlXinqingDiv.addView(ivTitleBackDiv, llpBackDiv);

        LinearLayout llTopDiv = new LinearLayout(getContext());
        llTopDiv.setOrientation(LinearLayout.HORIZONTAL);
        // Each tag is the level reported to the listener; the shared click listener reads it, so
        // tags and order must stay in step.
        TextView tvCateOne = addCateView(llTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_xinqing_l1_ic, "开心", cateMarginH);
        tvCateOne.setTag(1);
        // The field is assigned in an instance initializer, which runs before the constructor
        // body, so it is non-null here even though it is declared later in the class.
        tvCateOne.setOnClickListener(mXinqingLevleClickListener);
        TextView tvCateTwo = addCateView(llTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_xinqing_l2_ic, "一般", cateMarginH);
        tvCateTwo.setTag(2);
        tvCateTwo.setOnClickListener(mXinqingLevleClickListener);
        TextView tvCateThree = addCateView(llTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_xinqing_l3_ic, "情绪波动", cateMarginH);
        tvCateThree.setTag(3);
        tvCateThree.setOnClickListener(mXinqingLevleClickListener);
        TextView tvCateFour = addCateView(llTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_xinqing_l4_ic, "不开心", cateMarginH);
        tvCateFour.setTag(4);
        tvCateFour.setOnClickListener(mXinqingLevleClickListener);
        TextView tvCateFive = addCateView(llTopDiv,
                R.drawable.note_page_notetaking_panel_menses_cate_xinqing_l5_ic, "生气", cateMarginH);
        tvCateFive.setTag(5);
        tvCateFive.setOnClickListener(mXinqingLevleClickListener);
        LinearLayout.LayoutParams llpTopDiv = VglpUtil.getLllpWW();
        llpTopDiv.topMargin = DimensUtil.dip2px(getContext(), 28f);
        llpTopDiv.gravity = Gravity.CENTER;
        mLlXinqingDiv.addView(llTopDiv, llpTopDiv);
    }

    private void onXinqingTitleBackViewClick(View v) {
        onMainViewSwitch();
    }

    /**
     * Builds one icon-over-text item: 12dp text at 60% white, 8dp between icon and text,
     * drawableId attached through TextViewUtil.setTopDrawable, then added to llContent with
     * wrap-content size. Returns the new view so callers can tag it or add click listeners.
     */
    private TextView addCateView(LinearLayout llContent, int drawableId, String name, int marginH) {
        TextView tvCate = new NuanTextView(llContent.getContext());
        tvCate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tvCate.setTextColor(0x99FFFFFF);
        tvCate.setText(name);
        tvCate.setGravity(Gravity.CENTER);
        tvCate.setCompoundDrawablePadding(DimensUtil.dip2px(llContent.getContext(), 8f));
        TextViewUtil.setTopDrawable(tvCate, drawableId);
        LinearLayout.LayoutParams llpCate = VglpUtil.getLllpWW();
        // Zero or negative marginH leaves the default layout-param margins.
        if (marginH > 0) {
            llpCate.leftMargin = marginH;
            llpCate.rightMargin = marginH;
        }
        llContent.addView(tvCate, llpCate);
        return tvCate;
    }

    /**
     * Maps a 1–5 level to display text; any value not in 1, 2, 4 or 5, including 3 and 0, falls
     * through to the shared default.
     */
    private String getLiuliangLevelText(int level) {
        switch (level) {
            case 1:
                return "很少";
            case 2:
                return "偏少";
            // Case 3 breaks out on purpose, so it uses the default returned after the switch.
            case 3:
                break;
            case 4:
                return "偏多";
            case 5:
                return "很多";
        }
        return "正常";
    }

    /**
     * Same shape as getLiuliangLevelText: levels 1, 2, 4 and 5 have their own text, and everything
     * else, including 3, returns the default.
     */
    private String getTongjingLevelText(int level) {
        switch (level) {
            case 1:
                return "不痛";
            case 2:
                return "微痛";
            case 3:
                break;
            case 4:
                return "非常痛";
            case 5:
                return "痛死了";
        }
        return "很痛";
    }

    /**
     * Callbacks from the panel; the three boolean methods act as gates for opening sub-pages, and
     * the level methods carry values from 1 to 5 in normal use.
     */
    public interface Listener {
        /**
         * Called on every return to the main page, including the first one from
         * inflateContentView.
         */
        void onMensesMainSwitch();

        /**
         * Returning true lets the Liuliang page open; false keeps the main page shown.
         */
        boolean onMensesLiuliangSwitch();

        boolean onMensesTongjingSwitch();

        boolean onMensesXinqingSwitch();

        /**
         * Receives the tapped settings button itself.
         */
        void onMensesSettingViewClick(View v);

        /**
         * Called on confirm with the current rating, truncated to int and starting at 3.
         */
        void onMensesLiuliangLevelSelected(int level);

        void onMensesTongjingLevelSelected(int level);

        /**
         * Called as soon as a Xinqing item is tapped, with that item's tag from 1 to 5; no confirm
         * step is involved.
         */
        void onMensesXinqingLevelSelected(int level);

    }

    /**
     * Shared by all five Xinqing items; it never changes pages, so after a pick the Xinqing page
     * stays visible until the back icon is used.
     */
    private OnClickListener mXinqingLevleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores views without an Integer tag and does nothing when no listener is set.
            if (v.getTag() instanceof Integer && mLisn != null) {
                mLisn.onMensesXinqingLevelSelected((int) v.getTag());
            }
        }
    };
}
