/*
 * Connects EvaluateNowActivity's annotated fields to views found under a root view with
 * ButterKnife helpers, and routes clicks on both upload slots and both delete buttons to
 * onViewClicked through debounced listeners. The binder keeps the target and those four clickable
 * views until unbind, which nulls every bound field and detaches the listeners. Binding must
 * happen before the activity touches these fields, and unbind may run only once.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.quatafen.shoptask.R;

public class EvaluateNowActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null on unbind, which is how a second unbind is detected.
   */
  private EvaluateNowActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View uploadImage1View;
  private View uploadImage2View;
  private View clickDel1View;
  private View clickDel2View;

  @UiThread
  public EvaluateNowActivity_ViewBinding(EvaluateNowActivity target) {
    // Defaults the root to the window's decor view, so ids resolve anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateNowActivity_ViewBinding(final EvaluateNowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout mismatch fails at bind time instead of later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", REditText.class);
    target.rank1 = Utils.findRequiredViewAsType(source, R.id.rank1, "field 'rank1'", CheckBox.class);
    target.rank2 = Utils.findRequiredViewAsType(source, R.id.rank2, "field 'rank2'", CheckBox.class);
    target.rank3 = Utils.findRequiredViewAsType(source, R.id.rank3, "field 'rank3'", CheckBox.class);
    target.rank4 = Utils.findRequiredViewAsType(source, R.id.rank4, "field 'rank4'", CheckBox.class);
    target.rank5 = Utils.findRequiredViewAsType(source, R.id.rank5, "field 'rank5'", CheckBox.class);
    target.commonButtonTv = Utils.findRequiredViewAsType(source, R.id.commonButtonTv, "field 'commonButtonTv'", RTextView.class);
    target.showCover = Utils.findRequiredViewAsType(source, R.id.show_cover, "field 'showCover'", RImageView.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.showEditNum = Utils.findRequiredViewAsType(source, R.id.show_edit_num, "field 'showEditNum'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.show_upload_image_1, "field 'showUploadImage1' and method 'onViewClicked'");
    target.showUploadImage1 = Utils.castView(view, R.id.show_upload_image_1, "field 'showUploadImage1'", RImageView.class);
    uploadImage1View = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, which
    // keeps double taps from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_upload_image_2, "field 'showUploadImage2' and method 'onViewClicked'");
    target.showUploadImage2 = Utils.castView(view, R.id.show_upload_image_2, "field 'showUploadImage2'", RImageView.class);
    uploadImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showPlayButton1 = Utils.findRequiredViewAsType(source, R.id.show_play_button_1, "field 'showPlayButton1'", ImageView.class);
    target.showPlayButton2 = Utils.findRequiredViewAsType(source, R.id.show_play_button_2, "field 'showPlayButton2'", ImageView.class);
    // The delete buttons have no field in the activity; they are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.click_del_1, "method 'onViewClicked'");
    clickDel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_del_2, "method 'onViewClicked'");
    clickDel2View = view;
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
    EvaluateNowActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentEt = null;
    target.rank1 = null;
    target.rank2 = null;
    target.rank3 = null;
    target.rank4 = null;
    target.rank5 = null;
    target.commonButtonTv = null;
    target.showCover = null;
    target.showName = null;
    target.showEditNum = null;
    target.showUploadImage1 = null;
    target.showUploadImage2 = null;
    target.showPlayButton1 = null;
    target.showPlayButton2 = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the released activity.
    uploadImage1View.setOnClickListener(null);
    uploadImage1View = null;
    uploadImage2View.setOnClickListener(null);
    uploadImage2View = null;
    clickDel1View.setOnClickListener(null);
    clickDel1View = null;
    clickDel2View.setOnClickListener(null);
    clickDel2View = null;
  }
}
