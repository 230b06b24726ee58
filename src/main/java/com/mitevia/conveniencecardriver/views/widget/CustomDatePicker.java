/*
 * A bottom dialog with year, month, day, hour and minute wheels, limited to the range between the
 * start and end times parsed in the constructor. show parses and clamps the initial time into
 * selectedCalender, then refreshColumns sets each wheel's range and value. Every wheel change
 * reads all wheels back into a clamped calendar and refreshes again, so turning one wheel can
 * narrow or move the others. Confirm formats the wheels' time as yyyy-MM-dd HH:mm for the
 * ResultHandler.
 */
package com.mitevia.conveniencecardriver.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.views.widget.wheel.OnWheelChangedListener;
import com.mitevia.conveniencecardriver.views.widget.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：年、月、日（、时、分）滚轮，只能选择开始时间和结束时间之间的时间
 */
public class CustomDatePicker implements View.OnClickListener, OnWheelChangedListener {

    /**
     * 选择结果的回调
     */
    public interface ResultHandler {
        /**
         * @param time 选中的时间，格式 yyyy-MM-dd HH:mm
         */
        void handle(String time);
    }

    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";
    /**
     * 各滚轮对应的日历字段和单位，顺序同布局中的滚轮
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private Context context;
    private ResultHandler handler;
    private Dialog datePickerDialog;
    private WheelView year_pv, month_pv, day_pv, hour_pv, minute_pv;
    private WheelView[] wheels;
    /**
     * selectedCalender is the time the wheels show; it is replaced on show and after each wheel
     * change.
     */
    private Calendar startCalendar, endCalendar, selectedCalender;
    /**
     * 滚轮是否循环滚动
     */
    private boolean isLoop;

