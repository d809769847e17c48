/*
 * Each year change resets the month range and then the day range, and each month change resets the
 * day range. This order matters because a month's days depend on the year, and the month's bounds
 * depend on mMin and mMax. Cancel only dismisses. Sure builds a Calendar from the three wheel
 * values before dismissing, so the wheels are read while the dialog is still open.
 */
package com.raltedex.live.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetDialogListener;
import com.raltedex.live.R;

import java.util.Calendar;

/**
 * A date picker shown from the bottom: year, month and day wheels limited to the range the
 * Builder sets. Sure reports the chosen day (local midnight, in milliseconds) to the callback.
 */
public class LiveTimePickerDialog extends LiveBaseDialog implements View.OnClickListener
{
    /**
     * Kept for the dialog's whole life: setRange reads mCyclic from it on every range change, and
     * onClick reads the callback.
     */
    private Builder mBuilder;
    /**
     * Only the YEAR, MONTH and DAY_OF_MONTH fields of these two are read, so the time of day of
     * the Builder's min and max never narrows a wheel.
     */
    private Calendar mMin;
    private Calendar mMax;

    /**
     * onClick tells the two buttons apart by comparing the clicked view with these references.
     */
    private TextView tv_picker_cancel;
    private TextView tv_picker_sure;
    private NumberPicker np_picker_year;
    /**
     * Shows months as 1 to 12, while Calendar.MONTH counts from 0, so every read or write adds or
     * subtracts 1.
     */
    private NumberPicker np_picker_month;
    private NumberPicker np_picker_day;

    /**
     * Private, so a dialog is only made through Builder.build, which passes itself.
     */
    private LiveTimePickerDialog(Activity activity, Builder builder)
    {
        super(activity);
        mBuilder = builder;
        init();
    }

