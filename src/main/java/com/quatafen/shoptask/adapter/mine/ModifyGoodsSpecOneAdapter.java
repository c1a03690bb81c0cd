/*
 * Shows each specification group as a title above a four-column grid of its options. Tapping an
 * option flips its select flag in the group's own list and redraws that grid, so selections are
 * written straight into the GoodsSpecEntity objects the caller passed in.
 */
package com.quatafen.shoptask.adapter.mine;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.GoodsSpecEntity;

import java.util.List;

public class ModifyGoodsSpecOneAdapter extends BaseQuickAdapter<GoodsSpecEntity, BaseViewHolder> {

    public ModifyGoodsSpecOneAdapter(@Nullable List<GoodsSpecEntity> data) {
        super(R.layout.item_spec_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpecEntity item) {
        helper.setText(R.id.tv_spec_title, item.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new grid manager and child adapter are created on every bind, so the inner grid always
        // reflects the current option list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        GoodsSpecChildAdapter mAdapter = new GoodsSpecChildAdapter(item.getListSpecificationTwo());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggles rather than sets the flag, so several options in one group can be selected
            // at once and a second tap clears a choice.
            item.getListSpecificationTwo().get(position).setSelect(!item.getListSpecificationTwo().get(position).isSelect());
            mAdapter.notifyDataSetChanged();
        });
    }
}
