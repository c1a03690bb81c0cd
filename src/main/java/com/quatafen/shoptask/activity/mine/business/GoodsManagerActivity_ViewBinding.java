/*
 * Connects GoodsManagerActivity's tab layout, pager and title button to the views of a layout, and
 * disconnects them again in unbind. The one-argument constructor searches the activity's decor
 * view. The two-argument constructor does the lookups and registers a debouncing click listener
 * that forwards to onViewClicked. unbind can succeed only once; a second call throws.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;

public class GoodsManagerActivity_ViewBinding implements Unbinder {
  private GoodsManagerActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View clickTitleRightView;

  @UiThread
  public GoodsManagerActivity_ViewBinding(GoodsManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsManagerActivity_ViewBinding(final GoodsManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another class.
    target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_manager_goods, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.click_title_right, "method 'onViewClicked'");
    clickTitleRightView = view;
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
    GoodsManagerActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails at once
    // instead of running on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTabLayout = null;
    target.mViewPager = null;

    // Removing the listener stops clicks on the view from calling back into the activity after
    // unbinding.
    clickTitleRightView.setOnClickListener(null);
    clickTitleRightView = null;
  }
}
