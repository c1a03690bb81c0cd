/*
 * Connects the fragment's tab strip and pager fields to their views in the layout, and clears them
 * again on unbind. The constructor fills both fields from the given root view. Unbind works once,
 * after which the stored target is null.
 */
package com.quatafen.shoptask.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quatafen.shoptask.R;

public class OrderManagerAfterSaleFragment_ViewBinding implements Unbinder {
    private OrderManagerAfterSaleFragment target;

    @UiThread
    public OrderManagerAfterSaleFragment_ViewBinding(OrderManagerAfterSaleFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_manager_order, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_manager_order, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderManagerAfterSaleFragment target = this.target;
        // A second unbind call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
