/*
 * Connects ReleaseADTaskActivity to its layout. The constructor looks up each view by id, assigns
 * it to the activity's field, and gives five views a debouncing click listener that forwards to
 * onViewClicked. Those five views are kept in fields so that unbind can detach their listeners.
 * unbind also nulls every view field on the activity and may run only once.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.REditText;
import com.quatafen.shoptask.R;

public class ReleaseADTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReleaseADTaskActivity target;

  /**
   * Views that received click listeners, kept only so that unbind can remove those listeners.
   */
  private View viewLlGoodsList;

  private View viewIvTaskAdCover;

  private View viewIvTaskAdImg1;

  private View viewIvTaskAdImg2;

  private View viewTvReleaseAdTask;

  @UiThread
  public ReleaseADTaskActivity_ViewBinding(ReleaseADTaskActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseADTaskActivity_ViewBinding(final ReleaseADTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so layout ids and field types must match.
    target.llAdTask = Utils.findRequiredViewAsType(source, R.id.ll_ad_task, "field 'llAdTask'", LinearLayout.class);
    target.llGoodsTask = Utils.findRequiredViewAsType(source, R.id.ll_goods_task, "field 'llGoodsTask'", LinearLayout.class);
    target.rgRb = Utils.findRequiredViewAsType(source, R.id.rg_rb, "field 'rgRb'", RadioGroup.class);
    // The cover view is both a field and a click target, hence the combined description used in
    // error messages.
    view = Utils.findRequiredView(source, R.id.iv_task_ad_cover, "field 'ivTaskAdCover' and method 'onViewClicked'");
    target.ivTaskAdCover = Utils.castView(view, R.id.iv_task_ad_cover, "field 'ivTaskAdCover'", ImageView.class);
    viewIvTaskAdCover = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // moved on, which limits duplicate onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_ad_img1, "field 'ivTaskAdImg1' and method 'onViewClicked'");
    target.ivTaskAdImg1 = Utils.castView(view, R.id.iv_task_ad_img1, "field 'ivTaskAdImg1'", ImageView.class);
    viewIvTaskAdImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_ad_img2, "field 'ivTaskAdImg2' and method 'onViewClicked'");
    target.ivTaskAdImg2 = Utils.castView(view, R.id.iv_task_ad_img2, "field 'ivTaskAdImg2'", ImageView.class);
    viewIvTaskAdImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAdTitle = Utils.findRequiredViewAsType(source, R.id.et_ad_title, "field 'etAdTitle'", EditText.class);
    target.etAdMoney = Utils.findRequiredViewAsType(source, R.id.et_ad_money, "field 'etAdMoney'", EditText.class);
    target.etPerCapitaMoney = Utils.findRequiredViewAsType(source, R.id.et_perCapitaMoney, "field 'etPerCapitaMoney'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etAdContext = Utils.findRequiredViewAsType(source, R.id.et_ad_context, "field 'etAdContext'", REditText.class);
    target.tvSelectGoods = Utils.findRequiredViewAsType(source, R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
    target.adTypeLayout = Utils.findRequiredViewAsType(source, R.id.adTypeLayout, "field 'adTypeLayout'", LinearLayout.class);
    target.delete1Iv = Utils.findRequiredViewAsType(source, R.id.delete1Iv, "field 'delete1Iv'", ImageView.class);
    target.delete2Iv = Utils.findRequiredViewAsType(source, R.id.delete2Iv, "field 'delete2Iv'", ImageView.class);
    target.delete3Iv = Utils.findRequiredViewAsType(source, R.id.delete3Iv, "field 'delete3Iv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.inviterBrokerageTv = Utils.findRequiredViewAsType(source, R.id.inviterBrokerageTv, "field 'inviterBrokerageTv'", TextView.class);
    target.platformBrokerageTv = Utils.findRequiredViewAsType(source, R.id.platformBrokerageTv, "field 'platformBrokerageTv'", TextView.class);
    // ll_goods_list and the publish button have no fields in the activity; they are found only to
    // attach click listeners.
    view = Utils.findRequiredView(source, R.id.ll_goods_list, "method 'onViewClicked'");
    viewLlGoodsList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_ad_task, "method 'onViewClicked'");
    viewTvReleaseAdTask = view;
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
    ReleaseADTaskActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdTask = null;
    target.llGoodsTask = null;
    target.rgRb = null;
    target.ivTaskAdCover = null;
    target.ivTaskAdImg1 = null;
    target.ivTaskAdImg2 = null;
    target.etAdTitle = null;
    target.etAdMoney = null;
    target.etPerCapitaMoney = null;
    target.etTime = null;
    target.etAdContext = null;
    target.tvSelectGoods = null;
    target.adTypeLayout = null;
    target.delete1Iv = null;
    target.delete2Iv = null;
    target.delete3Iv = null;
    target.titleTv = null;
    target.inviterBrokerageTv = null;
    target.platformBrokerageTv = null;

    // The listeners are removed so the views no longer hold references back to the activity
    // through the anonymous listener classes, which capture target.
    viewIvTaskAdCover.setOnClickListener(null);
    viewIvTaskAdCover = null;
    viewIvTaskAdImg1.setOnClickListener(null);
    viewIvTaskAdImg1 = null;
    viewIvTaskAdImg2.setOnClickListener(null);
    viewIvTaskAdImg2 = null;
    viewLlGoodsList.setOnClickListener(null);
    viewLlGoodsList = null;
    viewTvReleaseAdTask.setOnClickListener(null);
    viewTvReleaseAdTask = null;
  }
}
