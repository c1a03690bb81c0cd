/*
 * Shows evaluation labels as selectable chips: each label's text comes from the item, and its
 * view's selected state mirrors the item's flag.
 */
package com.quatafen.shoptask.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.EvaluateLableBean;

import java.util.List;

public class EvaluateLableAdapter extends BaseQuickAdapter<EvaluateLableBean.ListBean, BaseViewHolder> {
    public EvaluateLableAdapter(@Nullable List<EvaluateLableBean.ListBean> data) {
        super(R.layout.item_evaluate_lable, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateLableBean.ListBean item) {

        TextView nameTv = helper.getView(R.id.nameTv);
        // Clicks on the label go to the adapter's item-child click listener. That handler must
        // change the item's flag and rebind the row for the selected state to change.
        helper.addOnClickListener(R.id.nameTv);
        nameTv.setText(item.getLabelName());
        nameTv.setSelected(item.isSelect());
    }
}
