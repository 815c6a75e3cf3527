/*
 * Three NumberPickers in one row, for year, month and day. init(calendar) sets the wheels from a
 * copy of the given date. Any wheel change rebuilds the date from all three wheels on a copy of
 * mCalendar, narrows the day wheel to the month's length, stores the result and reports a separate
 * copy to the listener. Until init is called the wheels show their minimum values while mCalendar
 * holds the current time.
 */
package com.valrabex.account.components.core.widget.view.calendar.gregorianLunar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date picker of three wheels (year, month, day) on the Gregorian calendar. The day wheel follows the
 * length of the picked month; every change reports the picked date through OnDateChangedListener.
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Bounds of the year wheel.
     */
    private static final int YEAR_MIN = 1901;
    private static final int YEAR_MAX = 2100;

    public interface OnDateChangedListener {

        void onDateChanged(CalendarData calendarData);
    }

    public static class CalendarData {

        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPicker mNpYear;
    private final NumberPicker mNpMonth;
    private final NumberPicker mNpDay;
    private Calendar mCalendar = Calendar.getInstance();
    private OnDateChangedListener mLisn;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mNpYear = addPicker(YEAR_MIN, YEAR_MAX);
        mNpMonth = addPicker(1, 12);
        // Allows 1 to 31 until init or a change narrows it to the month's real length.
        mNpDay = addPicker(1, 31);
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps the picker's text field from taking focus, so tapping a wheel does not start text
        // entry.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 gives the three wheels equal widths.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the date of calendar; the picked dates keep its time of day and time zone.
     */
    public void init(Calendar calendar) {
        // Copied so later changes never alter the caller's Calendar.
        mCalendar = (Calendar) calendar.clone();
        mNpYear.setValue(mCalendar.get(Calendar.YEAR));
        mNpMonth.setValue(mCalendar.get(Calendar.MONTH) + 1);
        // The maximum is set before the value, so a day such as 31 is only offered when the month
        // has it.
        mNpDay.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mNpDay.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setNumberPickerDayVisibility(int visibility) {
        mNpDay.setVisibility(visibility);
    }

    public void setOnDateChangedListener(OnDateChangedListener lisn) {
        mLisn = lisn;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar calendar = (Calendar) mCalendar.clone();
        // Day 1 first: with day 31 kept, moving to February would make the lenient Calendar roll
        // over into March, and getActualMaximum would then measure the wrong month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mNpYear.getValue());
        calendar.set(Calendar.MONTH, mNpMonth.getValue() - 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mNpDay.setMaxValue(maxDay);
        // Example: from 31 March, picking February 2023 gives maxDay 28 and day min(31, 28) = 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(mNpDay.getValue(), maxDay));
        mCalendar = calendar;
        if (mLisn != null) {
            // The listener gets a copy, so changing it cannot alter mCalendar.
            mLisn.onDateChanged(new CalendarData((Calendar) calendar.clone()));
        }
    }
}
