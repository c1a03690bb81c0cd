/*
 * Binds cart items to list rows that show image, title, quantity, price, specification, merchant
 * and a checkbox, and lets the user change the quantity in place. A quantity click updates the
 * item object and the row text, then passes the row position and item to an optional listener.
 * Items whose goods type name is "NOTICE" get a countdown to their booking time that updates once
 * a second. Each running timer is kept both in a map keyed by layout position and as a tag on the
 * row's countdown layout, so a later bind can stop the earlier timer and stopAllTimer can stop all
 * of them.
 */
package com.quatafen.shoptask.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.util.ComapreDateUtil;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarValidAdapter extends BaseQuickAdapter<ShopCarEntity.KeyBean, BaseViewHolder> {

    private OnItemDataUpdateListener onItemDataUpdateListener;
    /**
     * Timers keyed by the layout position they were started for. Entries are added in convert, and
     * removed when the same position is bound again or when stopAllTimer runs.
     */
    private Map<Integer, CountDownTimer> countDownTimerMap = new HashMap<>();

    public ShopCarValidAdapter(@Nullable List<ShopCarEntity.KeyBean> data) {
        super(R.layout.item_shop_car, data);
    }

    public void setOnItemDataUpdateListener(OnItemDataUpdateListener onItemDataUpdateListener) {
        this.onItemDataUpdateListener = onItemDataUpdateListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarEntity.KeyBean item) {
        GlideImageLoader.loadNormal(mContext, item.getGoodsCover(), helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getGoodsName())
                .setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "")
                .setText(R.id.tv_money, "¥" + item.getPrice())
                .setText(R.id.tv_goods_specification, item.getGoosSpecification())
                .setText(R.id.merchantName, "商家:" + item.getMerchantsName())
                .setChecked(R.id.checkbox, item.getIsSelect());
        // The click handlers capture this item and holder and read the layout position when the
        // click happens, so the listener receives the row's current position.
        helper.getView(R.id.tv_shop_car_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setGoodsNumber(item.getGoodsNumber() + 1);
                helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
                update(helper.getLayoutPosition(), item);
            }
        });
        helper.getView(R.id.tv_shop_car_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1 the click is refused with a toast. The Math.max below also lifts
                // a count of 0 or less up to 1, so this path never leaves fewer than one.
                if (item.getGoodsNumber() == 1) {
                    ToastUtils.showShort("至少保留一件");
                    return;
                }
                item.setGoodsNumber(Math.max(item.getGoodsNumber() - 1, 1));
                helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
                update(helper.getLayoutPosition(), item);
            }
        });
        // Clicks on these child views are reported through the base adapter's item-child click
        // callback, not handled here.
        helper.addOnClickListener(R.id.goodsLayout, R.id.checkbox, R.id.tv_goods_specification, R.id.tv_delete_goods);

        TextView hourTv = helper.getView(R.id.hourTv);
        TextView minuteTv = helper.getView(R.id.minuteTv);
        TextView secondTv = helper.getView(R.id.secondTv);
        LinearLayout bookGoodsLayout = helper.getView(R.id.bookGoodsLayout);
        // Stop the timer last attached to these views, whatever position it was bound for.
        Object oldTimer = bookGoodsLayout.getTag(R.id.bookGoodsLayout);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            bookGoodsLayout.setTag(R.id.bookGoodsLayout, null);
        }
        // Hidden first so that a recycled row from a NOTICE item does not keep its countdown when
        // it shows another goods type.
        bookGoodsLayout.setVisibility(View.GONE);
        if ("NOTICE".equals(item.getGoodsType().getName())) {
            bookGoodsLayout.setVisibility(View.VISIBLE);
            int position = helper.getLayoutPosition();
            // The same position can already have a timer from an earlier bind. That timer is
            // cancelled and removed so only one runs per position.
            if (countDownTimerMap.containsKey(position)) {
                countDownTimerMap.get(position).cancel();
                countDownTimerMap.remove(position);
            }
            // Ticks once a second. The total is only an upper bound, because the tick cancels the
            // timer itself once the booking time is reached. If the booking time is empty, each
            // tick does nothing.
            CountDownTimer countDownTimer = new CountDownTimer(999999999, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(item.getOpenToBookingTime())) {
                        Date nowDate = TimeUtils.getNowDate();
                        Date bookDate = TimeUtils.string2Date(item.getOpenToBookingTime());
                        // The result is used as seconds. For example, 3725 gives 1 hour, 2 minutes
                        // and 5 seconds, shown as "01", "02", "05". Above 99 hours the hour field
                        // shows "99", while minutes and seconds still show the remainder.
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
                            // Once the booking time is reached, the digits go to zero, the section
                            // hides and the timer stops itself. Its map entry stays until the
                            // position is bound again or stopAllTimer runs.
                            hourTv.setText("00");
                            minuteTv.setText("00");
                            secondTv.setText("00");
                            bookGoodsLayout.setVisibility(View.GONE);
                            cancel();
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimerMap.put(position, countDownTimer);
            // The tag lets the next bind of this view stop this timer even if that bind is for a
            // different position.
            bookGoodsLayout.setTag(R.id.bookGoodsLayout, countDownTimer);
            countDownTimer.start();
        }

    }


    /**
     * With no listener set, a quantity change stays in the item and the row only.
     */
    private void update(int position, ShopCarEntity.KeyBean keyBean) {
        if (onItemDataUpdateListener != null) {
            onItemDataUpdateListener.update(position, keyBean);
        }
    }


    /**
     * Cancels every timer held in the map and then empties the map.
     */
    public void stopAllTimer() {

        for (Integer position : countDownTimerMap.keySet()) {
            countDownTimerMap.get(position).cancel();
        }
        countDownTimerMap.clear();
    }

    public interface OnItemDataUpdateListener {
        void update(int position, ShopCarEntity.KeyBean keyBean);
    }

}
