/*
 * Links ReturnSuccessActivity's five view fields to the views with matching ids and clears them on
 * unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and the
 * quoted field name labels that failure.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class ReturnSuccessActivity_ViewBinding implements Unbinder {
  private ReturnSuccessActivity target;

  @UiThread
  public ReturnSuccessActivity_ViewBinding(ReturnSuccessActivity target) {
    // Uses the window's decor view, so views are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnSuccessActivity_ViewBinding(ReturnSuccessActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.recordTv, "field 'recordTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.toMainTv = Utils.findRequiredViewAsType(source, R.id.toMainTv, "field 'toMainTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnSuccessActivity target = this.target;
    // target is set to null below, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recordTv = null;
    target.rightTv = null;
    target.backIv = null;
    target.toMainTv = null;
  }
}
