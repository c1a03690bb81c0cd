package com.contrarywind.interfaces;

/**
 * Stand-in for the Android-PickerView library's item interface (not served by any registry here):
 * the text a picker wheel shows for an item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
