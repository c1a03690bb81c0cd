/*
 * Binds store tasks with cover, name, price and brokerage, and opens the task's detail page in
 * WebViewActivity when the row is tapped.
 */
package com.quatafen.shoptask.adapter.home;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class TaskStoreAdapter extends BaseQuickAdapter<StoreTaskBean.ListBean, BaseViewHolder> {

    public TaskStoreAdapter(@Nullable List<StoreTaskBean.ListBean> data) {
        super(R.layout.item_task_store, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTaskBean.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getCover(), helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getName())
                .setText(R.id.tv_money, "¥ " + item.getPrice())
                .setText(R.id.tv_brokerage, "¥" + item.getBrokerage());
        ConstraintLayout rootLayout = helper.getView(R.id.rootLayout);
        rootLayout.setOnClickListener(v -> {
            // STORE_TASK_DETAIL is formatted with the goods id as an Integer, the member id from
            // the default SPUtils store and the store task id, in that order. The extra hideTitle
            // is passed as true instead of showRight.
            mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.STORE_TASK_DETAIL, Integer.valueOf(item.getGoodsId()), SPUtils.getInstance().getString("memberId"), item.getStoreTaskId())).putExtra("hideTitle", true));
        });
    }
}
