/*
 * A section adapter for orders that reuses the specification header and value layouts; header
 * entries show their title text.
 */
package com.quatafen.shoptask.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MultiOrderBean;

import java.util.List;

public class MutiOrderAdapter extends BaseSectionQuickAdapter<MultiOrderBean, BaseViewHolder> {


    public MutiOrderAdapter(List data) {
        // The value layout comes first and the header layout second, matching whether convert or
        // convertHead runs for an entry.
        super(R.layout.layout_modify_goods_specification_foot, R.layout.layout_modify_goods_specification_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MultiOrderBean item) {
        helper.setText(R.id.headNameTv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiOrderBean item) {
    }

}
