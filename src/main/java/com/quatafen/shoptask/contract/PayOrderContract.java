/*
 * Declares payment on its own: Alipay and WeChat order creation, with the same five string
 * arguments as the order contract's payment requests. The Alipay result is a String and the WeChat
 * result is a WechatPayBean.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.pay.WechatPayBean;

public interface PayOrderContract {
    interface Presenter {


        //生成支付宝订单
        void payOrder(String memberId, String orderNumber, String price, String subject, String body);

        //生成微信订单
        void wechatpayOrder(String memberId, String orderNumber, String price, String subject, String body);
    }

    interface View extends BaseView {

        void payOrder(String result);

        void wechatpayOrder(WechatPayBean sign);

    }
}
