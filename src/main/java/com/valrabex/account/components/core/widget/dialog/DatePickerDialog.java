/*
 * Shows a full-width date picker anchored to the bottom of the screen and reports the chosen date
 * when the user confirms. A caller sets the starting date and whether the day column is shown
 * through setInitCalendar. That call must come before initContent reads both fields, because later
 * calls never reach a picker that is already built. The picker's change callback keeps overwriting
 * mCalendar. Confirm dismisses the dialog and passes that calendar to the listener, while cancel
 * only dismisses.
 */
package com.valrabex.account.components.core.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.app.dialog.NuanBaseDialog;
import com.valrabex.account.components.core.widget.view.calendar.gregorianLunar.view.GregorianLunarCalendarView;

import java.util.Calendar;

public class DatePickerDialog extends NuanBaseDialog {

    public interface Listener {

        public void onDatePickerDialogSelected(Calendar calendar);
    }

    private Calendar mCalendar;
    /**
     * Defaults to true, so the day column is shown unless setInitCalendar passes false.
     */
    private boolean mShowDateOfMonth = true;
    private GregorianLunarCalendarView mGclvPicker;
    private Listener mLisn;

    public DatePickerDialog(Context context) {
        super(context, R.style.Core_Dialog_Theme_Push);
    }

    @Override
    protected void onCreateInitWindow() {
        super.onCreateInitWindow();

        setWindowGravity(Gravity.BOTTOM);
        setWindowHorizontalMatchParent();
    }

    @Override
    protected void onCreateInitContent() {
        setContentView(R.layout.core_dialog_date_picker);

        initTitle();
        initContent();

    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(TextUtil.filterNull("选择日期"));
        ((TextView) findViewById(R.id.tvConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs. With no listener set, confirm
                // simply closes the dialog.
                dismiss();

                if (mLisn != null) {
                    // mCalendar holds the date last shown by the picker.
                    mLisn.onDatePickerDialogSelected(mCalendar);
                }
            }
        });
    }

    private void initContent() {
        mGclvPicker = (GregorianLunarCalendarView) findViewById(R.id.glcvPicker);

        // Only hides the day column and never shows it again, so this value is read just once,
        // when the content is built.
        if (!mShowDateOfMonth) {
            mGclvPicker.setNumberPickerDayVisibility(View.GONE);
        }

        // A null mCalendar starts the picker at the current time, which is kept as mCalendar.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        // The picker is seeded before the change listener is attached, so this initial value does
        // not pass through onDateChanged.
        mGclvPicker.init(mCalendar);

        mGclvPicker.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                // A null calendarData is ignored, so the previously held date stays as the one
                // reported on confirm.
                if (calendarData != null) {
                    mCalendar = calendarData.getCalendar();
                }
            }
        });
    }

    /**
     * The calendar may be null, and then initContent falls back to the current time.
     */
    public void setInitCalendar(Calendar calendar, boolean showDateOfMonth) {
        this.mCalendar = calendar;
        this.mShowDateOfMonth = showDateOfMonth;
    }

    public void setListener(Listener lisn) {
        mLisn = lisn;
    }
}
