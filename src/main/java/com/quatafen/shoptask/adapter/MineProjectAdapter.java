/*
 * Binds member cards: the name, the introduction, a picture loaded through the project's image
 * loader, and an age badge.
 */
package com.quatafen.shoptask.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class MineProjectAdapter extends BaseQuickAdapter<HomeMemberEntity, BaseViewHolder> {


    public MineProjectAdapter(@Nullable List<HomeMemberEntity> data) {
        super(R.layout.item_home_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMemberEntity item) {
        helper.setText(R.id.tv_anchor_name, item.getMemberName());
        helper.setText(R.id.tv_introduction, item.getIntroduction());
        GlideImageLoader.loadNormal(mContext, item.getMemberPicture(), (ImageView) helper.getView(R.id.iv_anchor_img));

        TextView tvAge = helper.getView(R.id.tv_age);
        // The badge is selected only when the sex enum name equals "MALE" exactly. The age int is
        // turned into a string first, because TextView.setText with an int would be read as a
        // resource id.
        tvAge.setSelected(item.getSex().getName().equals("MALE"));
        tvAge.setText(item.getAge() + "");
    }
}
