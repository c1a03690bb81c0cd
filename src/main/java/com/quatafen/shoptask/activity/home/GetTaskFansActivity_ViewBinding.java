/*
 * Binds GetTaskFansActivity's five view fields by id and sets a click handler on the back button
 * that forwards to onViewClicked, then undoes both on unbind. The one-argument constructor
 * searches from the window's decor view, so the content view must already be set.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatafen.shoptask.R;

  public class GetTaskFansActivity_ViewBinding implements Unbinder {
    private GetTaskFansActivity target;

    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View ivBackView;

    @UiThread
    public GetTaskFansActivity_ViewBinding(GetTaskFansActivity target) {
      this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetTaskFansActivity_ViewBinding(final GetTaskFansActivity target, View source) {
      this.target = target;

      View view;
      target.rvTaskActivity = Utils.findRequiredViewAsType(source, R.id.rv_task_activity, "field 'rvTaskActivity'", RecyclerView.class);
      target.rvTaskAD = Utils.findRequiredViewAsType(source, R.id.rv_task_ad, "field 'rvTaskAD'", RecyclerView.class);
      target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
      target.refreshAd = Utils.findRequiredViewAsType(source, R.id.refresh_ad, "field 'refreshAd'", SmartRefreshLayout.class);
      target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      // ButterKnife's DebouncingOnClickListener drops further clicks that arrive right after an
      // accepted one.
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
      GetTaskFansActivity target = this.target;
      // A second unbind fails here because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rvTaskActivity = null;
      target.rvTaskAD = null;
      target.refresh = null;
      target.refreshAd = null;
      target.showTabLayout = null;

      // Clearing the listener drops the anonymous class's captured reference to the activity.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
  }
