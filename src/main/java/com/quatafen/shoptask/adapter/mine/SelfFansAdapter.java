/*
 * Binds each fan into the same item_self_fans row as the followed-user list, reading name, age,
 * sex, picture and identity from the fan record. The follow flag sets the button's background and
 * label, and button taps reach the hosting screen as child clicks.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MyFansEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class SelfFansAdapter extends BaseQuickAdapter<MyFansEntity.ListBean, BaseViewHolder> {


    public SelfFansAdapter( @Nullable List<MyFansEntity.ListBean> data) {
        super(R.layout.item_self_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansEntity.ListBean item) {
        helper.setText(R.id.tv_name, item.getMemberName());
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(item.getAge() + "");
        // Selected only when the sex name equals MALE exactly; setting it on each bind clears the
        // state left by a recycled row.
        tvAge.setSelected(item.getSex().getName().equals("MALE"));
        GlideImageLoader.loadCircle(item.getMemberPicture(), (ImageView) helper.getView(R.id.riv_fans_header));
        helper.setText(R.id.tv_role, item.getMemberIdentity().getDesc());

        TextView attentionTextView = helper.getView(R.id.tv_his_attention);
        // Flag N shows the red follow label; any other value shows the grey unfollow label, the
        // same rule the followed-user adapter applies.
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
