/*
 * Connects SelfDetailFragment's view fields to views in an inflated layout. The constructor looks
 * up each id under the source view and assigns the typed view to the matching field, which must
 * happen on the UI thread before the fragment uses them. unbind reverses this by nulling the same
 * fields, and it can succeed only once per binding.
 */
package com.quatafen.shoptask.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class SelfDetailFragment_ViewBinding implements Unbinder {
  private SelfDetailFragment target;

  @UiThread
  public SelfDetailFragment_ViewBinding(SelfDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or has
    // another type, so all seven ids must exist in the layout passed as source.
    target.rvHobby = Utils.findRequiredViewAsType(source, R.id.rv_hobby, "field 'rvHobby'", RecyclerView.class);
    target.rvAccountList = Utils.findRequiredViewAsType(source, R.id.rv_account_list, "field 'rvAccountList'", RecyclerView.class);
    target.tvAccountListTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_list_title, "field 'tvAccountListTitle'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvHobbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_hobby_title, "field 'tvHobbyTitle'", TextView.class);
    target.tv_hobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tv_hobby'", TextView.class);
    target.tv_account_list = Utils.findRequiredViewAsType(source, R.id.tv_account_list, "field 'tv_account_list'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfDetailFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of this layout.
    target.rvHobby = null;
    target.rvAccountList = null;
    target.tvAccountListTitle = null;
    target.tvIntroduction = null;
    target.tvHobbyTitle = null;
    target.tv_hobby = null;
    target.tv_account_list = null;
  }
}
