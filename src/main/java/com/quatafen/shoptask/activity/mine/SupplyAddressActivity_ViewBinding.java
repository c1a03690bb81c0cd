/*
 * Binds SupplyAddressActivity's three fields to views in its layout and routes clicks on the
 * address field and on the submit button to onViewClicked; unbind reverses all of it.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.widget.MainToolbar;

public class SupplyAddressActivity_ViewBinding implements Unbinder {
  private SupplyAddressActivity target;

  private View addressTvView;

  private View tvSubmitView;

  @UiThread
  public SupplyAddressActivity_ViewBinding(SupplyAddressActivity target) {
    // The one-argument form looks views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyAddressActivity_ViewBinding(final SupplyAddressActivity target, View source) {
    this.target = target;

    View view;
    // These ButterKnife lookups throw, naming the quoted field or method, if the id is missing or
    // the view has the wrong type.
    target.addressDetailEt = Utils.findRequiredViewAsType(source, R.id.addressDetailEt, "field 'addressDetailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addressTv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.addressTv, "field 'addressTv'", TextView.class);
    // Kept so unbind can detach the listener later.
    addressTvView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainBar = Utils.findRequiredViewAsType(source, R.id.mainBar, "field 'mainBar'", MainToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyAddressActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressDetailEt = null;
    target.addressTv = null;
    target.mainBar = null;

    // Listeners are removed so the views no longer reference the activity.
    addressTvView.setOnClickListener(null);
    addressTvView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
