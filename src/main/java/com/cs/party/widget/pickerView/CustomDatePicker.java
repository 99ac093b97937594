/*
 * Parses the begin and end strings into millis, limits the year wheel to their years, and shows a
 * dialog of year, month, day, hour and minute NumberPickers. show clamps the start value into the
 * range and fills the wheels, and year or month changes recompute the day wheel's length. On "确定"
 * the wheels are turned back into millis, clamped again to [begin, end] and passed to the
 * callback. A string that fails to parse counts as the current time.
 */
package com.cs.party.widget.pickerView;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.cs.party.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date (and optionally hour:minute) picker dialog limited to [begin, end]; "确定" reports the chosen time in millis.
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final long mBegin, mEnd;
    private final AlertDialog mDialog;
    private final NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    private final View mTimeLayout;
    private boolean mLoop = true;

    /**
     * beginTime、endTime 格式为 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        mBegin = parse(beginTime);
        mEnd = parse(endTime);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        mYear = view.findViewById(R.id.date_picker_year);
        mMonth = view.findViewById(R.id.date_picker_month);
        mDay = view.findViewById(R.id.date_picker_day);
        mHour = view.findViewById(R.id.date_picker_hour);
        mMinute = view.findViewById(R.id.date_picker_minute);
        mTimeLayout = view.findViewById(R.id.date_picker_time);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mBegin);
        // Only the year wheel is bounded by the range. Months run 1 to 12 and hours and minutes
        // over their full span, so out-of-range picks are caught by the clamp in selected.
        mYear.setMinValue(c.get(Calendar.YEAR));
        c.setTimeInMillis(mEnd);
        mYear.setMaxValue(c.get(Calendar.YEAR));
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        // The day wheel's maximum is set by fixDays, which show calls before the dialog appears.
        mDay.setMinValue(1);
        mHour.setMinValue(0);
        mHour.setMaxValue(23);
        mMinute.setMinValue(0);
        mMinute.setMaxValue(59);
        // 年、月变化后更新当月天数
        mYear.setOnValueChangedListener((picker, oldVal, newVal) -> fixDays());
        mMonth.setOnValueChangedListener((picker, oldVal, newVal) -> fixDays());

        mDialog = new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> callback.onTimeSelected(selected()))
                .setNegativeButton("取消", null)
                .create();
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 是否可选时和分；不可选时保留 show 传入的时分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mTimeLayout.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setScrollLoop(boolean canLoop) {
        // Kept so fixDays can reapply wrapping to the day wheel later.
        mLoop = canLoop;
        for (NumberPicker picker : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            picker.setWrapSelectorWheel(canLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    /**
     * 以 dateStr（yyyy-MM-dd HH:mm）为初始值弹出，超出范围的取最近的边界
     */
    public void show(String dateStr) {
        Calendar c = Calendar.getInstance();
        // A date before begin shows begin, and one after end shows end.
        c.setTimeInMillis(Math.max(mBegin, Math.min(mEnd, parse(dateStr))));
        mYear.setValue(c.get(Calendar.YEAR));
        // Calendar months count from 0, while the wheel shows 1 to 12.
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        // setValue doesn't fire the change listeners, so the day range is fixed here to match the
        // shown month, before the day is set.
        fixDays();
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(c.get(Calendar.MINUTE));
        mDialog.show();
    }

    public void onDestroy() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void fixDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Clearing first drops the current time's fields, and day 1 keeps the month from rolling
        // over; February of a leap year gives 29.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // setMaxValue 会重置循环设置
        mDay.setWrapSelectorWheel(mLoop);
    }

    private long selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), mHour.getValue(), mMinute.getValue());
        // If begin is 10:30 on its day and 08:00 that day is picked, begin is returned.
        return Math.max(mBegin, Math.min(mEnd, c.getTimeInMillis()));
    }

    private static long parse(String time) {
        try {
            // Builds a new SimpleDateFormat on each call, with the default locale and time zone.
            return new SimpleDateFormat(FORMAT).parse(time).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
