/*
 * Lays out specifications as a sectioned list. Header entries show a group title, and every other
 * entry wraps a specification value in its t field and shows that value's name.
 */
package com.quatafen.shoptask.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.GoodsSpecification;
import com.quatafen.shoptask.bean.MultiSpecificationBean;

import java.util.List;

public class ModifySpecificationAdapter extends BaseSectionQuickAdapter<MultiSpecificationBean, BaseViewHolder> {


    public ModifySpecificationAdapter(List data) {
        // The value layout comes first and the header layout second. The list is raw, so it must
        // hold MultiSpecificationBean entries, or binding fails with a ClassCastException.
        super(R.layout.layout_modify_goods_specification_foot, R.layout.layout_modify_goods_specification_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MultiSpecificationBean item) {
        helper.setText(R.id.headNameTv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiSpecificationBean item) {
        GoodsSpecification.RightBean.ListBean bean = item.t;
        TextView footNameTv = helper.getView(R.id.footNameTv);
        footNameTv.setText(bean.getName());
        // Taps on the name go to the item-child click listener along with this row's position.
        helper.addOnClickListener(R.id.footNameTv);
    }

}
