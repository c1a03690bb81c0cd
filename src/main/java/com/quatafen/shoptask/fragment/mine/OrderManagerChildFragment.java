/*
 * Shows one status tab of an order list as a paged, pull-to-refresh list whose rows can delete
 * orders, open a delivery page, and accept or refuse refunds. The status string passed to
 * newInstance is sent with every page request. onRefresh resets to page one and
 * onLoadMoreRequested advances the page, while orderManage replaces or appends rows and decides
 * whether more pages remain. For the DROP_SHIPPING status, rows show checkboxes that feed a batch
 * delivery page and are kept in step with a select-all box. The refund dialogs call back into
 * onEnsureBackMoney and onRefuseReason, and the presenter's results trigger a toast and a reload.
 */
package com.quatafen.shoptask.fragment.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.adapter.mine.OrderManageAdapter;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;
import com.quatafen.shoptask.bean.OrderManageBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.OrderManageContract;
import com.quatafen.shoptask.dialog.EnsureBackMoneyDialog;
import com.quatafen.shoptask.dialog.RefuseBackMoneyDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.presenter.OrderManagePresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = OrderManagePresenter.class)
public class OrderManagerChildFragment extends BaseFragment<OrderManagePresenter> implements OrderManageContract.View, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener, EnsureBackMoneyDialog.EnsureBackMoneyListener, RefuseBackMoneyDialog.RefuseReasonListener {

    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.allSelectCb)
    CheckBox allSelectCb;
    @BindView(R.id.cancleTv)
    TextView cancleTv;
    @BindView(R.id.batchDeliverTv)
    TextView batchDeliverTv;
    @BindView(R.id.batchDeliverView)
    CardView batchDeliverView;
    /**
     * Created with no rows in initView; only orderManage fills it, with setNewData or addData.
     */
    private OrderManageAdapter mAdapter;
    /**
     * Page to request next; 1 means the result replaces the list and higher pages are appended.
     * Reset by onRefresh, raised by load-more and lowered again in toastError when a load-more
     * fails.
     */
    private int pageNum = 1;
    /**
     * Also the short-page threshold: a page with fewer than 10 rows ends load-more.
     */
    private int pageSize = 10;

    /**
     * Order status filter read from the arguments, sent unchanged with every page request and
     * compared with DROP_SHIPPING in initData.
     */
    private String status = "";

    /**
     * True while rows show checkboxes; orderManage copies it onto each newly loaded row so later
     * pages match the ones already shown.
     */
    private boolean isCbOrderOpen;

    /**
     * True only around the setChecked calls in the row click handler, so the select-all listener
     * leaves the rows untouched while the box is being synced.
     */
    private boolean isSyncingAllCheck;

    /**
     * Stores status in the arguments under Constants.INTENT_KEY_STR, where initView reads it back
     * with getArguments().
     */
    public static OrderManagerChildFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        OrderManagerChildFragment fragment = new OrderManagerChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_manage;
    }

    @Override
    protected void initView() {
        status = getArguments().getString(Constants.INTENT_KEY_STR);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new OrderManageAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);

        // Reaching the end of the list calls onLoadMoreRequested, which asks for the next page.
        mAdapter.setOnLoadMoreListener(this,recyclerView);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty_order, recyclerView, false);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            List<OrderManageBean.ListBean> list = adapter.getData();

            OrderManageBean.ListBean bean = (OrderManageBean.ListBean) adapter.getItem(position);

            // Toggles the tapped row and, in the same pass, checks whether every row is now
            // checked. For example, with three rows of which two are checked, tapping the third
            // leaves all three checked and the select-all box is ticked; unticking any one row
            // clears it.
            if (view.getId() == R.id.cb_order_manage) {

                boolean isAllCheck = true;

                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setCheck(!bean.isCheck());
                    }

                    if (!list.get(i).isCheck()) {
                        isAllCheck = false;
                    }
                }

                isSyncingAllCheck = true;
                if (isAllCheck) {
                    // Setting the select-all box fires its change listener, which leaves the rows
                    // as they are while the box is only being synced here.
                    allSelectCb.setChecked(true);
                }else {
                    allSelectCb.setChecked(false);
                }
                isSyncingAllCheck = false;

                mAdapter.notifyDataSetChanged();

            }else if (view.getId() == R.id.deleteTv){
                // Asks for confirmation first; only the positive button sends the request, and the
                // reply comes back through cancleOrder, which toasts and reloads page one.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.cancleOrder(bean.getOrderId(),bean.getOrderNo());
                    dialog.dismiss();
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
            }

            if (view.getId() == R.id.deliverTv){
                // Opens the single-order delivery page in a web view, with the row's order detail
                // id appended to the base address.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.INTENT_WEB, Constants.H5_DELIVER_SINGLE +bean.getOrderDetailsId()));

            }else if(view.getId() == R.id.refuseBackMoneyTv){
                // A refund can only be refused when the row carries a refund application record
                // id; otherwise a short error toast is shown and no dialog opens.
                if (TextUtils.isEmpty(bean.getRefundApplicationRecordId())) {
                    ToastUtils.showShort("数据异常");
                }else {
                    RefuseBackMoneyDialog.newInstance(bean.getRefundApplicationRecordId()+"",bean.getOrderDetailsId()+"",bean.getMemberId()+"")
                            .show(getChildFragmentManager(),"refuseBackMoney");
                }
            }

            if (view.getId() == R.id.ensureBackMoneyTv) {

                // Confirming also needs the refund quantity; the dialog reports back through
                // onEnsureBackMoney with the values passed here.
                if (TextUtils.isEmpty(bean.getRefundApplicationRecordId()) || TextUtils.isEmpty(bean.getRefundNumber())) {
                    ToastUtils.showShort("数据异常");
                }else {
                    // Refund amount is quantity times unit price with two decimals, e.g. 3 × 12.5
                    // gives "37.50" as passed to the dialog.
                    EnsureBackMoneyDialog.newInstance(bean.getRefundApplicationRecordId() + "", bean.getMemberId() + "", bean.getOrderNo(),bean.getOrderDetailsId()+"", new BigDecimal(bean.getGoodsNumber() * bean.getGoodsPrice()).setScale(2, BigDecimal.ROUND_HALF_UP) + "", bean.getRefundNumber())
                            .show(getChildFragmentManager(), "ensureBackmoney");
                }
            }
        });

    }

    @Override
    protected void initEvent() {
        // Ticking or unticking the box by hand sets every row to match. Calls made while
        // isSyncingAllCheck is true return early, so unticking one row does not clear all the
        // others.
        allSelectCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isSyncingAllCheck) {
                return;
            }
            List<OrderManageBean.ListBean> listBeans = mAdapter.getData();

            for (OrderManageBean.ListBean bean : listBeans) {
                bean.setCheck(isChecked);
            }

            mAdapter.notifyDataSetChanged();
        });

        batchDeliverTv.setOnClickListener(v -> {
            // Joins the order numbers of checked rows with "&", e.g. rows A1 and B2 checked give
            // "A1&B2"; with none checked a toast asks for at least one order and nothing opens.
            StringBuilder stringBuilder = new StringBuilder();

            List<OrderManageBean.ListBean> listBeans = mAdapter.getData();
            for (OrderManageBean.ListBean bean : listBeans) {
                if (bean.isCheck()) {
                    if (TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(bean.getOrderNo());
                    } else {
                        stringBuilder.append("&" + bean.getOrderNo());
                    }
                }
            }
            if (TextUtils.isEmpty(stringBuilder)) {
                ToastUtils.showShort("请至少选择一个订单");
                return;
            }

            if (listBeans.size() == 1) {
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.INTENT_WEB, Constants.H5_DELIVER_SINGLE + listBeans.get(0).getOrderDetailsId()));
            } else {
                // The batch address is the base, then the memberId stored in SPUtils, then "&" and
                // the joined order numbers.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.INTENT_WEB, Constants.H5_DELIVER + SPUtils.getInstance().getString("memberId") + "&" + stringBuilder));
            }
        });

        cancleTv.setOnClickListener(v -> {
            // Leaves checkbox mode: later pages are no longer marked, the batch bar is hidden, and
            // every row loses its check and its checkbox. The setChecked(false) call also reaches
            // the select-all listener, which clears the row checks too, because the sync flag is
            // false here.
            isCbOrderOpen = false;

            allSelectCb.setChecked(false);
            batchDeliverView.setVisibility(View.GONE);

            List<OrderManageBean.ListBean> listBeans = mAdapter.getData();
            for (OrderManageBean.ListBean bean : listBeans) {
                bean.setCheck(false);
                bean.setCbOrderOpen(false);
            }
            mAdapter.notifyDataSetChanged();

        });
    }

    @Override
    protected void initData() {
        // Only the DROP_SHIPPING tab starts in checkbox mode with the batch bar shown. Rows
        // already loaded are marked here, and later pages are marked in orderManage. Because
        // ensureBackMoney and refuseBackMoney call this method again, a refund action also puts
        // that tab back into checkbox mode.
        if ("DROP_SHIPPING".equals(status)) {
            isCbOrderOpen = true;

            batchDeliverView.setVisibility(View.VISIBLE);

            List<OrderManageBean.ListBean> listBeans = mAdapter.getData();
            for (OrderManageBean.ListBean bean : listBeans) {
                bean.setCbOrderOpen(true);
            }
            mAdapter.notifyDataSetChanged();

        }

        // Shows the refresh indicator before the first request, since calling onRefresh directly
        // only sends the request.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always starts from page 1, so orderManage replaces the list instead of appending to it.
        pageNum = 1;
        mPresenter.orderManage(status + "", pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so the result is appended; toastError steps it back if the
        // request fails.
        pageNum++;
        mPresenter.orderManage(status + "", pageNum + "", pageSize + "");
    }

    @Override
    public void orderManage(OrderManageBean bean) {
        refreshLayout.setRefreshing(false);

        // Marks new rows before they reach the adapter, so appended pages also show checkboxes
        // while checkbox mode is on.
        if (isCbOrderOpen && bean.getList() != null) {
            for (OrderManageBean.ListBean listBean : bean.getList()) {
                listBean.setCbOrderOpen(true);
            }
        }

        if (pageNum == 1) {
            mAdapter.setNewData(bean.getList());
        } else {
            if (bean.getList() != null) {
                mAdapter.addData(bean.getList());
            }
        }

        // Load-more stops when the page just loaded is the last one the response reports, or when
        // it holds fewer rows than pageSize. For example, page 2 of 5 with 10 rows allows another
        // load, while page 2 with 7 rows ends it.
        if (pageNum == bean.getTotalPage()) {
            mAdapter.loadMoreEnd();
        } else {
            // A missing list is treated like a short page, as in the append branch above.
            if (bean.getList() == null || bean.getList().size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }


    @Override
    public void deleteOrder(String message) {
        toastInfo(message);
        onRefresh();
    }

    @Override
    public void cancleOrder(String message) {
        toastInfo(message);
        onRefresh();
    }

    /**
     * Builds the refund confirmation request. The row's memberId goes into memberId, merchantsid
     * takes the memberId stored in SPUtils, and status is fixed to SUCCESS_REFUND. The recipient's
     * name, phone, address and remark from the dialog go into a nested ReceivingDO together with
     * the record id and the refund count.
     */
    @Override
    public void onEnsureBackMoney(String name, String phone, String address, String remark, String refundApplicationRecordId, String memberId,
                                  String orderNo, String orderDetailId, String refundMoney, String refundNumber) {

        EnsureBackMoneyBean backMoneyBean = new EnsureBackMoneyBean();
        backMoneyBean.setMemberId(memberId);
        backMoneyBean.setMerchantsid(SPUtils.getInstance().getString("memberId"));
        backMoneyBean.setOrderNo(orderNo);
        backMoneyBean.setOrderDetailsId(orderDetailId);
        backMoneyBean.setRefundMoney(refundMoney);
        backMoneyBean.setRefundApplicationRecordId(refundApplicationRecordId);
        backMoneyBean.setStatus("SUCCESS_REFUND");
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
    public void onRefuseReason(String reason,String refundApplicationRecordId,String orderDetailId,String memberId) {
        // Sends the refusal with the fixed status FAILURE_REFUND and the reason entered in the
        // dialog.
        mPresenter.refuseBackMoney("FAILURE_REFUND", refundApplicationRecordId, reason,orderDetailId,memberId);
    }


    /**
     * Stops the refresh indicator after any error. If a load-more was pending, pageNum is stepped
     * back so the retry asks for the same page again.
     */
    @Override
    public void toastError(String error) {
        super.toastError(error);
        refreshLayout.setRefreshing(false);
        if (mAdapter != null && mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void ensureBackMoney(String message) {
        toastInfo(message);
        // Reruns initData, which restores checkbox mode for its tab and reloads from page one.
        initData();
    }

    @Override
    public void refuseBackMoney(String message) {
        toastInfo(message);
        initData();
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    /**
     * EventBus subscriber on the main thread: a non-null PayEvent reloads page one unless the
     * fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessd(PayEvent event) {
        if (isDetached()) {
            return;
        }
        if (event != null) {
            onRefresh();
        }
    }
}
