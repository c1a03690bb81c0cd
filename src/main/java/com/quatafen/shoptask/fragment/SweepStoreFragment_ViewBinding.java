/*
 * Binds SweepStoreFragment's pager, tab strip and reload text from the given view hierarchy and
 * clears them on unbind. No click listeners are set here, because the fragment attaches the reload
 * listener itself in initView.
 */
package com.quatafen.shoptask.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;

public class SweepStoreFragment_ViewBinding implements Unbinder {
  private SweepStoreFragment target;

  @UiThread
  public SweepStoreFragment_ViewBinding(SweepStoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'viewPager'", ViewPager.class);
    target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
    target.reloadTv = Utils.findRequiredViewAsType(source, R.id.reloadTv, "field 'reloadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes a second unbind fail at the check
    // above.
    this.target = null;

    target.viewPager = null;
    target.showTabLayout = null;
    target.reloadTv = null;
  }
}
