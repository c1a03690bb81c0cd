/*
 * Shows the confirmation after a return shipment is sent, with three ways out. The right-hand text
 * just closes the screen. The record link opens AfterSaleActivity and posts an
 * AfterSaleSuccessdEvent on the default EventBus before closing. The last link starts MainActivity
 * and closes. The screen loads no data and has no presenter.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.event.AfterSaleSuccessdEvent;

import org.greenrobot.eventbus.EventBus;

/***
 *退货发货成功提示界面
 */
public class ReturnSuccessActivity extends BaseActivity {

    View mStatusBarView;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recordTv)
    TextView recordTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.toMainTv)
    TextView toMainTv;

    @Override
    protected void onStart() {
        // Sizes the status bar placeholder to the real bar height once, before the base class's
        // onStart.
        if (mStatusBarView == null) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if (mStatusBarView != null) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_success;
    }

    @Override
    protected void initView() {
        titleTv.setText("申请退货");
        rightTv.setText("完成");
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        // The back icon is hidden, leaving the three text links as the only controls.
        backIv.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        rightTv.setOnClickListener(v -> {
            finish();
        });
        recordTv.setOnClickListener(v -> {
            startActivity(new Intent(mContext, AfterSaleActivity.class));
            // The event reaches any subscriber registered on the default bus, after the after-sale
            // screen has been started.
            EventBus.getDefault().post(new AfterSaleSuccessdEvent());
            finish();
        });
        // This returns to the main screen (singleTask), closing the prompt and the screens above it.
        toMainTv.setOnClickListener(v -> {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        });

    }

    @Override
    protected void initData() {

    }


}
