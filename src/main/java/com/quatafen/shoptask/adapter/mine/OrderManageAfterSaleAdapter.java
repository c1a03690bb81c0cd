/*
 * Binds after-sale refund records into the same item_order_manage row used for orders. Goods
 * fields are taken from the first order detail, and the refund amount is shown as the payable
 * total in a coloured span. The status name, not its description, picks between two button sets:
 * confirm and refuse refund while the refund is in progress, otherwise after-sale detail alone.
 * Action ids are registered as child clicks for the hosting screen, and three buttons also open
 * WebViewActivity directly with a URL and a page title.
 */
package com.quatafen.shoptask.adapter.mine;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.BusinessAfterSaleBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class OrderManageAfterSaleAdapter extends BaseQuickAdapter<BusinessAfterSaleBean, BaseViewHolder> {


    public OrderManageAfterSaleAdapter(@Nullable List<BusinessAfterSaleBean> data) {
        super(R.layout.item_order_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BusinessAfterSaleBean item) {
        helper.setText(R.id.tv_order_no, "订单号：" + item.getOrderNo());
        helper.setText(R.id.tv_order_status, item.getRefundStatus().getDesc());
        // With a null or empty detail list, the image, title, price, quantity and specification
        // are not set, so those views keep whatever the recycled row last showed.
        if (item.getOrderDetailsDTOS() != null && !item.getOrderDetailsDTOS().isEmpty()) {
            GlideImageLoader.loadNormal(mContext, item.getOrderDetailsDTOS().get(0).getGoodsCove(), (ImageView) helper.getView(R.id.iv_order_goods_img));
            helper.setText(R.id.tv_goods_title, item.getOrderDetailsDTOS().get(0).getGoodsName());
            helper.setText(R.id.tv_money, item.getOrderDetailsDTOS().get(0).getGoodsPrice() + "");
            helper.setText(R.id.numberTv, "x" + item.getOrderDetailsDTOS().get(0).getGoodsNumber());
            helper.setText(R.id.specificationTV, item.getOrderDetailsDTOS().get(0).getOrderSpecification());
        }
        // The amount is the refund money as its own string, not price times quantity.
        SpannableString spannableString = new SpannableString("应付金额：¥" + item.getRefundMoney());
        // Colour starts at index 5, the currency sign after the five-character label, and runs to
        // the end. For a refund of 20 the text has length 8, so the span covers indexes 5 to 8:
        // the sign and the digits.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main_color)), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_all_money, spannableString);
        // The checkbox id is not registered, and this adapter never sets the checkbox's visibility
        // or checked state.
        helper.addOnClickListener(R.id.checkTv, R.id.logisticsTv, R.id.deleteTv, R.id.deliverTv
                , R.id.afterDetailTv, R.id.ensureBackMoneyTv, R.id.refuseBackMoneyTv);

        TextView checkTv = helper.getView(R.id.checkTv);
        TextView logisticsTv = helper.getView(R.id.logisticsTv);
        TextView ensureBackMoneyTv = helper.getView(R.id.ensureBackMoneyTv);
        TextView deleteTv = helper.getView(R.id.deleteTv);
        TextView refuseBackMoneyTv = helper.getView(R.id.refuseBackMoneyTv);
        TextView deliverTv = helper.getView(R.id.deliverTv);
        TextView afterDetailTv = helper.getView(R.id.afterDetailTv);
        // Compares the status name with the constant IN_REFUND. checkTv and logisticsTv are hidden
        // in both branches, so their listeners below fire only if those buttons become visible.
        if ("IN_REFUND".equals(item.getRefundStatus().getName())) {
            ensureBackMoneyTv.setVisibility(View.VISIBLE);
            refuseBackMoneyTv.setVisibility(View.VISIBLE);
            checkTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.GONE);
        } else {
            ensureBackMoneyTv.setVisibility(View.GONE);
            refuseBackMoneyTv.setVisibility(View.GONE);
            checkTv.setVisibility(View.GONE);
            logisticsTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deliverTv.setVisibility(View.GONE);
            afterDetailTv.setVisibility(View.VISIBLE);
        }

        checkTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra(Constants.INTENT_WEB, Constants.BUSINESS_ORDER_DETAIL + item.getOrderNo()).putExtra("title", "订单详情")));

        // Reads the company name from the first detail at tap time, which needs a non-empty detail
        // list, and passes the order number as the second format argument.
        logisticsTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra(Constants.INTENT_WEB, String.format(Constants.LOGISTICS, item.getOrderDetailsDTOS().get(0).getLogisticsCommpanyName(), item.getOrderNo()))
                .putExtra("title", "订单跟踪")));

        // Uses the business variant of the return-goods detail URL, keyed by the order detail id.
        afterDetailTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra(Constants.INTENT_WEB, Constants.RETRUNGOODS_DETAIL_BUSINESS + item.getOrderDetailsId()).putExtra("title", "退款详情")));
    }
}
