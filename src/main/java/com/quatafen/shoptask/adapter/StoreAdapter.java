/*
 * Binds goods to store rows that show cover, name, price, struck-through market price and stock.
 * When the list is not the user's own store and the goods type name is "NOTICE", the row also
 * shows the time left until booking opens. That time is computed once, at bind time, so the digits
 * stay fixed until the row is bound again. In the user's own store the countdown section is always
 * hidden.
 */
package com.quatafen.shoptask.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.util.ComapreDateUtil;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.Date;
import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<ShopGoodsEntity.ListBean, BaseViewHolder> {

    /**
     * Set at construction. When true, the booking section is hidden for every row.
     */
    private boolean isMyStore;

    public StoreAdapter(@Nullable List<ShopGoodsEntity.ListBean> data, boolean isMyStore) {
        super(R.layout.item_store_project, data);
        this.isMyStore = isMyStore;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsEntity.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getCover(), helper.getView(R.id.iv_anchor_img));
        TextView tvOriginalMoney = helper.getView(R.id.tv_original_money);
        // Applied on every bind because recycled rows reuse the same TextView.
        tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_anchor_name, item.getName())
                .setText(R.id.tv_money, "¥" + item.getPrice())
                .setText(R.id.tv_original_money, "¥" + item.getMarketPrice())
                .setText(R.id.tv_inventory_num, "库存" + item.getInventory());
        LinearLayout bookGoodsLayout = helper.getView(R.id.bookGoodsLayout);
        if (isMyStore) {
            bookGoodsLayout.setVisibility(View.GONE);
        } else {
            if ("NOTICE".equals(item.getGoodsType().getName())) {
                // recycled views may have been hidden by a previous item
                bookGoodsLayout.setVisibility(View.VISIBLE);
                // With an empty booking time, the section stays visible with whatever digits the
                // view last held.
                if (!TextUtils.isEmpty(item.getOpenToBookingTime())) {
                    TextView hourTv = helper.getView(R.id.hourTv);
                    TextView minuteTv = helper.getView(R.id.minuteTv);
                    TextView secondTv = helper.getView(R.id.secondTv);

                    Date nowDate = TimeUtils.getNowDate();
                    Date bookDate = TimeUtils.string2Date(item.getOpenToBookingTime());
                    // The result is treated as seconds. For example, 90061 gives 25 hours, 1
                    // minute and 1 second, shown as "25", "01", "01". Above 99 hours the hour
                    // field shows "99".
                    long time = ComapreDateUtil.differentDaysByMillisecond(nowDate, bookDate);
                    if (time > 0) {
                        Long hour = time / (60 * 60);
                        Long minute = (time - hour * 60 * 60) / 60;
                        Long second = time - hour * 60 * 60 - minute * 60;
                        if (hour > 99) {
                            hourTv.setText("99");
                        } else {
                            hourTv.setText((hour > 9 ? "" : "0") + hour + "");
                        }
                        minuteTv.setText((minute > 9 ? "" : "0") + minute + "");
                        secondTv.setText((second > 9 ? "" : "0") + second + "");
                    } else {
                        // Booking is already open, so the digits are zeroed and the section is
                        // hidden.
                        hourTv.setText("00");
                        minuteTv.setText("00");
                        secondTv.setText("00");
                        bookGoodsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                bookGoodsLayout.setVisibility(View.GONE);
            }
        }

    }
}
