/*
 * Butter Knife view binding for ChoosePaymentChannelDialog. The constructor looks up each bound
 * view by id inside source and stores it in the matching dialog field. unbind later clears those
 * fields and the stored target. Lookups go through Utils.findRequiredViewAsType, which throws if a
 * view is missing or of the wrong type.
 */
package com.quatafen.shoptask.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class ChoosePaymentChannelDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is how a second unbind is detected.
   */
  private ChoosePaymentChannelDialog target;

  @UiThread
  public ChoosePaymentChannelDialog_ViewBinding(ChoosePaymentChannelDialog target, View source) {
    this.target = target;

    // Each view is required, so a layout without one of these ids fails here instead of leaving a
    // null field.
    target.dialogLayoutTitle = Utils.findRequiredViewAsType(source, R.id.dialog_layout_title, "field 'dialogLayoutTitle'", TextView.class);
    target.dialogIconWechat = Utils.findRequiredViewAsType(source, R.id.dialog_icon_wechat, "field 'dialogIconWechat'", ImageView.class);
    target.dialogClickWechat = Utils.findRequiredViewAsType(source, R.id.dialog_click_wechat, "field 'dialogClickWechat'", ConstraintLayout.class);
    target.dialogIconZhifu = Utils.findRequiredViewAsType(source, R.id.dialog_icon_zhifu, "field 'dialogIconZhifu'", ImageView.class);
    target.dialogClickZhifu = Utils.findRequiredViewAsType(source, R.id.dialog_click_zhifu, "field 'dialogClickZhifu'", ConstraintLayout.class);
    target.dialogRadioButton1 = Utils.findRequiredViewAsType(source, R.id.dialog_radio_button_1, "field 'dialogRadioButton1'", RadioButton.class);
    target.dialogRadioButton2 = Utils.findRequiredViewAsType(source, R.id.dialog_radio_button_2, "field 'dialogRadioButton2'", RadioButton.class);
    target.dialogLayoutRadioGroup = Utils.findRequiredViewAsType(source, R.id.dialog_layout_radio_group, "field 'dialogLayoutRadioGroup'", RadioGroup.class);
    target.dialogClickPay = Utils.findRequiredViewAsType(source, R.id.dialog_click_pay, "field 'dialogClickPay'", TextView.class);
    target.dialogClickClose = Utils.findRequiredViewAsType(source, R.id.dialog_click_close, "field 'dialogClickClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePaymentChannelDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer refers to the dialog.
    this.target = null;

    // Dropping the view references lets the views be collected once the dialog's view is
    // destroyed.
    target.dialogLayoutTitle = null;
    target.dialogIconWechat = null;
    target.dialogClickWechat = null;
    target.dialogIconZhifu = null;
    target.dialogClickZhifu = null;
    target.dialogRadioButton1 = null;
    target.dialogRadioButton2 = null;
    target.dialogLayoutRadioGroup = null;
    target.dialogClickPay = null;
    target.dialogClickClose = null;
  }
}
