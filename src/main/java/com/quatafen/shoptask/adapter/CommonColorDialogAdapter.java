/*
 * Binds each colored option row of a list dialog. The label comes from the item, and its text
 * color is parsed from the item's color string. The first row gets a different background drawable
 * from all the others.
 */
package com.quatafen.shoptask.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonColorItemBean;

import java.util.List;

public class CommonColorDialogAdapter extends BaseQuickAdapter<CommonColorItemBean, BaseViewHolder> {

    public CommonColorDialogAdapter(@Nullable List<CommonColorItemBean> data) {
        super(R.layout.item_common_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonColorItemBean item) {
        helper.setText(R.id.typeTv, item.getPositionName());
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // item's color must be in a form Android accepts, such as "#RRGGBB".
        helper.setTextColor(R.id.typeTv, Color.parseColor(item.getColor()));
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_click_radious_bg));
        } else {
            helper.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.common_click_bg));
        }
    }
}
