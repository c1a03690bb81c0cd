package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for the Android-PickerView library's options picker (not served by any registry
 * here): a bottom dialog with cancel/confirm and up to three linked wheels, the second listing
 * the children of the first wheel's choice and the third those of the second's. Confirm passes
 * the chosen indexes to the listener and closes the dialog. Items show their
 * {@link IPickerViewData#getPickerViewText()}, or else their toString().
 */
public class OptionsPickerView<T> {
    private static final String[] NONE = {""};

    private final Dialog dialog;
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int textSize) {
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        dialog = PickerDialog.create(context, root);
        root.addView(PickerDialog.bar(context, v -> dialog.dismiss(), v -> {
            this.listener.onOptionsSelect(index(0), index(1), index(2), v);
            dialog.dismiss();
        }));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = PickerDialog.wheel(context, row, textSize);
            wheels[i].setVisibility(View.GONE);
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> refill(1, 0, 0));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> refill(2, 0, 0));
    }

    /** Sets the items of the wheels; options2Items and options3Items may be null. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(0, options1Items, 0);
        refill(1, 0, 0);
    }

    /** Selects these indexes (each clamped to its list). */
    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, options1Items, option1);
        refill(1, option2, option3);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Refills the wheels from level on, after the choice above it changed. */
    private void refill(int level, int option2, int option3) {
        if (level <= 1) {
            List<T> items = options2Items == null ? null : child(options2Items, index(0));
            fill(1, items, option2);
        }
        List<T> items = options3Items == null ? null
                : child(child(options3Items, index(0)), index(1));
        fill(2, items, option3);
    }

    private static <E> E child(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void fill(int level, List<T> items, int selected) {
        NumberPicker wheel = wheels[level];
        boolean used = level == 0 ? options1Items != null
                : level == 1 ? options2Items != null : options3Items != null;
        wheel.setVisibility(used ? View.VISIBLE : View.GONE);
        String[] texts = NONE;
        if (items != null && !items.isEmpty()) {
            texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                T item = items.get(i);
                texts[i] = item instanceof IPickerViewData
                        ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
        }
        // the old texts must go before the range shrinks below them
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    private int index(int level) {
        return wheels[level].getValue();
    }
}
