/*
 * Turns each WeChat reply intent into an EventBus post and then closes, whether the screen is
 * newly created or already running. The IWXAPI object is built once in onCreate. Both entry points
 * pass their intent through handle. Only a recognised reply reaches onResp, and onResp finishes
 * the screen itself.
 */
package com.quatafen.shoptask.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quatafen.shoptask.bean.pay.WechatSuccessBean;
import com.quatafen.shoptask.constant.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a payment: WeChat opens this screen of the app's wxapi package, the opensdk
 * reads its intent and calls onResp, which posts the response's errCode as a WechatSuccessBean
 * (0 paid, -2 cancelled, anything else failed) for the paying screen, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must exist before handle runs, because onNewIntent reuses this same instance for
        // later replies.
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPPID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means any later getIntent call sees the latest reply, not the one
        // the screen was created with.
        setIntent(intent);
        handle(intent);
    }

    /** An intent that is not WeChat's answer has nothing to show here. */
    private void handle(Intent intent) {
        // A true result means the opensdk has taken the intent and will call back into this
        // handler. Finishing is then left to onResp.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The errCode goes to the default bus unchanged. A screen waiting for the result must
        // already be registered, because nothing here keeps the event for later.
        EventBus.getDefault().post(new WechatSuccessBean(resp.errCode));
        finish();
    }
}
