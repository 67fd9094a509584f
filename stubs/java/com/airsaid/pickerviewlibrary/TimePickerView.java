/*
 * Stand-in for the airsaid pickers (package com.airsaid.pickerviewlibrary), which no registry serves:
 * a small working replacement written from the app's calls. Wheels for year, month, day, hour and
 * minute (Type.ALL), starting at the current time; the day wheel follows the chosen month's
 * length. "确定" hands back the chosen moment (seconds 0) as a Date.
 */
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        /**
         * Year, month, day, hour and minute.
         */
        ALL
    }

    private static final int YEARS_AROUND = 50;

    private final int firstYear;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        Calendar now = Calendar.getInstance();
        firstYear = now.get(Calendar.YEAR) - YEARS_AROUND;
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        hourWheel = addWheel();
        minuteWheel = addWheel();

        String[] years = new String[YEARS_AROUND * 2 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (firstYear + i) + "年";
        }
        setLabels(yearWheel, years, YEARS_AROUND);
        setLabels(monthWheel, numbered(1, 12, "月"), now.get(Calendar.MONTH));
        setLabels(hourWheel, numbered(0, 23, "时"), now.get(Calendar.HOUR_OF_DAY));
        setLabels(minuteWheel, numbered(0, 59, "分"), now.get(Calendar.MINUTE));
        showDays(now.get(Calendar.DAY_OF_MONTH) - 1);

        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDays(dayWheel.getValue());
            }
        };
        yearWheel.setOnValueChangedListener(monthChanged);
        monthWheel.setOnValueChangedListener(monthChanged);
    }

    /**
     * Text size of the wheels, in sp (at least 12).
     */
    public void setTextSize(float size) {
        setWheelTextSize(size);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(chosen().getTime());
        }
    }

    private Calendar chosen() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(firstYear + yearWheel.getValue(), monthWheel.getValue(), 1,
                hourWheel.getValue(), minuteWheel.getValue(), 0);
        calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getValue() + 1);
        return calendar;
    }

    /**
     * Fills the day wheel for the chosen year and month, keeping dayIndex where the month has it.
     */
    private void showDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(firstYear + yearWheel.getValue(), monthWheel.getValue(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        setLabels(dayWheel, numbered(1, days, "日"), Math.min(dayIndex, days - 1));
    }

    private static String[] numbered(int from, int to, String unit) {
        String[] labels = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            labels[i - from] = (i < 10 ? "0" : "") + i + unit;
        }
        return labels;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
