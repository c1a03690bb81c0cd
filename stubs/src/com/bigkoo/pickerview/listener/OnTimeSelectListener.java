package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library's time callback (not served by any registry
 * here): the date chosen on the wheels.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