    /**
     * @param startDate 可选的最早时间，格式 yyyy-MM-dd HH:mm
     * @param endDate   可选的最晚时间，格式 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        // The bounds are parsed once, and clamp and refreshColumns compare against them for the
        // life of the picker.
        startCalendar = parseTime(startDate);
        endCalendar = parseTime(endDate);
        initDialog();
        initViews();
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.dialog_custom_date_picker);
        // 显示在屏幕底部，宽度占满
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initViews() {
        year_pv = (WheelView) datePickerDialog.findViewById(R.id.year_pv);
        month_pv = (WheelView) datePickerDialog.findViewById(R.id.month_pv);
        day_pv = (WheelView) datePickerDialog.findViewById(R.id.day_pv);
        hour_pv = (WheelView) datePickerDialog.findViewById(R.id.hour_pv);
        minute_pv = (WheelView) datePickerDialog.findViewById(R.id.minute_pv);
        wheels = new WheelView[]{year_pv, month_pv, day_pv, hour_pv, minute_pv};
        for (WheelView wheel : wheels) {
            // Every wheel reports to this object, so any change goes through onChanged.
            wheel.addChangingListener(this);
        }
        datePickerDialog.findViewById(R.id.date_picker_cancel).setOnClickListener(this);
        datePickerDialog.findViewById(R.id.date_picker_confirm).setOnClickListener(this);
    }

    /**
     * 是否显示时和分的滚轮
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Hiding only changes visibility. readWheels still reads hour and minute, so the result
        // keeps whatever they show, e.g. 00:00 after a date-only show time that clamping did not
        // move.
        hour_pv.setVisibility(visibility);
        minute_pv.setVisibility(visibility);
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        // 在show时随滚轮范围一起设置
        this.isLoop = isLoop;
    }

    /**
     * 弹出对话框并选中time
     *
     * @param time yyyy-MM-dd 或 yyyy-MM-dd HH:mm
     */
    public void show(String time) {
        // Clamping first keeps the selected time inside the bounds that refreshColumns uses for
        // the wheel ranges.
        selectedCalender = clamp(parseTime(time));
        refreshColumns();
        datePickerDialog.show();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // 年月变化后重新计算日期等滚轮的范围
        selectedCalender = readWheels();
        // setColumn sets values by code, and NumberPicker reports only user-driven changes, so
        // this refresh does not call back into onChanged.
        refreshColumns();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_picker_confirm:
                // Reads the wheels directly; after each refresh they match selectedCalender.
                handler.handle(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(readWheels().getTime()));
                datePickerDialog.dismiss();
                break;
            case R.id.date_picker_cancel:
                datePickerDialog.dismiss();
                break;
        }
    }

    /**
     * 解析时间，只有日期时为当天0点
     */
    private Calendar parseTime(String time) {
        Calendar calendar = Calendar.getInstance();
        // A string longer than 10 characters uses the full pattern, and a 10-character date-only
        // string uses the date pattern. On a parse failure the trace is printed and the current
        // time is returned.
        String pattern = time.length() > 10 ? FORMAT_STR : "yyyy-MM-dd";
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 限制在开始时间和结束时间之间
     */
    private Calendar clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            // Returns a clone so later changes to the result leave the bounds untouched. An
            // in-range calendar is returned as the same object.
            return (Calendar) startCalendar.clone();
        }
        if (calendar.after(endCalendar)) {
            return (Calendar) endCalendar.clone();
        }
        return calendar;
    }

    /**
     * 读取滚轮上的时间，日不超过当月天数
     */
    private Calendar readWheels() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds, so comparisons with the bounds depend only
        // on the wheel fields.
        calendar.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            // The month wheel shows 1 to 12 but Calendar.MONTH is 0-based, so 1 is subtracted.
            int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            // Year and month are already set when the day is read, so the day is capped by that
            // month. A wheel showing 31 after switching to April (Calendar month 3) yields 30.
            calendar.set(FIELDS[i], Math.min(value, calendar.getActualMaximum(FIELDS[i])));
        }
        return clamp(calendar);
    }

    /**
     * 按选中的时间设置各滚轮的范围：与开始（结束）时间的上一级相同时，从开始（到结束）时间的值起止
     */
    private void refreshColumns() {
        // atStart (atEnd) stays true only while every higher field equals the start (end) time's.
        // For example, when the selected year equals the start year, the month wheel begins at the
        // start month; if the months also match, the day wheel begins at the start day.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? startCalendar.get(field) : selectedCalender.getActualMinimum(field);
            // Away from the end bound, the range comes from the selected calendar, e.g. a day
            // maximum of 28, 29, 30 or 31 for the selected month.
            int max = atEnd ? endCalendar.get(field) : selectedCalender.getActualMaximum(field);
            setColumn(wheels[i], min + offset, max + offset, selectedCalender.get(field) + offset, UNITS[i]);
            // The flags are updated after the field is used, so each field's range depends only on
            // the fields above it.
            atStart = atStart && selectedCalender.get(field) == startCalendar.get(field);
            atEnd = atEnd && selectedCalender.get(field) == endCalendar.get(field);
        }
    }

    private void setColumn(WheelView wheel, int min, int max, int value, String unit) {
        // Labels are rebuilt only when nothing is shown yet or the range has changed.
        if (wheel.getDisplayedValues() == null || wheel.getMinValue() != min || wheel.getMaxValue() != max) {
            String[] values = new String[max - min + 1];
            for (int i = min; i <= max; i++) {
                // Labels are two-digit values with their unit, e.g. 5 becomes "05月".
                values[i - min] = String.format(Locale.CHINA, "%02d%s", i, unit);
            }
            // 先清空显示的文字再改范围，否则旧的文字数组会越界
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setDisplayedValues(values);
        }
        // The value is set after the range so that it falls inside the new bounds.
        wheel.setValue(value);
        // The loop setting is applied on every refresh, so setIsLoop takes effect at the next show
        // or change.
        wheel.setWrapSelectorWheel(isLoop);
    }
}
