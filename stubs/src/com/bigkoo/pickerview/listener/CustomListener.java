package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the Android-PickerView library's custom layout hook (not served by any registry
 * here): receives the caller's inflated layout so it can wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
