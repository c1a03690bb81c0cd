/*
 * Binds ranking entries with rank number, round avatar, name, age and introduction.
 */
package com.quatafen.shoptask.adapter.home;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.TodayRankEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class TodayDynamicAdapter extends BaseQuickAdapter<TodayRankEntity, BaseViewHolder> {

    public TodayDynamicAdapter(int layoutResId, @Nullable List<TodayRankEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayRankEntity item) {
        // The rank is the layout position plus 4, so the first row shows "No.4".
        helper.setText(R.id.tv_no, "No." + (helper.getLayoutPosition() + 4));
        GlideImageLoader.loadCircle(item.getMemberPicture(), helper.getView(R.id.iv_head_img));
        helper.setText(R.id.tv_today_name, item.getMemberName());
        TextView tvAge = helper.getView(R.id.tv_age);

        // Selected only when the sex name is "MALE". It is set on every bind, so recycled views
        // are reset.
        tvAge.setSelected(item.getSex().getName().equals("MALE"));
        tvAge.setText(item.getAge() + "");
        helper.setText(R.id.tv_introduction, "简介：" + item.getIntroduction());
    }

}
