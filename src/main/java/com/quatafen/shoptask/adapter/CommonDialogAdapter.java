/*
 * Binds plain text option rows for a list dialog, using the same row layout as the colored
 * variant; only the label text is set from the item.
 */
package com.quatafen.shoptask.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonItemBean;

import java.util.List;

public class CommonDialogAdapter extends BaseQuickAdapter<CommonItemBean, BaseViewHolder> {

    public CommonDialogAdapter(@Nullable List<CommonItemBean> data) {
        super(R.layout.item_common_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItemBean item) {
        helper.setText(R.id.typeTv,item.getPositionName());
        // Both branches set a background, so a recycled holder never keeps the first row's
        // drawable. getAdapterPosition is the bound position, so only row 0 takes the first-row
        // look.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_click_radious_bg));
        } else {
            helper.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_click_bg));
        }
    }
}
