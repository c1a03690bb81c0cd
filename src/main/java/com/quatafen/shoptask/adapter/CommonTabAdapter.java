/*
 * Draws tab rows whose look follows each item's select flag. A selected tab shows the red dot with
 * larger, bold, dark text, and the rest hide the dot and use smaller, normal, light text.
 * Selection lives in the items, so the caller flips isSelect and rebinds to move the highlight.
 */
package com.quatafen.shoptask.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonItemBean;

import java.util.List;

public class CommonTabAdapter extends BaseQuickAdapter<CommonItemBean, BaseViewHolder> {

    public CommonTabAdapter(@Nullable List<CommonItemBean> data) {
        super(R.layout.item_tab_with_red_dot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItemBean item) {
        ImageView redDotIv = helper.getView(R.id.redDotIv);
        TextView tabItemTv = helper.getView(R.id.tabItemTv);
        helper.setText(R.id.tabItemTv, item.getPositionName());
        // Both branches set the dot, size, color and weight, because a recycled holder would
        // otherwise keep the previous tab's look. setTextSize takes sp, so the two states are 16
        // sp and 12 sp.
        if (item.isSelect()) {
            redDotIv.setVisibility(View.VISIBLE);
            tabItemTv.setTextSize(16);
            tabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
            tabItemTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            redDotIv.setVisibility(View.GONE);
            tabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_light));
            tabItemTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabItemTv.setTextSize(12);

        }
    }
}
