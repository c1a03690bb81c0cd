/*
 * Binds activity tasks with cover, title, number of friends to invite and reward, and opens the
 * task's detail page in WebViewActivity when the row is tapped.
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
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class TaskActivityAdapter extends BaseQuickAdapter<ActivityTaskBean.ListBean, BaseViewHolder> {

    public TaskActivityAdapter(@Nullable List<ActivityTaskBean.ListBean> data) {
        super(R.layout.item_task_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityTaskBean.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getActivityCover(), helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getActivityTitle())
                .setText(R.id.tv_person_num, "邀请 " + item.getRequirePeople() + " 位好友查看既可获取奖励")
                .setText(R.id.tv_money, "¥" + item.getActivityBrokerage());
        ConstraintLayout rootLayout = helper.getView(R.id.rootLayout);
        rootLayout.setOnClickListener(v -> {
            // The URL is built by formatting ACTIVITY_TASK_DETAIL with the task id as an Integer,
            // then the invite code, then the member id. Both are read from the default SPUtils
            // store, and this order must match the template's placeholders. The extra showRight is
            // passed as true.
            mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.ACTIVITY_TASK_DETAIL, Integer.valueOf(item.getActivityTaskId()), SPUtils.getInstance().getString("inviteCode"), SPUtils.getInstance().getString("memberId"))).putExtra("showRight", true));
        });
    }

}
