/*
 * Lists the logged-in member's after-sale refund records for one status, a page at a time, and
 * lets each row refuse or confirm its refund. Row buttons open RefuseBackMoneyDialog or
 * EnsureBackMoneyDialog with the record's ids. This fragment implements both dialogs' listener
 * interfaces, so onRefuseReason and onEnsureBackMoney turn the dialog input into presenter calls.
 * Replies come back in afterSale for the list, and in ensureBackMoney or refuseBackMoney for
 * actions. Action replies rerun initData to reload page 1, and pageNum is shared by every query
 * and reply.
 */
package com.quatafen.shoptask.fragment.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.mine.OrderManageAfterSaleAdapter;
import com.quatafen.shoptask.bean.BusinessAfterSaleBean;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.OrderManageAfterSaleContract;
import com.quatafen.shoptask.dialog.EnsureBackMoneyDialog;
import com.quatafen.shoptask.dialog.RefuseBackMoneyDialog;
import com.quatafen.shoptask.presenter.OrderManageAfterSalePresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

@CreatePresenter(presenter = OrderManageAfterSalePresenter.class)
public class OrderManageAfterSaleFragment extends BaseFragment<OrderManageAfterSalePresenter> implements OrderManageAfterSaleContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, EnsureBackMoneyDialog.EnsureBackMoneyListener, RefuseBackMoneyDialog.RefuseReasonListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    private OrderManageAfterSaleAdapter adapter;
    /**
     * 1-based page to ask for; reset by onRefresh, raised by onLoadMoreRequested and stepped back
     * when a load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    public static OrderManageAfterSaleFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        OrderManageAfterSaleFragment fragment = new OrderManageAfterSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default filter, replaced in initData by the status from the arguments.
     */
    private String status = "COMPLETE";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated without attaching; the adapter shows it when the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty_order, recyclerView, false);
        // Draws a common_gray divider between the rows of the vertical list, using the application
        // context.
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), LinearLayoutManager.VERTICAL, ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        adapter = new OrderManageAfterSaleAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener((adapter,view,position)->{
            // The lambda's adapter parameter is the base type, so the item needs a cast.
            BusinessAfterSaleBean bean= (BusinessAfterSaleBean) adapter.getItem(position);
            // A record whose orderDetailsId is 0 takes the id of its first order line. The bean is
            // changed in place, so later clicks see the filled id. Both dialogs below need at
            // least one line.
            if (bean.getOrderDetailsId()==0) {
                bean.setOrderDetailsId(bean.getOrderDetailsDTOS().get(0).getOrderDetailsId());
            }
//            拒绝弹窗
            if (view.getId() == R.id.refuseBackMoneyTv) {
                // The refuse dialog gets the record id, the detail id and the first line's member
                // id as strings, the same values onRefuseReason receives.
                RefuseBackMoneyDialog.newInstance(bean.getRefundApplicationRecordId() + "", bean.getOrderDetailsId() + "", bean.getOrderDetailsDTOS().get(0).getMemberId() + "")
                        .show(getChildFragmentManager(), "refuseBackMoney");
            }
//            退款弹窗
            if (view.getId() == R.id.ensureBackMoneyTv) {
                // The confirm dialog also gets the order number, refund money and refund count,
                // matching the parameters of onEnsureBackMoney.
                EnsureBackMoneyDialog.newInstance(bean.getRefundApplicationRecordId() + "", bean.getOrderDetailsDTOS().get(0).getMemberId() + "", bean.getOrderNo(), bean.getOrderDetailsId() + "", bean.getRefundMoney() + "", bean.getRefundNumber())
                        .show(getChildFragmentManager(), "ensureBackmoney");
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance; the spinner is turned on here because onRefresh
        // does not do it.
        status = getArguments().getString(Constants.INTENT_KEY_STR);
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void ensureBackMoney(String s) {
        toastInfo(s);
        // Goes through initData rather than onRefresh, so the spinner shows during the reload.
        initData();
    }

    @Override
    public void refuseBackMoney(String s) {
        toastInfo(s);
        initData();
    }

    @Override
    public void afterSale(ListResp<BusinessAfterSaleBean> bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the rows; later pages are appended only when the list is present.
        if (pageNum == 1) {
            adapter.setNewData(bean.getList());
        } else {
            if (bean.getList() != null) {
                adapter.addData(bean.getList());
            }
        }
        // A page shorter than pageSize ends load-more and a full one re-arms it. A missing list
        // steps pageNum back (never below 1) and marks the load failed, so a null page 3 leaves
        // pageNum at 2 for the retry.
        if (bean.getList() != null) {
            if (bean.getList().size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (pageNum > 1) {
                pageNum -= 1;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Queries with the member id from SharedPreferences and the status filter, then page
        // number and size as strings.
        mPresenter.afterSale(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        mPresenter.afterSale(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a failed load-more rolls the page back; a failed refresh leaves pageNum at 1.
        if (adapter.isLoading()) {
            pageNum -= 1;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    @Override
    public void onEnsureBackMoney(String name, String phone, String address, String remark, String refundApplicationRecordId,String memberId, String orderNo, String orderDetailId, String refundMoney, String refundNumber) {
        // Builds the confirm-refund request. memberId is the buyer's id taken from the record,
        // merchantsid is the logged-in member id from SharedPreferences, and the status is fixed
        // at "SUCCESS_REFUND".
        EnsureBackMoneyBean backMoneyBean = new EnsureBackMoneyBean();
        backMoneyBean.setMemberId(memberId);
        backMoneyBean.setMerchantsid(SPUtils.getInstance().getString("memberId"));
        backMoneyBean.setOrderNo(orderNo);
        backMoneyBean.setOrderDetailsId(orderDetailId);
        backMoneyBean.setRefundMoney(refundMoney);
        backMoneyBean.setRefundApplicationRecordId(refundApplicationRecordId);
        backMoneyBean.setRefundMoney(refundMoney);
        backMoneyBean.setStatus("SUCCESS_REFUND");
        // The name, phone, address and remark from the dialog go into a nested ReceivingDO,
        // together with the record id and refund count.
        EnsureBackMoneyBean.ReceivingDO receivingDO = new EnsureBackMoneyBean.ReceivingDO();
        receivingDO.setAddress(address);
        receivingDO.setName(name);
        receivingDO.setPhone(phone);
        receivingDO.setRemarks(remark);
        receivingDO.setRefundApplicationRecordId(refundApplicationRecordId);
        receivingDO.setRefundNumber(refundNumber);
        backMoneyBean.setReceivingDO(receivingDO);
        mPresenter.ensureBackMoney(backMoneyBean);
    }

    @Override
    public void onRefuseReason(String reason, String refundApplicationRecordId, String orderDetailId,String memberId) {
        // A refusal is sent with status "FAILURE_REFUND", the typed reason and the record, detail
        // and member ids.
        mPresenter.refuseBackMoney("FAILURE_REFUND", refundApplicationRecordId, reason, orderDetailId,memberId);
    }
}
