/*
 * Connects a ModifyADTaskActivity's view fields and its onViewClicked handler to views found by id
 * under a root view, and undoes that in unbind. The constructor must run on the UI thread after
 * the layout is set, since every lookup is required. unbind may run only once and clears both the
 * fields and the click listeners.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class ModifyADTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ModifyADTaskActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view7f0801c7;

  private View view7f0801c8;

  private View view7f0801c9;

  private View view7f080209;

  private View view7f0803ed;

  @UiThread
  public ModifyADTaskActivity_ViewBinding(ModifyADTaskActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyADTaskActivity_ViewBinding(final ModifyADTaskActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException naming the field when the id is missing or
    // has another type. A layout change therefore fails here rather than as a null later on.
    target.llAdTask = Utils.findRequiredViewAsType(source, R.id.ll_ad_task, "field 'llAdTask'", LinearLayout.class);
    target.llGoodsTask = Utils.findRequiredViewAsType(source, R.id.ll_goods_task, "field 'llGoodsTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_task_ad_cover, "field 'iv_task_ad_cover' and method 'onViewClicked'");
    target.iv_task_ad_cover = Utils.castView(view, R.id.iv_task_ad_cover, "field 'iv_task_ad_cover'", ImageView.class);
    view7f0801c7 = view;
    // A debouncing listener drops a click that arrives before it has re-armed on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_ad_img1, "field 'ivTaskAdImg1' and method 'onViewClicked'");
    target.ivTaskAdImg1 = Utils.castView(view, R.id.iv_task_ad_img1, "field 'ivTaskAdImg1'", ImageView.class);
    view7f0801c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_ad_img2, "field 'ivTaskAdImg2' and method 'onViewClicked'");
    target.ivTaskAdImg2 = Utils.castView(view, R.id.iv_task_ad_img2, "field 'ivTaskAdImg2'", ImageView.class);
    view7f0801c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAdTitle = Utils.findRequiredViewAsType(source, R.id.et_ad_title, "field 'etAdTitle'", EditText.class);
    target.tv_ad_money = Utils.findRequiredViewAsType(source, R.id.tv_ad_money, "field 'tv_ad_money'", TextView.class);
    target.tv_perCapitaMoney = Utils.findRequiredViewAsType(source, R.id.tv_perCapitaMoney, "field 'tv_perCapitaMoney'", TextView.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etAdContext = Utils.findRequiredViewAsType(source, R.id.et_ad_context, "field 'etAdContext'", EditText.class);
    target.adTypeLayout = Utils.findRequiredViewAsType(source, R.id.adTypeLayout, "field 'adTypeLayout'", LinearLayout.class);
    target.adTypeView = Utils.findRequiredView(source, R.id.adTypeView, "field 'adTypeView'");
    target.tvSelectGoods = Utils.findRequiredViewAsType(source, R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.inviterBrokerageTv = Utils.findRequiredViewAsType(source, R.id.inviterBrokerageTv, "field 'inviterBrokerageTv'", TextView.class);
    target.platformBrokerageTv = Utils.findRequiredViewAsType(source, R.id.platformBrokerageTv, "field 'platformBrokerageTv'", TextView.class);
    target.adTypeTv = Utils.findRequiredViewAsType(source, R.id.adTypeTv, "field 'adTypeTv'", TextView.class);
    // This view and the release button only forward clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.ll_goods_list, "method 'onViewClicked'");
    view7f080209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_ad_task, "method 'onViewClicked'");
    view7f0803ed = view;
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
    ModifyADTaskActivity target = this.target;
    // A second unbind throws instead of running again on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdTask = null;
    target.llGoodsTask = null;
    target.iv_task_ad_cover = null;
    target.ivTaskAdImg1 = null;
    target.ivTaskAdImg2 = null;
    target.etAdTitle = null;
    target.tv_ad_money = null;
    target.tv_perCapitaMoney = null;
    target.etTime = null;
    target.etAdContext = null;
    target.adTypeLayout = null;
    target.adTypeView = null;
    target.tvSelectGoods = null;
    target.titleTv = null;
    target.inviterBrokerageTv = null;
    target.platformBrokerageTv = null;
    target.adTypeTv = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f0801c8.setOnClickListener(null);
    view7f0801c8 = null;
    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
    view7f080209.setOnClickListener(null);
    view7f080209 = null;
    view7f0803ed.setOnClickListener(null);
    view7f0803ed = null;
  }
}
