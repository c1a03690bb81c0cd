/*
 * Shows a list of CommonItemBean entries in a bottom dialog. Tapping an entry passes its
 * positionName and applicationsCode to a SelectListener and dismisses the dialog. The cancel text
 * only dismisses. The listener is found in onAttach, from the parent fragment or else the hosting
 * context.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.CommonDialogAdapter;
import com.quatafen.shoptask.bean.CommonItemBean;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

import java.io.Serializable;
import java.util.List;

public class CommonDialog extends BaseDialog {

    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<CommonItemBean> mList;
    private SelectListener selectListener;


    /**
     * The list travels in the arguments under "list" and is read back in initView.
     */
    public static CommonDialog newInstance(List<CommonItemBean> list) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = getBaseBundle(1, true);
        bundle.putSerializable("list", (Serializable) list);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment must implement SelectListener, or attaching throws. With no parent
        // fragment the host context is used, but only if it implements SelectListener; otherwise
        // the field stays null.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof SelectListener) {
                selectListener = (SelectListener) context;
            }
        } else if (fragment instanceof SelectListener) {
            selectListener = (SelectListener) fragment;
        } else {
            throw new IllegalStateException("CommonDialog`s parent must implement SelectListener");
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_common_bottom;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast. With no arguments, mList stays null and the adapter is built with
            // null.
            mList = (List<CommonItemBean>) bundle.getSerializable("list");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(MvpApp.getInstance()));
        CommonDialogAdapter mAdapter = new CommonDialogAdapter(mList);
        mAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(MvpApp.getInstance()));
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), 1,
                ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        // position indexes mList, which is the list the adapter was given. Without a listener a
        // tap does nothing and the dialog stays open.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectListener != null) {
                selectListener.select(mList.get(position).getPositionName(), mList.get(position).getApplicationsCode());
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Receives the name and code of the tapped entry.
     */
    public interface SelectListener {
        void select(String positionName, String applicationsCode);
    }
}
