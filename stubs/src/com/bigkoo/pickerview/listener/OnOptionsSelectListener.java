package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the Android-PickerView library's options callback (not served by any registry
 * here): the indexes chosen on the one to three wheels, and the view that confirmed them.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
