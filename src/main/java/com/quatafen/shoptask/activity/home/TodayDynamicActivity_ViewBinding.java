/*
 * Connects TodayDynamicActivity's annotated view fields and its onViewClicked handler to views
 * found in a given view tree, and undoes both in unbind. The one-argument constructor uses the
 * activity window's decor view as that tree, so it must run after the activity's layout is set.
 * Every lookup is required, so a layout missing one of these ids, or holding a view of another
 * type, fails at bind time rather than later. All four clickable views route to the same
 * onViewClicked, which branches on the view id, and they are kept in fields so unbind can detach
 * their listeners.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.shoptask.R;

public class TodayDynamicActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TodayDynamicActivity target;

    private View clRank1View;
    private View clRank2View;
    private View clRank3View;
    private View ivBackView;

    @UiThread
    public TodayDynamicActivity_ViewBinding(TodayDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TodayDynamicActivity_ViewBinding(final TodayDynamicActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or has
        // the wrong type.
        target.rvTodayDynamic = Utils.findRequiredViewAsType(source, R.id.rv_today_dynamic, "field 'rvTodayDynamic'", RecyclerView.class);
        target.ivHeadImg2 = Utils.findRequiredViewAsType(source, R.id.iv_head_img_2, "field 'ivHeadImg2'", RoundedImageView.class);
        target.tvHeadName2 = Utils.findRequiredViewAsType(source, R.id.tv_head_name_2, "field 'tvHeadName2'", TextView.class);
        target.tvAge2 = Utils.findRequiredViewAsType(source, R.id.tv_age2, "field 'tvAge2'", TextView.class);
        target.ivHeadImg1 = Utils.findRequiredViewAsType(source, R.id.iv_head_img_1, "field 'ivHeadImg1'", RoundedImageView.class);
        target.tvHeadName1 = Utils.findRequiredViewAsType(source, R.id.tv_head_name_1, "field 'tvHeadName1'", TextView.class);
        target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tv_age1, "field 'tvAge1'", TextView.class);
        target.ivHeadImg3 = Utils.findRequiredViewAsType(source, R.id.iv_head_img_3, "field 'ivHeadImg3'", RoundedImageView.class);
        target.tvHeadName3 = Utils.findRequiredViewAsType(source, R.id.tv_head_name_3, "field 'tvHeadName3'", TextView.class);
        target.tvAge3 = Utils.findRequiredViewAsType(source, R.id.tv_age3, "field 'tvAge3'", TextView.class);
        target.showTabLayout = Utils.findRequiredViewAsType(source, R.id.show_tab_layout, "field 'showTabLayout'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cl_rank_1, "method 'onViewClicked'");
        clRank1View = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap on a slot starts
        // one profile screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_rank_2, "method 'onViewClicked'");
        clRank2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_rank_3, "method 'onViewClicked'");
        clRank3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException when called a second time.
     */
    @Override
    @CallSuper
    public void unbind() {
        TodayDynamicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields keeps the activity from holding on to views after unbinding.
        target.rvTodayDynamic = null;
        target.ivHeadImg2 = null;
        target.tvHeadName2 = null;
        target.tvAge2 = null;
        target.ivHeadImg1 = null;
        target.tvHeadName1 = null;
        target.tvAge1 = null;
        target.ivHeadImg3 = null;
        target.tvHeadName3 = null;
        target.tvAge3 = null;
        target.showTabLayout = null;

        // Removing the listeners drops each anonymous listener's reference to the activity along
        // with the stored view.
        clRank1View.setOnClickListener(null);
        clRank1View = null;
        clRank2View.setOnClickListener(null);
        clRank2View = null;
        clRank3View.setOnClickListener(null);
        clRank3View = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
