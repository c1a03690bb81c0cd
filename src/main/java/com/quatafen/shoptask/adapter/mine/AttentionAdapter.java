/*
 * Binds rows for followed anchors with the name, the introduction, a picture loaded through the
 * image helper and an age badge whose selected state marks male members.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<AttentionEntity.ListBean, BaseViewHolder> {

    public AttentionAdapter(@Nullable List<AttentionEntity.ListBean> data) {
        super(R.layout.item_home_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity.ListBean item) {

        helper.setText(R.id.tv_anchor_name,item.getMemberName());
        helper.setText(R.id.tv_introduction,item.getIntroduction());
        GlideImageLoader.loadNormal(mContext,item.getMemberPicture(),(ImageView)helper.getView(R.id.iv_anchor_img));

        TextView tvAge=helper.getView(R.id.tv_age);
        // The badge is selected only when the sex name equals "MALE"; any other name clears it.
        tvAge.setSelected(item.getSex().getName().equals("MALE"));
        // Concatenating with an empty string passes text, because setText with a bare int would be
        // read as a string resource id.
        tvAge.setText(""+item.getAge());
    }
}