    private void init()
    {
        // The findViewById calls below need the layout set first.
        setContentView(R.layout.dialog_live_time_picker);
        paddings(0);

        tv_picker_cancel = (TextView) findViewById(R.id.tv_picker_cancel);
        tv_picker_sure = (TextView) findViewById(R.id.tv_picker_sure);
        TextView tv_picker_title = (TextView) findViewById(R.id.tv_picker_title);
        TextView tv_picker_year = (TextView) findViewById(R.id.tv_picker_year);
        TextView tv_picker_month = (TextView) findViewById(R.id.tv_picker_month);
        TextView tv_picker_day = (TextView) findViewById(R.id.tv_picker_day);
        np_picker_year = (NumberPicker) findViewById(R.id.np_picker_year);
        np_picker_month = (NumberPicker) findViewById(R.id.np_picker_month);
        np_picker_day = (NumberPicker) findViewById(R.id.np_picker_day);

        // Builder texts that were never set are null, which a TextView shows as empty text.
        tv_picker_title.setText(mBuilder.mTitle);
        tv_picker_cancel.setText(mBuilder.mCancel);
        tv_picker_sure.setText(mBuilder.mSure);
        tv_picker_year.setText(mBuilder.mYearText);
        tv_picker_month.setText(mBuilder.mMonthText);
        tv_picker_day.setText(mBuilder.mDayText);

        // Colours that were never set stay 0, which is fully transparent, so unset colours make
        // these texts invisible.
        tv_picker_cancel.setTextColor(mBuilder.mThemeColor);
        tv_picker_sure.setTextColor(mBuilder.mThemeColor);
        tv_picker_year.setTextColor(mBuilder.mWheelItemTextNormalColor);
        tv_picker_month.setTextColor(mBuilder.mWheelItemTextNormalColor);
        tv_picker_day.setTextColor(mBuilder.mWheelItemTextNormalColor);
        // NumberPicker.setTextColor exists only from API level 29. Older devices keep the theme's
        // colour for the wheel values.
        if (Build.VERSION.SDK_INT >= 29)
        {
            np_picker_year.setTextColor(mBuilder.mWheelItemTextSelectorColor);
            np_picker_month.setTextColor(mBuilder.mWheelItemTextSelectorColor);
            np_picker_day.setTextColor(mBuilder.mWheelItemTextSelectorColor);
        }

        tv_picker_cancel.setOnClickListener(this);
        tv_picker_sure.setOnClickListener(this);

        // A min left unset is 0, the epoch in UTC; in a time zone behind UTC it falls on 31
        // December 1969 local time.
        mMin = toCalendar(mBuilder.mMinMillseconds);
        mMax = toCalendar(mBuilder.mMaxMillseconds);
        // Clamps the start time into the range. For example, with min 100, max 200 and current
        // 250, min(200, 250) gives 200 and max(100, 200) gives 200.
        long current = Math.max(mBuilder.mMinMillseconds, Math.min(mBuilder.mMaxMillseconds, mBuilder.mCurrentMillseconds));
        Calendar calendarCurrent = toCalendar(current);

        // Each range is set before its value, and each wheel is filled before the one below it,
        // because the month and day bounds are read from the wheels above.
        np_picker_year.setMinValue(mMin.get(Calendar.YEAR));
        np_picker_year.setMaxValue(mMax.get(Calendar.YEAR));
        np_picker_year.setWrapSelectorWheel(mBuilder.mCyclic);
        np_picker_year.setValue(calendarCurrent.get(Calendar.YEAR));
        updateMonthRange();
        // Calendar.MONTH is 0-based: March is 2, so the wheel gets 3.
        np_picker_month.setValue(calendarCurrent.get(Calendar.MONTH) + 1);
        updateDayRange();
        np_picker_day.setValue(calendarCurrent.get(Calendar.DAY_OF_MONTH));

        // These listeners keep the ranges in step when the user scrolls. A year change must reset
        // the months first, because updateDayRange reads the month wheel.
        np_picker_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                updateMonthRange();
                updateDayRange();
            }
        });
        np_picker_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                updateDayRange();
            }
        });
    }

    /**
     * Uses the default time zone, so the same millis can map to different days on different
     * devices.
     */
    private static Calendar toCalendar(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Months of the chosen year that lie in the range.
     */
    private void updateMonthRange()
    {
        // For example, with min 15 March 2020 and max 10 August 2023, year 2020 allows months 3 to
        // 12, 2021 allows 1 to 12, and 2023 allows 1 to 8.
        int year = np_picker_year.getValue();
        int minMonth = year == mMin.get(Calendar.YEAR) ? mMin.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == mMax.get(Calendar.YEAR) ? mMax.get(Calendar.MONTH) + 1 : 12;
        setRange(np_picker_month, minMonth, maxMonth);
    }

    /**
     * Days of the chosen month that lie in the range.
     */
    private void updateDayRange()
    {
        int year = np_picker_year.getValue();
        int month = np_picker_month.getValue();

        // clear() drops the current time, so getActualMaximum sees only the chosen year and month.
        // February 2024 gives 29 and February 2023 gives 28.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int minDay = 1;
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // With min 15 March 2020, March 2020 starts at day 15 while every later month starts at 1.
        if (year == mMin.get(Calendar.YEAR) && month == mMin.get(Calendar.MONTH) + 1)
        {
            minDay = mMin.get(Calendar.DAY_OF_MONTH);
        }
        if (year == mMax.get(Calendar.YEAR) && month == mMax.get(Calendar.MONTH) + 1)
        {
            maxDay = mMax.get(Calendar.DAY_OF_MONTH);
        }
        setRange(np_picker_day, minDay, maxDay);
    }

    /**
     * setMinValue and setMaxValue recompute wrapping from the range size, so the Builder's choice
     * is applied again after them. NumberPicker still refuses to wrap ranges too short to fill the
     * wheel.
     */
    private void setRange(NumberPicker picker, int min, int max)
    {
        // The value is kept inside the new range by NumberPicker itself.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(mBuilder.mCyclic);
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_picker_cancel)
        {
            dismiss();
        } else if (v == tv_picker_sure)
        {
            // clear() first makes the result 00:00:00.000 local time of the chosen day, with no
            // seconds or millis left over from now.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(np_picker_year.getValue(), np_picker_month.getValue() - 1, np_picker_day.getValue());
            dismiss();
            // The callback is optional; with none set, Sure only closes the dialog.
            if (mBuilder.mCallBack != null)
            {
                mBuilder.mCallBack.onDateSet(this, calendar.getTimeInMillis());
            }
        }
    }

    /**
     * Every setter returns this same Builder. Each build() call makes a new dialog that keeps a
     * reference to this Builder.
     */
    public static class Builder
    {
        private Activity mActivity;
        private OnDateSetDialogListener mCallBack;
        private String mTitle;
        private String mCancel;
        private String mSure;
        private String mYearText;
        private String mMonthText;
        private String mDayText;
        /**
         * By default the wheels wrap, min is the epoch, and both max and current are the moment
         * this Builder was created.
         */
        private boolean mCyclic = true;
        private long mMinMillseconds;
        private long mMaxMillseconds = System.currentTimeMillis();
        private long mCurrentMillseconds = System.currentTimeMillis();
        private int mThemeColor;
        private int mWheelItemTextNormalColor;
        private int mWheelItemTextSelectorColor;

        public Builder(Activity activity)
        {
            mActivity = activity;
        }

        public Builder setCallBack(OnDateSetDialogListener callBack)
        {
            mCallBack = callBack;
            return this;
        }

        /**
         * Takes the text itself and shows it as is.
         */
        public Builder setTitleStringId(String title)
        {
            mTitle = title;
            return this;
        }

        public Builder setCancelStringId(String cancel)
        {
            mCancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure)
        {
            mSure = sure;
            return this;
        }

        /**
         * Whether the wheels wrap around at their ends.
         */
        public Builder setCyclic(boolean cyclic)
        {
            mCyclic = cyclic;
            return this;
        }

        /**
         * The only type is YEAR_MONTH_DAY, which is what this dialog shows.
         */
        public Builder setType(Type type)
        {
            // The argument is not stored, so the wheels are the same whatever is passed.
            return this;
        }

        public Builder setYearText(String yearText)
        {
            mYearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText)
        {
            mMonthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText)
        {
            mDayText = dayText;
            return this;
        }

        /**
         * Only the date part of this value bounds the wheels, but the full value still takes part
         * in clamping the start time.
         */
        public Builder setMinMillseconds(long minMillseconds)
        {
            mMinMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds)
        {
            mMaxMillseconds = maxMillseconds;
            return this;
        }

        /**
         * Out-of-range values are clamped in init, not here.
         */
        public Builder setCurrentMillseconds(long currentMillseconds)
        {
            mCurrentMillseconds = currentMillseconds;
            return this;
        }

        /**
         * Colour of cancel and sure.
         */
        public Builder setThemeColor(int themeColor)
        {
            mThemeColor = themeColor;
            return this;
        }

        /**
         * Colour of the year, month and day labels.
         */
        public Builder setWheelItemTextNormalColor(int color)
        {
            mWheelItemTextNormalColor = color;
            return this;
        }

        /**
         * Colour of the wheel values (shown from Android 10 on).
         */
        public Builder setWheelItemTextSelectorColor(int color)
        {
            mWheelItemTextSelectorColor = color;
            return this;
        }

        /**
         * The dialog is built, laid out and filled with values here, but not shown.
         */
        public LiveTimePickerDialog build()
        {
            return new LiveTimePickerDialog(mActivity, this);
        }
    }
}
