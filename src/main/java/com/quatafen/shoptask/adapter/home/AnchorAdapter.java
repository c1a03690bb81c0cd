/*
 * Binds user entries with picture, name, introduction, age and a checkbox. The caller chooses the
 * row layout.
 */
package com.quatafen.shoptask.adapter.home;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.UserListEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class AnchorAdapter extends BaseQuickAdapter<UserListEntity.ListBean, BaseViewHolder> {

    public AnchorAdapter(int layoutResId, @Nullable List<UserListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListEntity.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getMemberPicture(), helper.getView(R.id.iv_anchor_img));
        helper.setText(R.id.tv_anchor_name, item.getMemberName())
                .setText(R.id.tv_title, item.getIntroduction());
        TextView tvAge = helper.getView(R.id.tv_age);
        // The checkbox state is read from the item on every bind, so a change made only on the
        // view is lost when the row is rebound.
        helper.setChecked(R.id.cb_select, item.getChecked());
        tvAge.setText(item.getAge() + "");
        // Selected only when sex is non-null and named "MALE". Otherwise it is cleared, so a
        // recycled view does not keep the previous state.
        if (item.getSex() != null && item.getSex().getName().equals("MALE")) {
            tvAge.setSelected(true);
        } else {
            tvAge.setSelected(false);
        }
    }

}
