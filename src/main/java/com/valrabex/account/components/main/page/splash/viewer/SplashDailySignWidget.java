/*
 * Fills and fades in a splash-page section for a daily sign: a star-name and day-count headline, a
 * square photo as wide as the screen, a day and month/year date block, and a note message. At
 * construction the views are looked up, the photo and a spacer view are sized, the calendar block
 * gets a shadow, and the whole content view is hidden. showByAnimation then fills the views from a
 * DailySign through invalidate. Only if that returns true does it show the content and fade its
 * alpha from 0 to 1, so a null DailySign keeps the section hidden.
 */
package com.valrabex.account.components.main.page.splash.viewer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.android.widget.controller.base.ViewPartWidget;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.device.DisplayUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.sxu.shadowdrawable.ShadowDrawable;

/**
 * Describe: 启动页，结伴日数段控制器
 */
public class SplashDailySignWidget extends ViewPartWidget {

    /**
     * Shows two lines, the "和…在一起的" name line and the "第…天" day line, and keeps its previous text
     * when either value is empty.
     */
    private TextView mTvWidthDays;

    private FrescoImageView mFivPic;
    private TextView mTvDateDay;
    private TextView mTvDateYearMonth;
    private TextView mTvSignDesc;

    public SplashDailySignWidget(Activity _activity, View _contentView) {
        super(_activity, _contentView);
    }

    @Override
    protected void onConstructorInitView(Activity _activity, View _contentView, Object... _initParams) {
        initWithDaysView(_contentView);

        initDaySignPicView(_contentView);

        initDaySignDateDescViews(_contentView);

        // Hidden from the start so nothing appears until showByAnimation gets non-null data.
        ViewUtil.hide(_contentView);
    }

    /**
     * 结伴天数段
     */
    private void initWithDaysView(View _contentView) {
        mTvWidthDays = (TextView) _contentView.findViewById(R.id.tvWidthDays);
    }

    /**
     * 照片段
     */
    private void initDaySignPicView(View _contentView) {
        mFivPic = (FrescoImageView) _contentView.findViewById(R.id.fivPic);
        ViewGroup.LayoutParams lp = mFivPic.getLayoutParams();
        // The photo is made square at screen width; for example, a 1080 px screen gives a 1080 x
        // 1080 photo.
        lp.width = DisplayUtil.getScreenWidth(_contentView.getContext());
        lp.height = lp.width;

        View vGravity = _contentView.findViewById(R.id.vGravity);
        vGravity.getLayoutParams().width = lp.width;
        // The spacer matches the photo width and is 39 dp taller; at a density of 3 that is 1080 +
        // 117 = 1197 px.
        vGravity.getLayoutParams().height = lp.height + DimensUtil.dip2px(_contentView.getContext(), 39);
    }

    /**
     * 日期文案段
     */
    private void initDaySignDateDescViews(View _contentView) {
        // Puts a white shadowed background on the calendar block, with each size converted from dp
        // to pixels for this activity.
        ShadowDrawable.setShadowDrawable((FrameLayout) _contentView.findViewById(R.id.flCalendarDiv), Color.WHITE,
                DimensUtil.dip2px(getActivity(), 2), 0x147A7C99, DimensUtil.dip2px(getActivity(), 2), 0,
                DimensUtil.dip2px(getActivity(), 3));

        mTvDateDay = (TextView) _contentView.findViewById(R.id.tvDateDay);
        mTvDateYearMonth = (TextView) _contentView.findViewById(R.id.tvDateYearMonth);
        mTvSignDesc = (TextView) _contentView.findViewById(R.id.tvSignDesc);
    }

    /**
     * 以动画方式显示->渐变显示
     */
    public void showByAnimation(DailySign _dailySign) {
        // Stops before any show or animation when the data was null; invalidate has already hidden
        // the view.
        if (!invalidate(_dailySign))
            return;

        ViewUtil.show(getContentView());

        // Over 500 ms the animator emits floats from 0 to 1, and each update copies the value into
        // the content view's alpha.
        ValueAnimator _animator = new ValueAnimator();
        _animator.setDuration(500);
        _animator.setFloatValues(0, 1);
        _animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator _valueAnimator) {
                getContentView().setAlpha((Float) _valueAnimator.getAnimatedValue());
            }
        });
        _animator.start();
    }


    /**
     * 数据验证
     */
    private boolean invalidate(DailySign _dailySign) {
        // Null data hides the section and returns false; any non-null data returns true, even when
        // its fields are empty.
        if (_dailySign == null) {
            ViewUtil.hide(getContentView());
            return false;
        }

        String _starName = _dailySign.getStarName();
        String _days = _dailySign.getDays();
        // The headline is written only when both the star name and the day count are non-empty.
        if (!TextUtil.isEmpty(_starName) && !TextUtil.isEmpty(_days)) {
            _starName = TextUtil.filterNull(_dailySign.getStarName());
            // Names longer than five characters are cut to five plus "...", so "ABCDEFG" becomes
            // "ABCDE..." while a five-character name stays as it is.
            _starName = _starName.length() > 5 ? String.format("%s...", _starName.substring(0, 5)) : _starName;
            mTvWidthDays.setText(String.format("和%s在一起的", _starName));
            mTvWidthDays.append("\n");
            mTvWidthDays.append(String.format("第%s天", _dailySign.getDays()));
        }

        mFivPic.setImageUriByLp(_dailySign.getNoteImage());

        // getTime is multiplied by 1000 to turn seconds into milliseconds; the long literal makes
        // the product a long before formatting.
        mTvDateDay.setText(CalendarUtil.format(_dailySign.getTime() * 1000L, "dd"));
        mTvDateYearMonth.setText(CalendarUtil.format(_dailySign.getTime() * 1000L, "MM月，yyyy"));

        mTvSignDesc.setText(_dailySign.getNoteMessage());

        return true;
    }
}
