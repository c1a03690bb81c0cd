/*
 * Shows one group's specification values as toggles whose look follows each item's select flag.
 * Selected values get white text on the selected background, and the others get dark text on the
 * normal background.
 */
package com.quatafen.shoptask.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.GoodsSpecification;

import java.util.List;

public class ModifyGoodsSpecificationAdapter extends BaseQuickAdapter<GoodsSpecification.RightBean.ListBean, BaseViewHolder> {
    public ModifyGoodsSpecificationAdapter(@Nullable List<GoodsSpecification.RightBean.ListBean> data) {
        super(R.layout.layout_modify_goods_specification_foot, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpecification.RightBean.ListBean item) {
        TextView footNameTv = helper.getView(R.id.footNameTv);
        footNameTv.setText(item.getName());
        // Both branches set the color and the background, so a recycled view never keeps the other
        // state. No click listener is set here, so the caller changes isSelect and rebinds.
        if (item.isSelect()) {
            footNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            footNameTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_modify_specification_select));
        } else {
            footNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
            footNameTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_modify_specification_normal));
        }
    }
}
