package com.jkb.vcedittext;

/**
 * Stand-in for the VerificationCodeEditText library's action interface (not served by any registry
 * here): a code field that reports its changes and its completion to a listener.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /** Told of every change of the code, then once the code has all its figures. */
    interface OnVerificationCodeChangedListener {

        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
