/*
 * Binds the cart screen's views to a ShoppingCartFragment and sends clicks on five of them to its
 * onViewClicked. The constructor finds each required view in the source hierarchy, casts it to the
 * declared type and stores it in the fragment's field. The clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears the
 * fragment's fields, removes the listeners and drops the fragment reference, so it can succeed
 * only once; a second call throws.
 */
package com.quatafen.shoptask.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, and unbind uses that null to detect a
   * repeated call.
   */
  private ShoppingCartFragment target;

  /**
   * Clickable views are kept only so unbind can clear their listeners. Four of them are also
   * fragment fields, but the tv_invalid_goods_clear view is referenced only here.
   */
  private View view7f080066;

  private View view7f080065;

  private View view7f080331;

  private View view7f0800f9;

  private View view7f0803c1;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.rvInvalidGoods = Utils.findRequiredViewAsType(source, R.id.rv_invalid_goods, "field 'rvInvalidGoods'", RecyclerView.class);
    target.rvValidGoods = Utils.findRequiredViewAsType(source, R.id.rv_valid_goods, "field 'rvValidGoods'", RecyclerView.class);
    target.llInvalidGoods = Utils.findRequiredViewAsType(source, R.id.ll_invalid_goods, "field 'llInvalidGoods'", LinearLayout.class);
    target.tvInvalidGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_invalid_goods_num, "field 'tvInvalidGoodsNum'", TextView.class);
    target.tvValidGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_valid_goods_num, "field 'tvValidGoodsNum'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.clickTitleRight = Utils.findRequiredViewAsType(source, R.id.click_title_right, "field 'clickTitleRight'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.allSelectSubmitCb, "field 'allSelectSubmitCb' and method 'onViewClicked'");
    target.allSelectSubmitCb = Utils.castView(view, R.id.allSelectSubmitCb, "field 'allSelectSubmitCb'", CheckBox.class);
    view7f080066 = view;
    // The debouncing listener ignores further clicks that arrive before a pending click has been
    // handled, so quick repeated taps fire onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked, so the fragment must tell them
        // apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allSelectDeleteCb, "field 'allSelectDeleteCb' and method 'onViewClicked'");
    target.allSelectDeleteCb = Utils.castView(view, R.id.allSelectDeleteCb, "field 'allSelectDeleteCb'", CheckBox.class);
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbitTv, "field 'sumbitTv' and method 'onViewClicked'");
    target.sumbitTv = Utils.castView(view, R.id.sumbitTv, "field 'sumbitTv'", TextView.class);
    view7f080331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteTv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    view7f0800f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submitLayout, "field 'submitLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", CommonSwipeRefreshLayout.class);
    // This view gets only a click listener, with no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_invalid_goods_clear, "method 'onViewClicked'");
    view7f0803c1 = view;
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
    // The local copy keeps the fragment reachable for clearing after this.target is set to null.
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the destroyed view hierarchy be collected even while the fragment
    // object stays alive.
    target.rvInvalidGoods = null;
    target.rvValidGoods = null;
    target.llInvalidGoods = null;
    target.tvInvalidGoodsNum = null;
    target.tvValidGoodsNum = null;
    target.tvAllMoney = null;
    target.clickTitleRight = null;
    target.allSelectSubmitCb = null;
    target.allSelectDeleteCb = null;
    target.sumbitTv = null;
    target.deleteTv = null;
    target.deleteLayout = null;
    target.submitLayout = null;
    target.refreshLayout = null;

    // Each anonymous listener captures target, so leaving a listener attached would keep the
    // fragment reachable through its view.
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
    view7f080331.setOnClickListener(null);
    view7f080331 = null;
    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
    view7f0803c1.setOnClickListener(null);
    view7f0803c1 = null;
  }
}
