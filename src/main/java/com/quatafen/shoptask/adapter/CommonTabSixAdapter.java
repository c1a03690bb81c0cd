/*
 * Uses the same selected and unselected tab look as the plain tab adapter, but sizes each tab to
 * one sixth of the screen width so six tabs fill a row. Unselected text here is 14 sp. The width
 * is recomputed on every bind from the current screen width.
 */
package com.quatafen.shoptask.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonItemBean;

import java.util.List;

public class CommonTabSixAdapter extends BaseQuickAdapter<CommonItemBean, BaseViewHolder> {

    public CommonTabSixAdapter(@Nullable List<CommonItemBean> data) {
        super(R.layout.item_tab_with_red_dot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItemBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rootLayout).getLayoutParams();
        // Integer division truncates. A 1080 px screen gives 180 px per tab, and a 1081 px screen
        // also gives 180, leaving one pixel over.
        layoutParams.width = ScreenUtils.getScreenWidth() / 6;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Setting the params back on the view is what makes it request a new layout with the
        // changed width.
        helper.getView(R.id.rootLayout).setLayoutParams(layoutParams);

        ImageView redDotIv = helper.getView(R.id.redDotIv);
        TextView tabItemTv = helper.getView(R.id.tabItemTv);
        helper.setText(R.id.tabItemTv, item.getPositionName());
        if (item.isSelect()) {
            redDotIv.setVisibility(View.VISIBLE);
            tabItemTv.setTextSize(16);
            tabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
            tabItemTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            redDotIv.setVisibility(View.GONE);
            tabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_light));
            tabItemTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The size is reset in this branch too, so a tab that was selected and then recycled
            // drops back from 16 sp.
            tabItemTv.setTextSize(14);

        }
    }
}
