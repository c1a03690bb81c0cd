/*
 * Shows an anchor account string made of a platform label and a handle joined by a colon. The row
 * displays the handle, and when the string contains one of six fixed platform keywords it also
 * gets a matching badge label and color.
 */
package com.quatafen.shoptask.adapter.mine;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;

import java.util.List;

public class AnchorAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AnchorAccountAdapter(@Nullable List<String> data) {
            super(R.layout.item_anchor_account, data);
        }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_anchor_account=helper.getView(R.id.tv_anchor_account);
        CardView cardView=helper.getView(R.id.item_show_account_type_bg);
        TextView textView=helper.getView(R.id.item_show_account_type);
        // The code tries both the ASCII colon and the full-width colon. The ASCII split wins when
        // it yields more than one piece, and only the second piece is shown, so "label:abc:def"
        // shows "abc".
        String[] accountTextArray = item.split(":");
        String[] accountTextArrayUpper = item.split("：");
        if (accountTextArray.length>1){
            textView.setText(accountTextArray[1]);
            tv_anchor_account.setText(accountTextArray[1]);
        } else if (accountTextArrayUpper.length>1){
            textView.setText(accountTextArrayUpper[1]);
            tv_anchor_account.setText(accountTextArrayUpper[1]);
        }

        // Keywords are checked in order and the first one found wins. With no match, the badge
        // keeps the handle text set above and no color changes.
        if (item.contains("抖音")){
            cardView.setCardBackgroundColor(Color.parseColor("#FD3583"));
            textView.setText("抖音");
            tv_anchor_account.setTextColor(Color.parseColor("#FD3583"));
        }else if (item.contains("快手")){
            cardView.setCardBackgroundColor(Color.parseColor("#FC8033"));
            textView.setText("快手");
            tv_anchor_account.setTextColor(Color.parseColor("#FC8033"));
        }else if (item.contains("虎牙")){
            cardView.setCardBackgroundColor(Color.parseColor("#FC8033"));
            textView.setText("虎牙");
            tv_anchor_account.setTextColor(Color.parseColor("#FC8033"));
        }else if (item.contains("映客")){
            cardView.setCardBackgroundColor(Color.parseColor("#25D8CA"));
            textView.setText("映客");
            tv_anchor_account.setTextColor(Color.parseColor("#25D8CA"));
        }else if (item.contains("YY")){
            cardView.setCardBackgroundColor(Color.parseColor("#FCC333"));
            textView.setText("YY");
            tv_anchor_account.setTextColor(Color.parseColor("#FCC333"));
        }else if (item.contains("yy")){
            cardView.setCardBackgroundColor(Color.parseColor("#FCC333"));
            textView.setText("yy");
            tv_anchor_account.setTextColor(Color.parseColor("#FCC333"));
        }
    }
}
