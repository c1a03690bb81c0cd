/*
 * Binds one order card: its number, status, amount due, goods list and a status-dependent set of
 * action buttons. Tapping the card rebuilds the order into an AddOrderBean plus per-line form
 * beans. It then opens the web order-detail page with these and the delivery fields as extras.
 * Action-button taps go through the base adapter's child-click listener, so the host handles
 * cancel, pay and the other actions.
 */
package com.quatafen.shoptask.adapter.mine;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.OrderDetailsDTOSBean;
import com.quatafen.shoptask.bean.OrderEntity;
import com.quatafen.shoptask.constant.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity.ListBean, BaseViewHolder> {

    public OrderAdapter(@Nullable List<OrderEntity.ListBean> data) {
        super(R.layout.item_order_project, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity.ListBean item) {
        helper.setText(R.id.tv_order_no,"订单号："+item.getOrderNo());
        helper.setText(R.id.tv_order_status,item.getOrderStatus().getDesc());

        // Wrapped in a SpannableString, although no spans are set here.
        SpannableString spannableString = new SpannableString("应付金额：¥"+item.getTotalPrice());
        helper.setText(R.id.tv_all_money,spannableString);
        ConstraintLayout rootLayout=helper.getView(R.id.rootLayout);

        rootLayout.setOnClickListener(v->{
            // The beans are rebuilt at tap time from the row's current item, so they reflect the
            // data bound when the card is clicked.
            List<AddOrderBean.OrderDetailsFormListBean> mList=new ArrayList<>();
            for(OrderDetailsDTOSBean dtosBean:item.getOrderDetailsDTOS()){
                AddOrderBean.OrderDetailsFormListBean bean=new AddOrderBean.OrderDetailsFormListBean();
                bean.setGoodsId(""+dtosBean.getGoodsId());
                bean.setSpecificationTwoPriceId(""+dtosBean.getSpecificationTwoPriceId());
                bean.setGoodsNumber(dtosBean.getGoodsNumber());
                bean.setGoodsName(dtosBean.getGoodsName());
                bean.setGoodsPrice(dtosBean.getGoodsPrice());
                bean.setMerchantsId(""+dtosBean.getMerchantsId());
                bean.setOrderSpecification(dtosBean.getOrderSpecification());
                bean.setGoodsCove(dtosBean.getGoodsCove());
                // Line total is the string form of unit price multiplied by quantity for that
                // detail line.
                bean.setAllGoodsPrice(""+dtosBean.getGoodsPrice()*dtosBean.getGoodsNumber());
                mList.add(bean);
            }
            AddOrderBean addOrderBean=new  AddOrderBean();
            addOrderBean.setAddressName(item.getAddressName());
            // Counts detail lines, not units, so two lines of three units each give 2.
            addOrderBean.setGoodsNumber(item.getOrderDetailsDTOS().size());
            // Member id is read from the app's default shared preferences under the key
            // "memberId".
            addOrderBean.setMemberId(SPUtils.getInstance().getString("memberId"));
            addOrderBean.setConsigneeName(item.getConsigneeName());
            addOrderBean.setConsigneePhone(item.getConsigneePhone());
            addOrderBean.setProvince(item.getProvince());
            addOrderBean.setCity(item.getCity());
            addOrderBean.setExpArea(item.getExpArea());
            addOrderBean.setOrderDetailsFormList(mList);

            // The page URL is CLIENT_ORDER_DETAIL with the order number appended. The ArrayList is
            // cast to Serializable so it can travel as a single extra.
            mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                    .putExtra(Constants.INTENT_WEB, Constants.CLIENT_ORDER_DETAIL+item.getOrderNo())
                    .putExtra("province",item.getProvince())
                    .putExtra("city",item.getCity())
                    .putExtra("expArea",item.getExpArea())
                    .putExtra("name",item.getConsigneeName())
                    .putExtra("phone",item.getConsigneePhone())
                    .putExtra("address",item.getAddressName())
                    .putExtra("addOrderBean",addOrderBean)
                    .putExtra("noShopingOrderList", (Serializable) mList));
        });

        RecyclerView mRecView = helper.getView(R.id.rv_goods);
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderChildAdapter mAdapter = new OrderChildAdapter(item.getOrderDetailsDTOS());
        mRecView.setAdapter(mAdapter);



        // Registers all eight buttons for child clicks on every bind; visibility below decides
        // which of them the user can actually reach.
        helper.addOnClickListener(R.id.cancelTv,R.id.logisticsTv,R.id.checkEvaluateTv,R.id.deleteOrderTv,R.id.payTv,R.id.ensureReceiptTv,R.id.rebuyTv,R.id.againTv);
        TextView cancelTv = helper.getView(R.id.cancelTv);
        TextView logisticsTv = helper.getView(R.id.logisticsTv);
        TextView evaluateTv = helper.getView(R.id.checkEvaluateTv);
        TextView deleteTv = helper.getView(R.id.deleteOrderTv);
        TextView payTv = helper.getView(R.id.payTv);
        TextView ensureReceiptTv = helper.getView(R.id.ensureReceiptTv);
        TextView rebuyTv = helper.getView(R.id.rebuyTv);
        TextView againTv = helper.getView(R.id.againTv);

        // Status is matched first by code 0, then by the two description texts, then by codes 3
        // and 4, and the first match wins. Each branch sets all eight buttons, but any other
        // status runs no branch, so the buttons keep the previous row's visibility.
        if(item.getOrderStatus().getCode() == 0){
            cancelTv.setVisibility(View.VISIBLE);
            payTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            evaluateTv.setVisibility(View.GONE);
            ensureReceiptTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            againTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);

        }else if("待发货".equals(item.getOrderStatus().getDesc())){
            //待发货
            logisticsTv.setVisibility(View.GONE);
            ensureReceiptTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            payTv.setVisibility(View.GONE);
            evaluateTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            againTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }else if("已发货".equals(item.getOrderStatus().getDesc())){
            //已发货
            logisticsTv.setVisibility(View.VISIBLE);
            ensureReceiptTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.GONE);
            payTv.setVisibility(View.GONE);
            evaluateTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            againTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }else if(3==item.getOrderStatus().getCode()){
            rebuyTv.setVisibility(View.VISIBLE);
            evaluateTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            ensureReceiptTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            payTv.setVisibility(View.GONE);
            againTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }else if(4==item.getOrderStatus().getCode()){
            deleteTv.setVisibility(View.VISIBLE);
            againTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.GONE);
            evaluateTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            ensureReceiptTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            payTv.setVisibility(View.GONE);
        }

    }
}
