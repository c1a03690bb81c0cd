/*
 * Builds a price label by prefixing the currency sign and scaling only that sign by the relative
 * factor Constants.PRICE_TEXT_SIZE, so "12.50" becomes "¥12.50" with a resized first character.
 */
package com.quatafen.shoptask.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.quatafen.shoptask.constant.Constants;

public class TextStyleUtils {
    public static SpannableStringBuilder setPriceStyle(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("¥" + text);
        RelativeSizeSpan absoluteSizeSpan = new RelativeSizeSpan(Constants.PRICE_TEXT_SIZE.floatValue());
        spannableStringBuilder.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }
}
