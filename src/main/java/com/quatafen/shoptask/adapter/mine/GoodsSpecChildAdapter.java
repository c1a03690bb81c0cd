/*
 * Renders each specification option as a text chip whose selected state mirrors the bean's select
 * flag, so a state-list drawable in the layout can style chosen options. The selection itself is
 * toggled by ModifyGoodsSpecOneAdapter, which then rebinds this adapter.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.GoodsSpecEntity;

import java.util.List;

public class GoodsSpecChildAdapter extends BaseQuickAdapter<GoodsSpecEntity.SpecificationBean, BaseViewHolder> {

    public GoodsSpecChildAdapter(@Nullable List<GoodsSpecEntity.SpecificationBean> data) {
        super(R.layout.item_color_spec_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpecEntity.SpecificationBean item) {
        helper.setText(R.id.tv_spec,item.getName());
        TextView textView = helper.getView(R.id.tv_spec);
        // Selected state is reapplied on every bind, so after the flag is flipped, a notify call
        // is enough to redraw the chip.
        textView.setSelected(item.isSelect());
    }
}
