/*
 * Connects OrderManagerActivity to its tab strip and pager: a constructor finds both views under a
 * root view and stores them in the activity's fields, and unbind clears them again.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;

public class OrderManagerActivity_ViewBinding implements Unbinder {
    private OrderManagerActivity target;

    @UiThread
    public OrderManagerActivity_ViewBinding(OrderManagerActivity target) {
        // With no root given, the window's decor view is searched, so this must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderManagerActivity_ViewBinding(OrderManagerActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or holds another view type.
        target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_manager_order, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw.
        this.target = null;

        target.showTabLayout = null;
        target.mViewPager = null;
    }
}
