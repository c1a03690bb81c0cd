/*
 * Binds a shopping-cart screen's views into the fields of a ShoppingCartActivity and sends clicks
 * on six views to its onViewClicked method, then undoes both in unbind. One constructor searches
 * the activity window's decor view. The other looks each id up under the view it is given and
 * throws if a required view is missing or has the wrong type. Each clickable view is also kept in
 * a private field here so that unbind can detach its listener. unbind works once only: a second
 * call throws because target has already been cleared.
 */
package com.quatafen.shoptask.activity;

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

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; afterwards it is null, which is how a repeated unbind
   * is detected.
   */
  private ShoppingCartActivity target;

  /**
   * This and the five fields below keep the clicked views so unbind can remove their listeners;
   * the activity never receives them.
   */
  private View view7f080066;

  private View view7f080065;

  private View view7f080331;

  private View view7f0800f9;

  private View view7f0803c1;

  private View view7f0801a4;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Delegates with the decor view as the root, so every id below is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not the
    // given class, so the layout must contain every id bound here.
    target.rvInvalidGoods = Utils.findRequiredViewAsType(source, R.id.rv_invalid_goods, "field 'rvInvalidGoods'", RecyclerView.class);
    target.rvValidGoods = Utils.findRequiredViewAsType(source, R.id.rv_valid_goods, "field 'rvValidGoods'", RecyclerView.class);
    target.llInvalidGoods = Utils.findRequiredViewAsType(source, R.id.ll_invalid_goods, "field 'llInvalidGoods'", LinearLayout.class);
    target.tvInvalidGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_invalid_goods_num, "field 'tvInvalidGoodsNum'", TextView.class);
    target.tvValidGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_valid_goods_num, "field 'tvValidGoodsNum'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.clickTitleRight = Utils.findRequiredViewAsType(source, R.id.click_title_right, "field 'clickTitleRight'", TextView.class);
    // For a view that is both a field and a click target, the raw view is found once, cast for the
    // field, and the same instance is kept for the listener.
    view = Utils.findRequiredView(source, R.id.allSelectSubmitCb, "field 'allSelectSubmitCb' and method 'onViewClicked'");
    target.allSelectSubmitCb = Utils.castView(view, R.id.allSelectSubmitCb, "field 'allSelectSubmitCb'", CheckBox.class);
    view7f080066 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a quick double
    // tap reaches onViewClicked once. All six listeners call the same handler, which must tell the
    // views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The last two views are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.tv_invalid_goods_clear, "method 'onViewClicked'");
    view7f0803c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0801a4 = view;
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
    ShoppingCartActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so this binding stops holding the activity.
    this.target = null;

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

    // Removing each listener drops the anonymous listener's reference to target, so the views no
    // longer keep the activity reachable.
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
    view7f0801a4.setOnClickListener(null);
    view7f0801a4 = null;
  }
}
