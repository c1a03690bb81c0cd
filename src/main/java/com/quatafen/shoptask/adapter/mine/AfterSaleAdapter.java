/*
 * Binds after-sale order rows in one of two modes, fixed when the adapter is built. For the
 * "IN_REFUND" status a row shows the refund money, the application time and the refund state, with
 * a link to a web page of handling details. For any other status it shows the order total and
 * time, plus an apply-for-return button that is enabled or disabled by the row's time flag. The
 * goods title, image, count and spec come from the first order detail when one exists.
 */
package com.quatafen.shoptask.adapter.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.mine.ApplyReturnGoodsActivity;
import com.quatafen.shoptask.bean.AfterSaleBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class AfterSaleAdapter extends BaseQuickAdapter<AfterSaleBean.ListBean, BaseViewHolder> {

    /**
     * This value is fixed for the adapter's life, so every row uses the same mode, and a list of
     * another status needs its own adapter.
     */
    private final String mStatus;

    public AfterSaleAdapter(@Nullable List<AfterSaleBean.ListBean> data,String mStatus) {
        super(R.layout.item_after_sale, data);
        this.mStatus = mStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleBean.ListBean item) {
        ImageView img = helper.getView(R.id.iv_order_goods_img);
        if (item.getOrderDetailsDTOS() != null && item.getOrderDetailsDTOS().size() > 0) {
            GlideImageLoader.loadNormal(item.getOrderDetailsDTOS().get(0).getGoodsCove(), img);
            helper.setText(R.id.tv_goods_title, item.getOrderDetailsDTOS().get(0).getGoodsName())
                    .setText(R.id.numberTv,"x" + item.getOrderDetailsDTOS().get(0).getGoodsNumber())
                    .setText(R.id.specificationTV,item.getOrderDetailsDTOS().get(0).getOrderSpecification())
            ;
        }
        RTextView applyReturnGoodsTv=helper.getView(R.id.applyReturnGoodsTv);
        TextView refundstatusTv=helper.getView(R.id.refundstatusTv);
        TextView hintReturnGoodsTv=helper.getView(R.id.hintReturnGoodsTv);
        LinearLayout tohandlelayout=helper.getView(R.id.tohandlelayout);
        LinearLayout applyReturnGoodslayout=helper.getView(R.id.applyReturnGoodslayout);

        if ("IN_REFUND".equals(mStatus)) {
            // Timestamps longer than 18 characters are cut to their first 19. A 23-character value
            // keeps 19 characters, and a 16-character value is shown whole.
            helper.setText(R.id.tv_money, "¥" + item.getRefundMoney())
                    .setText(R.id.tv_order_no, "订单号：" + item.getOrderNo())
                    .setText(R.id.createTimeTv, "" + (item.getApplyTime().length() > 18 ? item.getApplyTime().substring(0, 19) : item.getApplyTime()));
            // Like the header above, this reads the first detail only when one exists.
            if (item.getOrderDetailsDTOS() != null && item.getOrderDetailsDTOS().size() > 0) {
                refundstatusTv.setText(item.getOrderDetailsDTOS().get(0).getRefundStatus().getDesc());
            } else {
                refundstatusTv.setText("");
            }
            // The details page address is the fixed prefix constant followed by the row's order
            // detail id.
            tohandlelayout.setOnClickListener(s -> {
                //查看处理详情
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.RETRUNGOODS_DETAIL+item.getOrderDetailsId()));
            });
            tohandlelayout.setVisibility(View.VISIBLE);
            applyReturnGoodslayout.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_money, "¥" + item.getTotalPrice())
                    .setText(R.id.tv_order_no, "订单号：" + item.getOrderNo())
                    .setText(R.id.createTimeTv, "" + (item.getOrderTime().length() > 18 ? item.getOrderTime().substring(0, 19) : item.getOrderTime()));
            tohandlelayout.setVisibility(View.GONE);
            applyReturnGoodslayout.setVisibility(View.VISIBLE);
            // A time flag of 1 disables the button and shows the hint. A flag of 0 enables the
            // button and attaches the launcher, and other values change neither.
            if (item.getTimeFlag() == 1) {
                applyReturnGoodsTv.setEnabled(false);
                hintReturnGoodsTv.setVisibility(View.VISIBLE);
            } else if (item.getTimeFlag() == 0) {
                applyReturnGoodsTv.setEnabled(true);
                hintReturnGoodsTv.setVisibility(View.INVISIBLE);
                applyReturnGoodsTv.setOnClickListener(s -> {
                    // The extras below read the first detail's goods id and detail id, so a row
                    // without details opens nothing.
                    if (item.getOrderDetailsDTOS() == null || item.getOrderDetailsDTOS().isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ApplyReturnGoodsActivity.class);
                    intent.putExtra("goodsId", item.getOrderDetailsDTOS().get(0).getGoodsId());
                    intent.putExtra("merchantsId", item.getMerchantsId());
                    intent.putExtra("orderNo", item.getOrderNo());
                    // Concatenation turns the detail id into a string, so the return screen
                    // receives it as text.
                    intent.putExtra("orderDetailsId", item.getOrderDetailsDTOS().get(0).getOrderDetailsId() + "");
                    intent.putExtra("money", item.getTotalPrice());
                    intent.putExtra("orderTime", item.getOrderTime());
                    mContext.startActivity(intent);
                });
        }
    }

    }
}
