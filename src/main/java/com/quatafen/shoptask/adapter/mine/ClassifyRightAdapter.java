/*
 * Binds the right-hand category list, one row per category, showing its name and its image loaded
 * as a circular crop by the shared image helper.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class ClassifyRightAdapter extends BaseQuickAdapter<ShopClassifyEntity, BaseViewHolder> {


    public ClassifyRightAdapter(@Nullable List<ShopClassifyEntity> data) {
        super(R.layout.item_class_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyEntity item) {
        helper.setText(R.id.tv_right_title,item.getName());
        GlideImageLoader.loadCircle(item.getImage(),(ImageView) helper.getView(R.id.iv_head_img));
    }
}
