/*
 * Shows a paged list of wallet records for the stored member id and one account type, with
 * pull-to-refresh and load-more. onRefresh resets to page 1 and onLoadMoreRequested advances the
 * page; both call the presenter. The presenter's walletList callback replaces or appends records,
 * posts the balance on page 1, and then ends, completes or fails the load-more state. pageNum is
 * shared between requests and callbacks, so walletList and toastError roll a failed page back so
 * that a retry requests the same page.
 */
package com.quatafen.shoptask.fragment.mine;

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
import com.quatafen.shoptask.adapter.WalletAdapter;
import com.quatafen.shoptask.bean.WalletBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.WalletContact;
import com.quatafen.shoptask.event.WalletEvent;
import com.quatafen.shoptask.presenter.WalletPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = WalletPresenter.class)
public class WalletFragment extends BaseFragment<WalletPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, WalletContact.View {

    /**
     * status is the account type sent with every request; initData copies it into accountType.
     */
    public static WalletFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    private WalletAdapter mAdapter;
    /**
     * pageSize must match the "10" sent in each request, because any shorter response is treated
     * as the last page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Overwritten in initData from the arguments before the first request is made.
     */
    private String accountType = "in_come";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WalletAdapter(null);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Binding the adapter to the list is needed for its empty view and its load-more footer.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        // The empty view appears whenever the adapter holds no records, for example after a first
        // page with none.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        accountType = getArguments().getString(Constants.INTENT_KEY_STR);
        // Loads page 1 through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void walletList(WalletBean walletBean) {
        // Stops the refresh spinner on every response, including a null one.
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            // A null first-page response falls through to the failed-load state below.
            if (walletBean != null) {
                // Only page 1 publishes the balance, as a WalletEvent on the default EventBus.
                EventBus.getDefault().post(new WalletEvent(walletBean.getBalanceMoney()));
                mAdapter.setNewData(walletBean.getMyWalletList().getList());
            }
        } else {
            if (walletBean != null) {
                mAdapter.addData(walletBean.getMyWalletList().getList());
            }
        }
        if (walletBean != null) {
            // A page shorter than pageSize marks the end. With pageSize 10, a page of 7 records
            // calls loadMoreEnd. Exactly 10 calls loadMoreComplete and allows one more request,
            // which ends if it comes back shorter.
            if (walletBean.getMyWalletList().getList().size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // pageNum was already incremented, so roll it back and a retry requests the same page.
            if (pageNum > 1) {
                pageNum--;
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner even when the refresh is started from initData rather than by a pull.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // memberId comes from shared preferences under "memberId", not from the arguments.
        mPresenter.walletList(pageNum + "", "10", SPUtils.getInstance().getString("memberId"), accountType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; a failed response rolls it back.
        pageNum++;
        mPresenter.walletList(pageNum + "", "10", SPUtils.getInstance().getString("memberId"), accountType);
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only an error during load-more rolls back the page; an error on refresh just shows the
        // message. Example: page 3 fails, pageNum returns to 2, and the next load-more asks for
        // page 3 again.
        if (mAdapter.isLoading()) {
            pageNum--;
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
