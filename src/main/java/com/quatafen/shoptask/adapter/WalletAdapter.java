/*
 * Binds wallet records with the account name, creation time and an amount whose sign and text
 * color depend on the account type name.
 */
package com.quatafen.shoptask.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.WalletBean;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletBean.MyWalletListBean.ListBean, BaseViewHolder> {


    public WalletAdapter(@Nullable List<WalletBean.MyWalletListBean.ListBean> data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletBean.MyWalletListBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getAccountName())
                .setText(R.id.createTimeTv,item.getCreateTime());


        // "in_come" shows the plain amount and "expend" adds a minus prefix, each with its own
        // color. Any other name sets neither text nor color, so the row keeps whatever the
        // recycled view last showed.
        if ("in_come".equals(item.getAccountType().getName())) {
            helper.setText(R.id.tv_original_money, "¥ " + item.getMoney());
            helper.setTextColor(R.id.tv_original_money, Color.parseColor("#EF3859"));
        } else if ("expend".equals(item.getAccountType().getName())) {
            helper.setText(R.id.tv_original_money, "- ¥ " + item.getMoney());
            helper.setTextColor(R.id.tv_original_money, Color.parseColor("#333333"));
        }
    }
}
