/*
 * Binds the activity's two RecyclerView fields by resource id. It looks them up in the given
 * source view, or in the window's decor view when only the activity is passed. unbind nulls both
 * fields and can run only once.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class GoodsClassifyActivity_ViewBinding implements Unbinder {
    private GoodsClassifyActivity target;

    @UiThread
    public GoodsClassifyActivity_ViewBinding(GoodsClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsClassifyActivity_ViewBinding(GoodsClassifyActivity target, View source) {
        this.target = target;

        target.rvClassifyLeft = Utils.findRequiredViewAsType(source, R.id.rv_classify_left, "field 'rvClassifyLeft'", RecyclerView.class);
        target.rvClassifyRight = Utils.findRequiredViewAsType(source, R.id.rv_classify_right, "field 'rvClassifyRight'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsClassifyActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here instead of silently
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvClassifyLeft = null;
        target.rvClassifyRight = null;
    }
}
