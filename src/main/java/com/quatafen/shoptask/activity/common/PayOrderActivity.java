/*
 * Reads the amount, order number and business type from its intent, shows the amount and waits for
 * the pay button. The chosen channel goes to PayOrderPresenter, which answers through payOrder
 * with an Alipay order string or through wechatpayOrder with WeChat's signed request. Alipay's
 * result returns on mHandler and WeChat's as a WechatSuccessBean on EventBus. Both end either in
 * paySuccess or in closing the screen with a toast.
 */
package com.quatafen.shoptask.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.bean.pay.PayResult;
import com.quatafen.shoptask.bean.pay.WechatPayBean;
import com.quatafen.shoptask.bean.pay.WechatSuccessBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.PayOrderContract;
import com.quatafen.shoptask.dialog.ChoosePaymentChannelDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.presenter.PayOrderPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays an order that already exists: the merchant deposit ("BOND"), an AD task ("ADVERT") or goods
 * ("GOODS"), from the extras money, orderNo and type. The user picks WeChat or Alipay; the server's
 * answer of app/pay/add goes to that SDK, and a success posts PayEvent.
 */
@CreatePresenter(presenter = PayOrderPresenter.class)
public class PayOrderActivity extends BaseActivity<PayOrderPresenter> implements PayOrderContract.View {
    /**
     * The what value that mHandler accepts; it ignores every other message.
     */
    private static final int SDK_PAY_FLAG = 1001;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Shown with a ¥ prefix and sent to the server as the same string.
     */
    private String money;
    private String orderNo;
    /** The businessType of app/pay/add: BOND, ADVERT or GOODS. */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initView() {
        // Read in initView, which runs in onCreate before any click can need these values.
        money = getIntent().getStringExtra("money");
        orderNo = getIntent().getStringExtra("orderNo");
        type = getIntent().getStringExtra("type");
        tvMoney.setText("¥" + money);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Registered from onCreate until onDestroy rather than only while visible, because
        // WeChat's answer arrives while its own app is in front and this screen is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the screen without paying, and no request is made.
                finish();
                break;
            case R.id.tv_pay:
                choosePaymentChannel();
                break;
        }
    }

    /** 0 is WeChat, 1 Alipay, -1 closed: the order stays unpaid and this screen stays open. */
    private void choosePaymentChannel() {
        // Both channels send the memberId from SPUtils together with the order's type, money and
        // number; the reply arrives in wechatpayOrder or payOrder.
        ChoosePaymentChannelDialog.newInstance().setOnChooseListener(new ChoosePaymentChannelDialog.OnChooseListener() {
            @Override
            public void onChosen(int position) {
                switch (position) {
                    case -1:
                        ToastUtils.showShort("已取消支付");
                        break;
                    case 0: //微信
                        mPresenter.wechatpayOrder(type, "WE_CHAT", SPUtils.getInstance().getString("memberId"), money, orderNo);
                        break;
                    case 1: //支付宝
                        mPresenter.payOrder(type, "ALI_PAY", SPUtils.getInstance().getString("memberId"), money, orderNo);
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "ChoosePaymentChannelDialog");
    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there and
     * may show toasts and finish the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // "9000" is Alipay's paid, "6001" cancelled by the user; anything else failed.
            if (TextUtils.equals(resultStatus, "9000")) {
                toastInfo("支付成功");
                paySuccess();
            } else if ("6001".equals(resultStatus)) {
                // Cancelling also closes the screen, and the order stays unpaid.
                toastInfo("您取消了支付");
                finish();
            } else {
                toastInfo("支付失败");
                finish();
            }
        }
    };

    /** A paid deposit sends the merchant to log in again, so the account's new state is read. */
    private void paySuccess() {
        // Only non-deposit payments post PayEvent, so its listeners never hear about a paid
        // deposit.
        if ("BOND".equals(type)) {
            startActivity(LoginActivity.class);
            finish();
        } else {
            EventBus.getDefault().post(new PayEvent());
            finish();
        }
    }

    @Override
    public void payOrder(String payCoe) {
        // Alipay's PayTask blocks, so it runs on its own thread and answers through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(payCoe, true);
                // The result map travels as msg.obj, and the what value tells mHandler it is a pay
                // result.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void wechatpayOrder(WechatPayBean payBean) {
        // The outcome comes back later as a WechatSuccessBean event.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WXAPPID);
        // Each field is copied from the server's bean except appId, which comes from the same
        // Constants.WXAPPID that the API was created with.
        PayReq req = new PayReq();
        req.appId = Constants.WXAPPID;
        req.extData = "";
        req.packageValue = payBean.getPackageValue();
        req.sign = payBean.getSign();
        req.partnerId = payBean.getPartnerId();
        req.prepayId = payBean.getPrepayId();
        req.nonceStr = payBean.getNonceStr();
        req.timeStamp = payBean.getTimeStamp();
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatSuccess(WechatSuccessBean event) {
        if (event == null) {
            return;
        }
        // WeChat's result codes: 0 means paid, -2 means cancelled by the user, and anything else
        // means failed. Every branch closes the screen.
        if (event.getCode() == 0) {
            ToastUtils.showShort("支付成功");
            paySuccess();
        } else if (event.getCode() == -2) {
            ToastUtils.showShort("已取消支付");
            finish();
        } else {
            ToastUtils.showShort("支付失败");
            finish();
        }
    }
}
