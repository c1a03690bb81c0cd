/*
 * Binds each of the member's store tasks into a swipeable row showing cover, name, brokerage,
 * price and a status label. The task status name picks which of the offline, modify and delete
 * actions are visible. Those three actions are registered as child-click targets for the host
 * list. Tapping the row opens WebViewActivity on the store-task detail URL, with hideTitle set.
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
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.SwipeItemLayout;

import java.util.List;

public class MineStoreTaskAdapter extends BaseQuickAdapter<StoreTaskBean.ListBean, BaseViewHolder> {

    public MineStoreTaskAdapter(@Nullable List<StoreTaskBean.ListBean> data) {
        super(R.layout.item_mine_task_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTaskBean.ListBean item) {
        GlideImageLoader.loadNormal(item.getCover(), helper.getView(R.id.coverIv));
        helper.setText(R.id.nameTv, item.getName()).setText(R.id.tv_brokerage, "￥" + item.getBrokerage()).setText(R.id.priceTv, "￥" + item.getPrice());
        TextView modifyTv = helper.getView(R.id.modifyTv);
        TextView offlineTv = helper.getView(R.id.offlineTv);
        TextView deleteTv = helper.getView(R.id.deleteTv);

        helper.addOnClickListener(R.id.modifyTv, R.id.offlineTv, R.id.deleteTv);

        //RELEASE_SUCCESS发布成功,RELEASE_FAILED发布失败
        TextView statusTv = helper.getView(R.id.statusTv);
        // getTaskStatus() is dereferenced without a null check, so every item must carry a task
        // status.
        statusTv.setText(item.getTaskStatus().getDesc());
        // RELEASE_SUCCESS shows only offline, UNTREATED and RELEASE_FAILED show modify and delete,
        // and CLOTH shows only delete; no branch matches other names, so their visibilities are
        // not set here.
        if (("RELEASE_SUCCESS").equals(item.getTaskStatus().getName())) {
            offlineTv.setVisibility(View.VISIBLE);
            modifyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        } else if (("UNTREATED").equals(item.getTaskStatus().getName())) {
            offlineTv.setVisibility(View.GONE);
            modifyTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.VISIBLE);
        } else if (("RELEASE_FAILED").equals(item.getTaskStatus().getName())) {
            offlineTv.setVisibility(View.GONE);
            modifyTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.VISIBLE);
        } else if (("CLOTH").equals(item.getTaskStatus().getName())) {
            offlineTv.setVisibility(View.GONE);
            modifyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.VISIBLE);
        }


        // The arguments go in the order goodsId, memberId, storeTaskId and must match the
        // placeholders of STORE_TASK_DETAIL; memberId is read from SPUtils at tap time, not at
        // bind time.
        SwipeItemLayout rootLayout = helper.getView(R.id.rootLayout);
        rootLayout.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB,
                String.format(Constants.STORE_TASK_DETAIL, item.getGoodsId(), SPUtils.getInstance().getString("memberId"), item.getStoreTaskId())).putExtra("hideTitle", true)));


    }
}
