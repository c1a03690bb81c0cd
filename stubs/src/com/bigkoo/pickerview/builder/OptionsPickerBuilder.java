package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for the Android-PickerView library's options picker builder (not served by any
 * registry here).
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int textSize;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Text size of the wheels in sp (applied from API 29, where wheels have a text size). */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Accepted for the callers; the stand-in's wheels keep their own line spacing. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, textSize);
    }
}
