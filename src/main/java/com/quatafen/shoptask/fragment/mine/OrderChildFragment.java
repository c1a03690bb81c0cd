/*
 * Shows one page-by-page list of the logged-in member's orders for a single status, and lets each
 * row act on its order. newInstance stores the status in the arguments, and initData reads it and
 * calls onRefresh. onRefresh and onLoadMoreRequested set pageNum and call the private selectAll.
 * The presenter's reply arrives in selectAll(OrderEntity), which fills the adapter and sets its
 * load-more state. Row buttons open dialogs or screens, or call the presenter, whose success
 * callbacks toast and reload from page 1. pageNum is shared by every request and reply, and
 * toastError steps it back after a failed load-more.
 */
package com.quatafen.shoptask.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.SubmitOrderActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.adapter.mine.OrderAdapter;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.CommonHintBean;
import com.quatafen.shoptask.bean.OrderBean;
import com.quatafen.shoptask.bean.OrderDetailsDTOSBean;
import com.quatafen.shoptask.bean.OrderEntity;
import com.quatafen.shoptask.bean.pay.WechatPayBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.OrderContract;
import com.quatafen.shoptask.dialog.NormalDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.presenter.OrderPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = OrderPresenter.class)
public class OrderChildFragment extends BaseFragment<OrderPresenter> implements OrderContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    /**
     * Starts with no data; initView must run before initData, because the first refresh and its
     * reply use this adapter and refreshLayout.
     */
    private OrderAdapter mAdapter;
    /**
     * 1-based page to request next; reset to 1 on refresh and raised by one on each load-more.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this ends load-more.
     */
    private int pageSize = 10;
    /**
     * Status filter sent with every query, filled from the arguments in initData.
     */
    private String orderStatus = "";

    /**
     * The status travels in the arguments under Constants.INTENT_KEY_STR and is read back in
     * initData.
     */
    public static OrderChildFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated with the RecyclerView as parent only for its layout params (attach is false);
        // the adapter shows it when the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty_order, recyclerView, false);
        mAdapter = new OrderAdapter(null);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Every branch below works on this row's order; the buttons are told apart by view id.
            final OrderEntity.ListBean bean = mAdapter.getItem(position);
//            取消取消订单
            if (view.getId() == R.id.cancelTv) {
                // Once the dialog's listener fires, the presenter cancels by order id and number,
                // and the reply in cancleOrder toasts and reloads page 1.
                NormalDialog.newInstance(new CommonHintBean("", "您真的不要我了吗？？", "我再想想", "确认取消")).setConfirmOrCancelListener(new NormalDialog.ConfirmOrCancelListener() {
                    @Override
                    public void ConfirmOrCancel(Boolean b) {
                        mPresenter.cancleOrder(bean.getOrderId(), bean.getOrderNo());
                    }
                }).show(getFragmentManager(), "commonDialog");
            }
//            删除订单
            else if (view.getId() == R.id.deleteOrderTv) {
                // Same dialog flow as cancel; the reply lands in deleteOrder, which also reloads
                // page 1.
                NormalDialog.newInstance(new CommonHintBean("", "您真的不要我了吗？？", "我再想想", "确认删除")).setConfirmOrCancelListener(new NormalDialog.ConfirmOrCancelListener() {
                    @Override
                    public void ConfirmOrCancel(Boolean b) {
                        mPresenter.deleteOrder(bean.getOrderId(), bean.getOrderNo());
                    }
                }).show(getFragmentManager(), "commonDialog");
            }
//            再次购买
            else if (view.getId() == R.id.rebuyTv) {
                // Rebuilds the order's lines and opens the submit screen; the againTv branch below
                // does the same.
                submitOrder(bean);
            }
//            去支付界面
            else if (view.getId() == R.id.payTv) {
                // The pay screen gets the order's total price and order number, with type "GOODS";
                // paySuccessd reloads the list when a PayEvent arrives.
                Intent intent = new Intent(getActivity(), PayOrderActivity.class);
                intent.putExtra("money", bean.getTotalPrice());
                intent.putExtra("orderNo", bean.getOrderNo());
                intent.putExtra("type", "GOODS");
                startActivity(intent);
            }
//            再次购买--已完成所有订单
            else if (view.getId() == R.id.againTv) {
                submitOrder(bean);
            }
//            评价--已完成所有订单
            else if (view.getId() == R.id.checkEvaluateTv) {
                // The evaluation URL is Constants.EVALUATE followed by the goodsId of the first
                // order line only, so get(0) needs at least one line, and an order with several
                // goods opens the first one's page.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.EVALUATE + bean.getOrderDetailsDTOS().get(0).getGoodsId()));
            }
//            确定收货
            else if (view.getId() == R.id.ensureReceiptTv) {
                // The reply arrives in ensureReceipt(String), which toasts and reloads page 1 so
                // the row reflects the server's data.
                mPresenter.ensureReceipt(bean.getOrderNo());
            }
