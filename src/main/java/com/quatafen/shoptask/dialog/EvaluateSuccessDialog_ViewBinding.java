/*
 * Connects EvaluateSuccessDialog's closeIv field to the view with id closeIv and clears it again
 * on unbind.
 */
package com.quatafen.shoptask.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class EvaluateSuccessDialog_ViewBinding implements Unbinder {
    private EvaluateSuccessDialog target;

    @UiThread
    public EvaluateSuccessDialog_ViewBinding(EvaluateSuccessDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists or it is not an ImageView.
        target.closeIv = Utils.findRequiredViewAsType(source, R.id.closeIv, "field 'closeIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateSuccessDialog target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeIv = null;
    }
}
