package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.cyrimex.xingxingll.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x TimePickerView: one wheel per field the type shows (year, month,
 * day, hour, minute, second; ids pickerview_year ... pickerview_second), set from the date;
 * returnData() hands the time on the wheels to the listener, the other fields taken from the date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] IDS = {R.id.pickerview_year, R.id.pickerview_month, R.id.pickerview_day,
            R.id.pickerview_hour, R.id.pickerview_min, R.id.pickerview_second};
    /** Wheel ranges; months are shown 1 to 12. */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    /**
     * The day wheel always runs to 31, whereas the library's day wheel follows the chosen month's
     * length. returnData clamps instead, so day 31 with February 2023 gives 28 February.
     */
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener listener;
    private final Calendar date = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    protected TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        listener = builder.listener;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                pickers[i] = new NumberPicker(builder.context);
                pickers[i].setId(IDS[i]);
                pickers[i].setMinValue(MIN[i]);
                pickers[i].setMaxValue(MAX[i]);
                wheels.addView(pickers[i]);
            }
        }
        setDate(builder.date);
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                pickers[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
    }

    /** A day past the month's end becomes its last day. */
    public void returnData() {
        Calendar picked = (Calendar) date.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 before the month so a long day cannot roll the calendar into the
        // next month; for example, 31 January moved to February would otherwise land in March.
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                picked.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        listener.onTimeSelect(picked.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The stand-in's wheels carry no unit labels. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /** The stand-in's wheels keep their own dividers. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
