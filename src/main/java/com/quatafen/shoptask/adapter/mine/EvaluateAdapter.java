/*
 * Lists orders waiting for a review. Each row has a nested list of its goods, drawn by the order
 * child adapter, and a button that opens the review screen for the whole order.
 */
package com.quatafen.shoptask.adapter.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.EvaluateNowActivity;
import com.quatafen.shoptask.bean.EvaluateBean;
import com.quatafen.shoptask.bean.OrderDetailsDTOSBean;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean.ListBean, BaseViewHolder> {
    public EvaluateAdapter(@Nullable List<EvaluateBean.ListBean> data) {
        super(R.layout.item_mine_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.ListBean item) {
        RecyclerView goodsRecyclerView=helper.getView(R.id.goodsRecyclerView);
        // Every bind builds a new layout manager and a new child adapter, so the nested list
        // always shows this row's details.
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderChildAdapter mAdapter = new OrderChildAdapter(item.getOrderDetailsDTOS());
        goodsRecyclerView.setAdapter(mAdapter);

        TextView evaluateTv=helper.getView(R.id.evaluateTv);
        evaluateTv.setOnClickListener(s->{
            StringBuilder stringBuilder = new StringBuilder();
            // With no details the review screen is not opened, and a short error toast appears
            // instead.
            if (item.getOrderDetailsDTOS().size()>0){
                for (OrderDetailsDTOSBean bean:item.getOrderDetailsDTOS()){
                    // Goods ids are joined with commas. The builder's length is checked so the
                    // first id gets no comma, and ids 7 and 9 give "7,9".
                    if (TextUtils.isEmpty(stringBuilder)){
                        stringBuilder.append(bean.getGoodsId());
                    }else {
                        stringBuilder.append(","+bean.getGoodsId());
                    }
                }
                Intent intent=new Intent(mContext, EvaluateNowActivity.class);
                intent.putExtra("goodsId",stringBuilder.toString());
                // The detail id, name and cover passed here come from the order row itself, not
                // from any single goods entry.
                intent.putExtra("orderDetailsId",item.getOrderDetailsId());
                intent.putExtra("goodsName",item.getGoodsName());
                intent.putExtra("goodsCove",item.getGoodsCove());
                ActivityUtils.startActivity(intent);
            }else {
                ToastUtils.showShort("数据异常");
            }

        });
    }
}
