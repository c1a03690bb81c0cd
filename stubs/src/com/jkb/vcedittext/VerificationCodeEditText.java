package com.jkb.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the VerificationCodeEditText library's view (not served by any registry here): a
 * digits-only EditText for an N-figure code. N is the layout's android:maxLength, or 4 without it.
 * The listener hears every change, and onInputCompleted when the text reaches N figures.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction {
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_FIGURES = 4;

    private final int figures;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The figure count comes from android:maxLength here, and no per-figure boxes are drawn;
        // the library reads its own figures attribute and draws them.
        int maxLength = attrs == null ? -1
                : attrs.getAttributeIntValue(ANDROID_NAMESPACE, "maxLength", -1);
        figures = maxLength > 0 ? maxLength : DEFAULT_FIGURES;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null) {
                    return;
                }
                listener.onVerCodeChanged(s, start, before, count);
                if (s.length() == figures) {
                    listener.onInputCompleted(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
