/*
 * Binds advertising tasks with cover, title, reward and type description. Tapping the row opens a
 * web page for the task, and which page depends on the advertising type name.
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
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class TaskAdAdapter extends BaseQuickAdapter<ADTaskBean.ListBean, BaseViewHolder> {

    public TaskAdAdapter(@Nullable List<ADTaskBean.ListBean> data) {
        super(R.layout.item_task_ad, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ADTaskBean.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getAdvertisingCover(), helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getAdvertisingTitle())
                .setText(R.id.tv_brokerage, "¥" + item.getReaderBrokerage())
                .setText(R.id.tv_ad_type, item.getAdvertisingType().getDesc());
        ConstraintLayout rootLayout = helper.getView(R.id.rootLayout);
        rootLayout.setOnClickListener(v -> {

            // A "COMMON" type formats COMMON_AD_TASK_DETAIL with the task id and the member id,
            // and passes showRight as true.
            if ("COMMON".equals(item.getAdvertisingType().getName())) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.COMMON_AD_TASK_DETAIL, item.getAdvertisingTaskId(), SPUtils.getInstance().getString("memberId"))).putExtra("showRight", true));

            } else {
                // Every other type formats GOODS_AD_TASK_DETAIL with goods id, member id, task id,
                // the literal "1", then member id and task id again, and passes showRight as
                // false. This argument order must match the template's placeholders.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.GOODS_AD_TASK_DETAIL, item.getGoodsId(), SPUtils.getInstance().getString("memberId"), item.getAdvertisingTaskId(), "1", SPUtils.getInstance().getString("memberId"), item.getAdvertisingTaskId())).putExtra("showRight", false));
            }
        });
    }

}
