/*
 * Binds HobbyActivity's four view fields by resource id and sends clicks on the back and submit
 * views to onViewClicked, which tells them apart by view id. The source is either the given view
 * or the activity window's decor view. The two clickable views are kept so that unbind can detach
 * their listeners after nulling the fields. A second unbind throws.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.shoptask.R;

public class HobbyActivity_ViewBinding implements Unbinder {
    private HobbyActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View hobbyBackView;
    private View submitView;

    @UiThread
    public HobbyActivity_ViewBinding(HobbyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HobbyActivity_ViewBinding(final HobbyActivity target, View source) {
        this.target = target;

        View view;
        // mStatusView is bound as a plain View because it is used only for sizing, not for a typed
        // API.
        target.mStatusView = Utils.findRequiredView(source, R.id.view_bar, "field 'mStatusView'");
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.mRvSelectHobby = Utils.findRequiredViewAsType(source, R.id.rv_select_hobby, "field 'mRvSelectHobby'", RecyclerView.class);
        target.mRvAllHobby = Utils.findRequiredViewAsType(source, R.id.rv_all_hobby, "field 'mRvAllHobby'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.tv_hobby_back, "method 'onViewClicked'");
        hobbyBackView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onViewClicked'");
        submitView = view;
        // Submit uses the same handler as back; onViewClicked switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HobbyActivity target = this.target;
        // target is nulled on the first call, so calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusView = null;
        target.tvLabel = null;
        target.mRvSelectHobby = null;
        target.mRvAllHobby = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        hobbyBackView.setOnClickListener(null);
        hobbyBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
