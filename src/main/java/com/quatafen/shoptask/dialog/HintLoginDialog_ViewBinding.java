/*
 * Binds HintLoginDialog's two TextView fields to their views and nulls them on unbind, which may
 * run only once.
 */
package com.quatafen.shoptask.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class HintLoginDialog_ViewBinding implements Unbinder {
    private HintLoginDialog target;

    @UiThread
    public HintLoginDialog_ViewBinding(HintLoginDialog target, View source) {
        this.target = target;

        target.ensureTv = Utils.findRequiredViewAsType(source, R.id.ensureTv, "field 'ensureTv'", TextView.class);
        // The field is spelled cancleTv but looked up by id cancelTv; both spellings must stay as
        // they are.
        target.cancleTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HintLoginDialog target = this.target;
        // Clearing target first makes a repeated unbind throw rather than null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ensureTv = null;
        target.cancleTv = null;
    }
}
