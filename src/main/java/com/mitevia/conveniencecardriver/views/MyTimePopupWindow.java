/*
 * A bottom popup for picking a departure time, using two wheels. The day wheel lists today and the
 * next six days as "MM月dd日" labels, and the time wheel lists the 144 ten-minute slots of a day as
 * "HH:mm". The constructor inflates the layout, then initViews finds the wheels and button, then
 * initData fills the label arrays and wheel ranges. Because of that order, both arrays are full
 * before the confirm button can be clicked. Confirming passes the two selected labels, not a
 * Calendar, to the registered listener.
 */
package com.mitevia.conveniencecardriver.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.views.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 出发时间选择弹窗：今天起7天的日期和每10分钟一档的时间
 */
public class MyTimePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 选择时间的回调
     */
    public interface OnTimeSelectListener {
        /**
         * @param dateInfo   日期，格式 MM月dd日
         * @param minuteInfo 时间，格式 HH:mm
         */
        void onTimeSelect(String dateInfo, String minuteInfo);
    }

    private static final int DAY_COUNT = 7;
    private static final int MINUTE_STEP = 10;

    private WheelView dayWheel, timeWheel;
    private String[] days = new String[DAY_COUNT];
    /**
     * 24 * 60 / 10 = 144 slots, where index i stands for i * 10 minutes after midnight.
     */
    private String[] times = new String[24 * 60 / MINUTE_STEP];
    private OnTimeSelectListener onTimeSelectListener;

    public MyTimePopupWindow(Activity activity) {
        // The last argument makes the popup focusable, and the layout is inflated with no parent
        // because the PopupWindow hosts it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_my_time, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initViews();
        initData();
    }

    private void initViews() {
        View view = getContentView();
        dayWheel = (WheelView) view.findViewById(R.id.popup_day_wheel);
        timeWheel = (WheelView) view.findViewById(R.id.popup_time_wheel);
        view.findViewById(R.id.popup_time_confirm).setOnClickListener(this);
        // 点击外部消失（需要背景）
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        // 默认选中当前时间所在的一档
        int currentTime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / MINUTE_STEP;
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        for (int i = 0; i < DAY_COUNT; i++) {
            days[i] = dayFormat.format(calendar.getTime());
            // The calendar advances only after formatting, so index 0 is today, and DAY_OF_MONTH
            // rolls over month and year ends.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < times.length; i++) {
            int minutes = i * MINUTE_STEP;
            times[i] = String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
        }
        dayWheel.setMinValue(0);
        dayWheel.setMaxValue(days.length - 1);
        dayWheel.setDisplayedValues(days);
        // The day wheel stops at its last day instead of wrapping back to today.
        dayWheel.setWrapSelectorWheel(false);
        timeWheel.setMinValue(0);
        timeWheel.setMaxValue(times.length - 1);
        timeWheel.setDisplayedValues(times);
        timeWheel.setValue(currentTime);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_time_confirm && onTimeSelectListener != null) {
            // Both wheels start at 0, so their values are direct indexes into days and times. The
            // popup is not dismissed here.
            onTimeSelectListener.onTimeSelect(days[dayWheel.getValue()], times[timeWheel.getValue()]);
        }
    }
}
