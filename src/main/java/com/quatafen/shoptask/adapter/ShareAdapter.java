/*
 * Shows share targets, each with an icon that Glide loads from the item's image id and a name
 * label.
 */
package com.quatafen.shoptask.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShareItemBean;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareItemBean, BaseViewHolder> {


    public ShareAdapter(@Nullable List<ShareItemBean> data) {
        super(R.layout.item_share, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItemBean item) {
        ImageView shareIv = helper.getView(R.id.shareIv);
        // Glide.with(view) ties the load to the lifecycle of the view's host, and into() cancels
        // any earlier request on this recycled ImageView.
        Glide.with(shareIv).load(item.getImageId()).into(shareIv);
        helper.setText(R.id.shareTv, item.getName());
    }
}
