/*
 * Binds each of the member's advertising tasks into a swipeable row showing cover, title,
 * brokerage price, a type label and a status label. The status name decides which of the modify,
 * offline and delete actions appear. Taps on those actions go to the host through the adapter's
 * child-click listener. Tapping the row opens WebViewActivity on a detail URL built from task ids
 * and the memberId stored in SPUtils.
 */
package com.quatafen.shoptask.adapter.task;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.SwipeItemLayout;

import java.util.List;

public class MineAdTaskAdapter extends BaseQuickAdapter<ADTaskBean.ListBean, BaseViewHolder> {

    public MineAdTaskAdapter(@Nullable List<ADTaskBean.ListBean> data) {
        super(R.layout.item_mine_task_ad, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ADTaskBean.ListBean item) {
        GlideImageLoader.loadNormal(item.getAdvertisingCover(), helper.getView(R.id.coverIv));
        helper.setText(R.id.nameTv, item.getAdvertisingTitle())
                .setText(R.id.priceTv, "￥" + item.getReaderBrokerage());
        TextView adTypeTv = helper.getView(R.id.adTypeTv);
        // Only the type name COMMON gets the general-ad label, and every other name gets the
        // goods-ad label; getAdvertisingType() is dereferenced directly, so each item must carry a
        // type.
        if (("COMMON").equals(item.getAdvertisingType().getName())) {
            adTypeTv.setText("通用广告");
        } else {
            adTypeTv.setText("商品广告");
        }
        // The base adapter reports taps on these three ids to its item-child-click listener, so
        // the host list decides what modify, offline and delete actually do.
        helper.addOnClickListener(R.id.modifyTv, R.id.offlineTv, R.id.deleteTv);

        TextView modifyTv = helper.getView(R.id.modifyTv);
        TextView deleteTv = helper.getView(R.id.deleteTv);
        TextView offlineTv = helper.getView(R.id.offlineTv);
        TextView statusTv = helper.getView(R.id.statusTv);

        if (item.getStatus() != null) {
            statusTv.setText(item.getStatus().getDesc());
            // UNTREATED and NOT_PASS allow modify and delete, PASS allows only offline, and any
            // other status name hides all three.
            if (("UNTREATED").equals(item.getStatus().getName())) {
                modifyTv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.VISIBLE);
                offlineTv.setVisibility(View.GONE);
            } else if (("PASS").equals(item.getStatus().getName())) {
                modifyTv.setVisibility(View.GONE);
                deleteTv.setVisibility(View.GONE);
                offlineTv.setVisibility(View.VISIBLE);
            } else if (("NOT_PASS").equals(item.getStatus().getName())) {
                modifyTv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.VISIBLE);
                offlineTv.setVisibility(View.GONE);
            } else {
                modifyTv.setVisibility(View.GONE);
                deleteTv.setVisibility(View.GONE);
                offlineTv.setVisibility(View.GONE);
            }
        }


        // A new listener is set on every bind, which replaces the one left from the row's previous
        // item, so the lambda always captures the current item.
        SwipeItemLayout rootLayout = helper.getView(R.id.rootLayout);
        rootLayout.setOnClickListener(v -> {
            // Code 1 uses the common-ad URL with task id and memberId plus showRight; other codes
            // fill the goods-ad URL with goodsId, memberId, task id, "1", memberId, task id, in
            // that order.
            if (item.getAdvertisingType().getCode() == 1) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB,
                        String.format(Constants.COMMON_AD_TASK_DETAIL, item.getAdvertisingTaskId(), SPUtils.getInstance().getString("memberId"))).putExtra("showRight", true));
            } else {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB,
                        String.format(Constants.GOODS_AD_TASK_DETAIL, item.getGoodsId(), SPUtils.getInstance().getString("memberId"), item.getAdvertisingTaskId(), "1", SPUtils.getInstance().getString("memberId"), item.getAdvertisingTaskId())));
            }
        });
    }
}