//            物流
            else if (view.getId() == R.id.logisticsTv) {
                // Constants.LOGISTICS is used as a format string, filled with the company name and
                // the first order line's tracking number; get(0) needs at least one line.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(Constants.LOGISTICS, bean.getLogisticsCommpanyName(), bean.getOrderDetailsDTOS().get(0).getTrackingNumber())));
            }
        });
    }

    /**
     * Copies every line of an existing order into new order-form beans, reusing the old consignee
     * and address, so the same goods can be bought again through SubmitOrderActivity.
     */
    private void submitOrder(OrderEntity.ListBean bean) {
        List<AddOrderBean.OrderDetailsFormListBean> mList = new ArrayList<>();
        for (OrderDetailsDTOSBean orderDetailsDTOSBean : bean.getOrderDetailsDTOS()) {
            AddOrderBean.OrderDetailsFormListBean orderDetailsFormListBean = new AddOrderBean.OrderDetailsFormListBean();
            // Ids are turned into strings with + "" because the form bean takes them as text.
            orderDetailsFormListBean.setGoodsId(orderDetailsDTOSBean.getGoodsId() + "");
            orderDetailsFormListBean.setSpecificationTwoPriceId(orderDetailsDTOSBean.getSpecificationTwoPriceId() + "");
            orderDetailsFormListBean.setGoodsNumber(orderDetailsDTOSBean.getGoodsNumber());
            orderDetailsFormListBean.setGoodsName(orderDetailsDTOSBean.getGoodsName());
            orderDetailsFormListBean.setGoodsPrice(orderDetailsDTOSBean.getGoodsPrice());
            orderDetailsFormListBean.setMerchantsId(orderDetailsDTOSBean.getMerchantsId() + "");
            orderDetailsFormListBean.setOrderSpecification(orderDetailsDTOSBean.getOrderSpecification());
            orderDetailsFormListBean.setGoodsCove(orderDetailsDTOSBean.getGoodsCove());
            // Multiplication runs before the + "" conversion, so this stores the line total as
            // text: price 5 and quantity 3 give the product 15, not the two numbers joined.
            orderDetailsFormListBean.setAllGoodsPrice(orderDetailsDTOSBean.getGoodsPrice() * orderDetailsDTOSBean.getGoodsNumber() + "");
            mList.add(orderDetailsFormListBean);
        }
        AddOrderBean addOrderBean = new AddOrderBean();
        addOrderBean.setAddressName(bean.getAddressName());
        // goodsNumber is the count of order lines, not the sum of quantities: two lines of 3 and 1
        // units give 2.
        addOrderBean.setGoodsNumber(bean.getOrderDetailsDTOS().size());
        // The member id is read from SharedPreferences under "memberId", the same key every query
        // here uses.
        addOrderBean.setMemberId(SPUtils.getInstance().getString("memberId"));
        addOrderBean.setConsigneeName(bean.getConsigneeName());
        addOrderBean.setConsigneePhone(bean.getConsigneePhone());
        addOrderBean.setProvince(bean.getProvince());
        addOrderBean.setCity(bean.getCity());
        addOrderBean.setExpArea(bean.getExpArea());
        addOrderBean.setOrderDetailsFormList(mList);
        Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
        // The line list is passed both on its own and inside addOrderBean; the cast picks the
        // Serializable overload of putExtra, which ArrayList satisfies.
        intent.putExtra("noShopingOrderList", (Serializable) mList);
        intent.putExtra("addOrderBean", addOrderBean);
        intent.putExtra("isShoppingCart", false);
        startActivity(intent);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Expects the fragment to be built by newInstance, which sets the arguments read here.
        orderStatus = getArguments().getString(Constants.INTENT_KEY_STR);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and restarts at page 1, so the reply replaces the list instead of
        // being appended.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        selectAll();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; toastError steps it back if this load fails.
        pageNum += 1;
        selectAll();
    }

    private void selectAll() {
        // Page number and size go out as strings, together with the stored member id and the
        // status filter.
        mPresenter.selectAll(SPUtils.getInstance().getString("memberId"), "" + pageNum, "" + pageSize, orderStatus);
    }

    @Override
    public void selectAll(OrderEntity entity) {
        refreshLayout.setRefreshing(false);
        // pageNum 1 means a refresh, so the rows replace the adapter's data; later pages are
        // appended.
        if (pageNum == 1) {
            mAdapter.setNewData(entity.getList());
        } else {
            if (entity != null) {
                mAdapter.addData(entity.getList());
            }
        }
        // Load-more stops when the reply's getPageSize equals the current page. Otherwise a page
        // shorter than pageSize stops it and a full page re-arms it: 7 rows against a pageSize of
        // 10 means no more, while 10 rows means ask again.
        if (entity.getPageSize()==pageNum) {
            mAdapter.loadMoreEnd();
        }else{
            if (entity!=null) {
                if (entity.getList().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }else {
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void ensureReceipt(String s) {
//        确认收货成功
        toastInfo(s);
        onRefresh();
    }

    @Override
    public void payOrder(String s) {

    }

    @Override
    public void wechatpayOrder(WechatPayBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessd(PayEvent event) {
        // A payment event that arrives after detach is ignored; otherwise any non-null event
        // reloads page 1, whichever order it concerns.
        if (isDetached()) {
            return;
        }
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    public void addOrder(OrderBean s) {

    }

    @Override
    public void deleteShoppingCart(String s) {
        toastInfo(s);
        // Toasts the presenter's message and reloads page 1, as the delete and cancel callbacks
        // below also do.
        onRefresh();
    }

    @Override
    public void selectShoppingAddress(AddressEntity addressEntity) {

    }

    @Override
    public void deleteOrder(String s) {
        toastInfo(s);
        onRefresh();
    }

    @Override
    public void cancleOrder(String s) {
        toastInfo(s);
        onRefresh();
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Any failed request stops the spinner. If a load-more was running, pageNum is stepped
        // back and the footer offers a retry: a failed page 3 leaves pageNum at 2, and the retry
        // asks for 3 again.
        refreshLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            pageNum -= 1;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
