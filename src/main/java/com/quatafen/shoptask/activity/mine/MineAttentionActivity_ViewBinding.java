/*
 * Binds MineAttentionActivity's tab layout and view pager fields to the views with the matching
 * ids, and sets them back to null on unbind. A required view that is missing or of the wrong type
 * makes the lookup fail at bind time.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;

public class MineAttentionActivity_ViewBinding implements Unbinder {
  private MineAttentionActivity target;

  @UiThread
  public MineAttentionActivity_ViewBinding(MineAttentionActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAttentionActivity_ViewBinding(MineAttentionActivity target, View source) {
    this.target = target;

    target.showTablLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTablLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_attention, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAttentionActivity target = this.target;
    // Unbinding works only once, and a second call throws. Clearing target first makes any later
    // call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTablLayout = null;
    target.mViewPager = null;
  }
}
