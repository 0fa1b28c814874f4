/*
 * Shows bottom picker panels from a picker library that write the chosen value straight into a
 * TextView. One method offers a list of strings; the date methods all delegate to showTimePicker
 * with a fixed start of range and different ends, visible columns and output formats. Each call
 * builds a new picker into a static field, which the click listeners read to dismiss it or pull
 * its data, so at most one picker of each kind is reachable at a time.
 */
package cn.com.syrevan.electricityheadline.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickerDialogs {

    /**
     * Holds the latest list picker; the select and button listeners read it because they are
     * created before build() returns the picker.
     */
    private static OptionsPickerView optionsPicker;

    private static TimePickerView timePicker;

    public static void showOptionsPicker(Context context, ArrayList<String> list, TextView textView) {
        optionsPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the single column, so it maps straight back to the
                // string that was shown.
                String clickText = list.get(options1);
                textView.setText(clickText);

                optionsPicker.dismiss();
            }
        }).setLayoutRes(R.layout.rc_pop_user_msg_sex, new CustomListener() {
            @Override
            public void customLayout(View view) {
                view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPicker.dismiss();
                    }
                });
                view.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker report its current choice to the select
                        // listener above, which sets the text and dismisses.
                        optionsPicker.returnData();
                    }
                });
            }
        }).isDialog(false).build();
        optionsPicker.setPicker(list);
        optionsPicker.show();
    }

    public static void showDefaultDatePicker(Context context, TextView textView) {
        // Uses a fixed range with year, month and day columns and chooseMode 1, so the result is
        // written as yyyy-MM-dd.
        showTimePicker(context, textView,
                1919, Calendar.JANUARY,  23,
                2027, Calendar.FEBRUARY,
                28, true, true,
                true, false, false, false, false,
                1, 0);
    }

    /**
     * The range runs from the first day of 1949 to the given end; month uses Calendar numbering,
     * where January is 0.
     */
    public static void showDatePicker(Context context, TextView textView, int year, int month, int day, int chooseMode) {
        showTimePicker(context, textView,
                1949, Calendar.JANUARY, 1,
                year, month, day, true, true,
                true, false, false, false,
                false, chooseMode, 0);
    }

    /**
     * Same as showDatePicker but opens on the time given in milliseconds instead of now.
     */
    public static void showDatePickerAt(Context context, TextView textView, int year, int month, int day, int chooseMode, long at) {
        showTimePicker(context, textView,
                1949, Calendar.JANUARY, 1,
                year, month, day, true, true,
                true, false, false, false,
                false, chooseMode, at);
    }

    /**
     * The day column is hidden and the end day fixed at 28, a day every month has, so the range
     * stops inside the given end month.
     */
    public static void showDatePickerWithTypeAt(Context context, TextView textView, int year, int month, boolean isNowVisible, int chooseMode, long at) {
        showTimePicker(context, textView,
                1949, Calendar.JANUARY, 1,
                year, month, 28, true, true,
                false, false, false, false,
                isNowVisible, chooseMode, at);
    }

    /**
     * Same as showDatePickerWithTypeAt with an at of 0, so the picker opens on the current time.
     */
    public static void showDatePickerWithType(Context context, TextView textView, int year, int month, boolean isNowVisible, int chooseMode) {
        showTimePicker(context, textView,
                1949, Calendar.JANUARY, 1,
                year, month, 28, true, true,
                false, false, false, false,
                isNowVisible, chooseMode, 0);
    }

    /**
     * 日期选择器
     *
     * @param context      上下文
     * @param textView     展示文本框
     * @param startYear    开始年
     * @param startMonth   开始月
     * @param startDay     开始日
     * @param endYear      结束年
     * @param endMonth     结束月
     * @param endDay       结束日
     * @param yearVisible  显示年
     * @param monthVisible 显示月
     * @param dayVisible   显示日
     * @param hourVisible  显示时
     * @param minVisible   显示分
     * @param secVisible   显示秒
     * @param isNowVisible 显示至今
     * @param chooseMode   1 年-月-日，2 年月，3 年-月
     * @param at           初始选中时间（毫秒），0 表示当前时间
     */
    public static void showTimePicker(
            final Context context, final TextView textView,
            int startYear, int startMonth, int startDay,
            int endYear, int endMonth, int endDay,
            boolean yearVisible, boolean monthVisible, boolean dayVisible,
            boolean hourVisible, boolean minVisible, boolean secVisible,
            final boolean isNowVisible, final int chooseMode, long at) {

        // Starts at now; a nonzero at replaces it, so 0 cannot select the epoch instant itself.
        final Calendar selectedDate = Calendar.getInstance();
        if (at != 0) {
            selectedDate.setTimeInMillis(at);
        }

        Calendar startDate = Calendar.getInstance();
        // Calendar.set changes only year, month and day, so both bounds keep the current time of
        // day.
        startDate.set(startYear, startMonth, startDay);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, endMonth, endDay);

        // The six booleans given to setType pick which of the year, month, day, hour, minute and
        // second columns appear, in that order.
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Any chooseMode other than 1, 2 or 3 writes nothing but still dismisses the
                // picker.
                switch (chooseMode) {
                    case 1:
                        textView.setText(formatYmd(date));
                        break;
                    case 2:
                        textView.setText(formatYearMonth(date));
                        break;
                    case 3:
                        textView.setText(formatYm(date));
                        break;
                }
                timePicker.dismiss();
            }
        }).setLayoutRes(R.layout.rc_pop_user_msg_of_birth, new CustomListener() {
            @Override
            public void customLayout(View view) {
                TextView complete = (TextView) view.findViewById(R.id.tv_complete);
                TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
                TextView now = (TextView) view.findViewById(R.id.tv_now);

                complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.returnData();
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
                //设置至今是否可见
                if (isNowVisible) {
                    now.setVisibility(View.VISIBLE);
                } else {
                    now.setVisibility(View.GONE);
                }
                now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The now button writes 至今 regardless of the wheels and bypasses the
                        // select listener, so chooseMode does not apply to it.
                        textView.setText("至今");
                        timePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{yearVisible, monthVisible, dayVisible,
                hourVisible, minVisible, secVisible}).setDate(selectedDate).setRangDate(startDate, endDate).isCenterLabel(false).
                setBackgroundId(0).isDialog(false).build();
        timePicker.show();
    }

    private static String formatYmd(Date date) {
        // A new formatter is made per call; each pattern pads month and day to two digits, e.g.
        // March becomes 03.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    private static String formatYearMonth(Date date) {
        // Mode 2 output carries Chinese year and month marks, e.g. yyyy年03月 for March.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
        return sf.format(date);
    }

    private static String formatYm(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
        return sf.format(date);
    }
}
