/*
 * Binds each followed user into the shared item_self_fans row. It sets the name, age, circular
 * avatar and identity description, plus a follow button whose background and label depend on the
 * follow flag. Taps on that button go to the hosting screen as a child click.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.HisAttentionEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class SelfAttentionAdapter extends BaseQuickAdapter<HisAttentionEntity.ListBean, BaseViewHolder> {

    public SelfAttentionAdapter(@Nullable List<HisAttentionEntity.ListBean> data) {
        super(R.layout.item_self_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HisAttentionEntity.ListBean item) {
        helper.setText(R.id.tv_name, item.getAttentionName());
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(item.getAttentionAge() + "");
        // The age view is selected exactly when the sex name equals MALE, case-sensitive; setting
        // it on every bind also clears the state a recycled row carried.
        tvAge.setSelected(item.getAttentionSex().getName().equals("MALE"));
        GlideImageLoader.loadCircle(item.getAttentionPicture(), (ImageView) helper.getView(R.id.riv_fans_header));
        helper.setText(R.id.tv_role, item.getAttentionIdentity().getDesc());
        TextView attentionTextView = helper.getView(R.id.tv_his_attention);
        // A follow flag named N gives the red follow label; every other value gives the grey
        // unfollow label.
        if (item.getIsAttention().getName().equals("N")) {
            attentionTextView.setBackgroundResource(R.drawable.shape_red_radius_6);
            attentionTextView.setText("关注");
        } else {
            attentionTextView.setBackgroundResource(R.drawable.shape_gray_radius_6);
            attentionTextView.setText("取消关注");
        }
        helper.addOnClickListener(R.id.tv_his_attention);
    }
}
