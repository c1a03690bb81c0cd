/*
 * Shows a list of colour items and reports the one the user taps. newInstance stores the list in
 * the arguments, initView reads it back, binds an adapter and a divider, and on a tap hands the
 * item's name and code to the SelectListener and then closes. The listener comes from
 * setSelectListener or from the host found in onAttach.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.CommonColorDialogAdapter;
import com.quatafen.shoptask.bean.CommonColorItemBean;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

import java.io.Serializable;
import java.util.List;

public class CommonTextColorDialog extends BaseDialog {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectListener selectListener;
    private List<CommonColorItemBean> mList;

    /**
     * The list is cast to Serializable, so it must be a serializable List such as ArrayList; any
     * other List implementation fails here with a ClassCastException.
     */
    public static CommonTextColorDialog newInstance(List<CommonColorItemBean> mList) {
        CommonTextColorDialog dialog = new CommonTextColorDialog();
        Bundle bundle = getBaseBundle(1, true);
        bundle.putSerializable("list", (Serializable)mList);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // With a parent fragment, that parent must implement SelectListener or attaching throws
        // IllegalStateException; without one, the activity is used only if it implements the
        // interface. This runs at attach time, so it replaces a listener set earlier through
        // setSelectListener whenever the host implements the interface.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof SelectListener) {
                selectListener = (SelectListener) context;
            }
        }
        else {
            if (!(fragment instanceof SelectListener)) {
                throw new IllegalStateException("CommonDialog`s parent must implement SelectListener");
            } else {
                selectListener = (SelectListener) fragment;
            }

        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_common_text_color_bottom;
    }

    @Override
    protected void initData() {
    }

    public interface SelectListener {
        void select(String text, String value);
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public CommonTextColorDialog setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mList = (List<CommonColorItemBean>) bundle.getSerializable("list");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(MvpApp.getInstance()));
        CommonColorDialogAdapter mAdapter = new CommonColorDialogAdapter(mList);
        mAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(MvpApp.getInstance()));
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), DividerItemDecoration.VERTICAL,
                ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        // The position indexes mList directly, the same list given to the adapter, so the two must
        // hold the same items in the same order.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectListener != null) {
                // The listener gets getPositionName as the text and getApplicationsCode as the
                // value. With no listener set, nothing is reported and the dialog stays open.
                selectListener.select(mList.get(position).getPositionName(), mList.get(position).getApplicationsCode());
                dismiss();
            }
        });
    }
}
