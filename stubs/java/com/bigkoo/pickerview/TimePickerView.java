// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): picks a date and time on wheels
// (year, month, day, hour, minute, second; each can be hidden) within a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows a NumberPicker for each wheel switched on in the builder's type array, seeded from the
 * builder's date or the current time, and keeps all six field values in one array shared by the
 * wheels, refresh and returnData. Each wheel change stores its value and reruns refresh. Refresh
 * walks the fields from year to second and clamps each between fixed bounds (years 1900 to 2100,
 * days to the month's length), narrowed by the start or end date only while every earlier field
 * equals that date's. Months display one higher than Calendar's zero-based value.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final int[] values = new int[FIELDS.length];
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        start = builder.startDate;
        end = builder.endDate;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
            if (!builder.type[i]) {
                continue;
            }
            final int field = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final String label = builder.centerLabel ? "" : LABELS[i];
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (FIELDS[field] == Calendar.MONTH ? value + 1 : value) + label;
                }
            });
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[field] = newVal;
                    refresh();
                }
            });
            wheelsView.addView(wheels[i]);
            if (builder.centerLabel) {
                TextView labelView = new TextView(context);
                labelView.setText(LABELS[i]);
                wheelsView.addView(labelView);
            }
        }
        refresh();
    }

    /** Keeps every value inside the range (and the day inside its month), and the wheels' bounds with them. */
    private void refresh() {
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int min = absoluteMin(i);
            int max = absoluteMax(i);
            if (atStart) {
                min = Math.max(min, start.get(FIELDS[i]));
            }
            if (atEnd) {
                max = Math.min(max, end.get(FIELDS[i]));
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == start.get(FIELDS[i]);
            atEnd = atEnd && values[i] == end.get(FIELDS[i]);
            if (wheels[i] != null) {
                if (min > wheels[i].getMaxValue()) {
                    wheels[i].setMaxValue(max);
                    wheels[i].setMinValue(Math.min(min, max));
                } else {
                    wheels[i].setMinValue(Math.min(min, max));
                    wheels[i].setMaxValue(max);
                }
                wheels[i].setValue(values[i]);
            }
        }
    }

    private int absoluteMin(int i) {
        if (FIELDS[i] == Calendar.YEAR) {
            return 1900;
        }
        return FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int absoluteMax(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return 2100;
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** Hands the date on the wheels (hidden wheels keep the starting date's values) to the listener. */
    public void returnData() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        listener.onTimeSelect(date.getTime(), contentView);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** True: one unit label beside each wheel; false: the unit on every entry of the wheel. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
