/*
 * Binds each order record into the item_order_manage row: cover image, order number, status text,
 * title, unit price, quantity, specification and a payable total worked out from quantity and
 * price. The status description from the item's refund status picks which action buttons the row
 * shows, through a chain of exact string comparisons. Taps reach callers in two ways. Every action
 * id is registered as a child click for the hosting screen, and order detail, logistics and
 * after-sale detail also get listeners here that open WebViewActivity with a URL built from
 * Constants and the item's fields.
 */
package com.quatafen.shoptask.adapter.mine;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.OrderManageBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keeps no fields of its own; all row content comes from the item passed to convert.
 */
public class OrderManageAdapter extends BaseQuickAdapter<OrderManageBean.ListBean, BaseViewHolder> {

    public OrderManageAdapter(@Nullable List<OrderManageBean.ListBean> data) {
        super(R.layout.item_order_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderManageBean.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getGoodsCove(), (ImageView) helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_order_no, "订单号：" + item.getOrderNo());
        // The label uses the same getDesc() text that the button branches below compare against,
        // so the shown status and the visible buttons follow the same value.
        helper.setText(R.id.tv_order_status, item.getRefundStatus().getDesc());
        helper.setText(R.id.tv_goods_title, item.getGoodsName());
        // The price is turned into text by concatenation, so unlike the total below it is not
        // scaled to two decimals.
        helper.setText(R.id.tv_money, item.getGoodsPrice() + "");
        helper.setText(R.id.numberTv, "x" + item.getGoodsNumber());
        helper.setText(R.id.specificationTV, item.getOrderSpecification());
        // Payable total is quantity times unit price with two decimals, e.g. 3 x 12.5 gives
        // "应付金额：¥37.50"; unlike the after-sale adapter no colour span is applied here.
        SpannableString spannableString = new SpannableString("应付金额：¥" + new BigDecimal(item.getGoodsNumber() * item.getGoodsPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
        helper.setText(R.id.tv_all_money, spannableString);
        // Registers these ids as child-click targets, so the item-child click listener set by the
        // hosting screen receives taps on the checkbox and on every action button.
        helper.addOnClickListener(R.id.cb_order_manage,R.id.checkTv, R.id.logisticsTv, R.id.deleteTv, R.id.deliverTv
                , R.id.afterDetailTv, R.id.ensureBackMoneyTv, R.id.refuseBackMoneyTv);

        TextView checkTv = helper.getView(R.id.checkTv);
        CheckBox cb_order_manage = helper.getView(R.id.cb_order_manage);
        TextView logisticsTv = helper.getView(R.id.logisticsTv);
        TextView ensureBackMoneyTv = helper.getView(R.id.ensureBackMoneyTv);
        TextView deleteTv = helper.getView(R.id.deleteTv);
        TextView refuseBackMoneyTv = helper.getView(R.id.refuseBackMoneyTv);
        TextView deliverTv = helper.getView(R.id.deliverTv);
        TextView afterDetailTv = helper.getView(R.id.afterDetailTv);

        // The checkbox shows only while the item's selection mode is open. When it is hidden it is
        // also unchecked, so a recycled row never keeps a tick from an earlier item.
        if (item.isCbOrderOpen()){
            cb_order_manage.setChecked(item.isCheck());
            cb_order_manage.setVisibility(View.VISIBLE);
        }else {
            cb_order_manage.setVisibility(View.GONE);
            cb_order_manage.setChecked(false);
        }


        // Each branch sets all seven buttons for one status text. Pending payment shows only order
        // detail, pending shipment adds the ship button, shipped adds logistics, and completed
        // adds delete. Refund in progress and refund failed show only confirm and refuse refund.
        // Refunded, refund success and rejected show only order detail, cancelled shows logistics
        // and delete, and closed hides all. afterDetailTv is hidden in every branch. A status text
        // that matches none of these leaves each button as the recycled view last had it.
        if ("待付款".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("待发货".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.VISIBLE);
        } else if ("已发货".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.VISIBLE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("已完成".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.VISIBLE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("退款中".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.VISIBLE);
            refuseBackMoneyTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("退款失败".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.VISIBLE);
            refuseBackMoneyTv.setVisibility(View.VISIBLE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("已退款".equals(item.getRefundStatus().getDesc()) || "退款成功".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("已拒绝".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.VISIBLE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("已取消".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.VISIBLE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.VISIBLE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else if ("订单关闭".equals(item.getRefundStatus().getDesc())) {
            checkTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        }

        // Opens the order detail page by appending the order number to the base URL constant; no
        // title extra is passed here.
        checkTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra(Constants.INTENT_WEB, Constants.BUSINESS_ORDER_DETAIL + item.getOrderNo())));

        // Formats Constants.LOGISTICS with the company name and the tracking number of the first
        // order detail. The list is read at tap time, so it needs at least one entry then.
        logisticsTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra(Constants.INTENT_WEB, String.format(Constants.LOGISTICS, item.getLogisticsCommpanyName(), item.getOrderDetailsDTOS().get(0).getTrackingNumber()))));

        // Opens the return-goods detail page keyed by the order detail id; it can only be tapped
        // while the button is visible, which no branch above sets.
        afterDetailTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra(Constants.INTENT_WEB, Constants.RETRUNGOODS_DETAIL + item.getOrderDetailsId())));
    }
}
