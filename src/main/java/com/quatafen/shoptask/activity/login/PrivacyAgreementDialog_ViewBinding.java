/*
 * Looks up the dialog's three TextViews by ID and assigns them to its fields, then sets them back
 * to null on unbind.
 */
package com.quatafen.shoptask.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
    private PrivacyAgreementDialog target;

    @UiThread
    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing from source or is not a TextView, so a layout
        // without these IDs fails at bind time.
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
        target.ensureTv = Utils.findRequiredViewAsType(source, R.id.ensureTv, "field 'ensureTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyAgreementDialog target = this.target;
        // Unbinding works only once. target is cleared first, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTv = null;
        target.ensureTv = null;
        target.cancelTv = null;
    }
}
