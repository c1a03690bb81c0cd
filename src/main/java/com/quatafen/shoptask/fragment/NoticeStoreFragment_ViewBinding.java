/*
 * Binds NoticeStoreFragment's three view fields by id and fails with a named-field message if a
 * view is missing or of the wrong type. unbind nulls the fields so the fragment stops referencing
 * the old view tree.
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

public class NoticeStoreFragment_ViewBinding implements Unbinder {
  private NoticeStoreFragment target;

  @UiThread
  public NoticeStoreFragment_ViewBinding(NoticeStoreFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'viewPager'", ViewPager.class);
    target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
    target.reloadTv = Utils.findRequiredViewAsType(source, R.id.reloadTv, "field 'reloadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeStoreFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.showTabLayout = null;
    target.reloadTv = null;
  }
}
