/*
 * Declares the buyer-side order flow: listing, placing and paying for orders, looking up
 * addresses, cancelling, deleting, confirming receipt and removing cart goods. Each Presenter
 * request has a View callback of the same name. Most callbacks take a plain String result, while
 * listing, placing, WeChat payment and addresses take typed beans. Payment is requested separately
 * for Alipay and WeChat, with the same five string arguments.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.OrderBean;
import com.quatafen.shoptask.bean.OrderEntity;
import com.quatafen.shoptask.bean.pay.WechatPayBean;

public interface OrderContract {

    interface Presenter {

        //获取订单列表
        void selectAll(String pageNumber, String pageSize, String status, String memberId);
        //添加订单
        void addOrder(AddOrderBean bean);
        //生成支付宝订单
        void payOrder(String memberId,String orderNumber,String price,String subject,String body);
        //生成微信订单
        void wechatpayOrder(String memberId,String orderNumber,String price,String subject,String body);
        //获取用户所有住址
        void selectShoppingAddress(String memberId, String status);
        //取消订单
        void cancleOrder(String memberId,String orderNumber);
        //删除订单
        void deleteOrder(String memberId,String orderNumber);
        /**
         * Takes only the order number, unlike cancel and delete, which also take the member id.
         */
        void ensureReceipt(String orderNumber);
        /**
         * Takes the same DeleteShopCarNumBean that the cart contract uses to remove goods.
         */
        void deleteShoppingCart(DeleteShopCarNumBean bean);
    }

    interface View extends BaseView {
        void selectAll(OrderEntity orderEntity);
        void addOrder(OrderBean orderBean);
        /**
         * The Alipay result arrives as a bare String, whereas the WeChat result below is a
         * WechatPayBean.
         */
        void payOrder(String sign);
        void wechatpayOrder(WechatPayBean sign);
        void selectShoppingAddress(AddressEntity addressEntity);
        void cancleOrder(String result);
        void deleteOrder(String result);
        void ensureReceipt(String result);
        void deleteShoppingCart(String result);
    }
}
