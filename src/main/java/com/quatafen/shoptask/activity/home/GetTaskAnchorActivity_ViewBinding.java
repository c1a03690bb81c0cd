/*
 * Looks up the five views that GetTaskAnchorActivity declares as fields and assigns them into that
 * activity, then clears them again on unbind. The one-argument constructor searches from the
 * window's decor view, so it must run after the activity's content view is set. Each binding may
 * be unbound only once.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatafen.shoptask.R;

public class GetTaskAnchorActivity_ViewBinding implements Unbinder {
  private GetTaskAnchorActivity target;

  @UiThread
  public GetTaskAnchorActivity_ViewBinding(GetTaskAnchorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetTaskAnchorActivity_ViewBinding(GetTaskAnchorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // message names the field.
    target.rvTaskActivity = Utils.findRequiredViewAsType(source, R.id.rv_task_activity, "field 'rvTaskActivity'", RecyclerView.class);
    target.rvTaskStore = Utils.findRequiredViewAsType(source, R.id.rv_task_store, "field 'rvTaskStore'", RecyclerView.class);
    target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.refreshStore = Utils.findRequiredViewAsType(source, R.id.refresh_store, "field 'refreshStore'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTaskAnchorActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTaskActivity = null;
    target.rvTaskStore = null;
    target.showTabLayout = null;
    target.refresh = null;
    target.refreshStore = null;
  }
}
