package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Stand-in for the Android-PickerView library's time picker builder (not served by any registry
 * here). Settings of the original's wheel drawing (divider colour, line spacing, label offsets
 * and centring) are accepted and left to the stand-in's plain wheels.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private int layoutRes;
    private CustomListener customListener;
    private boolean[] type;
    private String[] labels;
    private int textSize;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The date the wheels start on. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The earliest and latest dates the wheels offer. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** The caller's layout above the wheels, handed to customListener once built. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /** Text size of the wheels and labels in sp (wheels from API 29). */
    public TimePickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    /** Which of year, month, day, hour, minute and second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The label after each field's wheel. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, date, startDate, endDate, layoutRes,
                customListener, type, labels, textSize);
    }
}
