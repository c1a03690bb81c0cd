/*
 * Binds TaskAnchorActivity's pager, radio group and two radio buttons to their layout views; no
 * click handlers are attached, so unbind only has to clear the four fields.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class TaskAnchorActivity_ViewBinding implements Unbinder {
  private TaskAnchorActivity target;

  @UiThread
  public TaskAnchorActivity_ViewBinding(TaskAnchorActivity target) {
    // Looks views up in the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskAnchorActivity_ViewBinding(TaskAnchorActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the view is missing or is not of the given
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rg_rb = Utils.findRequiredViewAsType(source, R.id.rg_rb, "field 'rg_rb'", RadioGroup.class);
    target.rb_left = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rb_left'", RadioButton.class);
    target.rb_right = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rb_right'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAnchorActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rg_rb = null;
    target.rb_left = null;
    target.rb_right = null;
  }
}
