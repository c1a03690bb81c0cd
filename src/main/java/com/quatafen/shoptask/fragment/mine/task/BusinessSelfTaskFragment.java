/*
 * Lists activity tasks for the member id passed at creation, with pull-to-refresh and paged
 * load-more through HisTaskPresenter.activityTask. initData reads the id and loads page 1. Results
 * come back in activityTask and failures in toastError. pageNum is shared state: onRefresh resets
 * it, onLoadMoreRequested advances it, toastError rolls back a failed load-more, and activityTask
 * uses it to either replace or append rows.
 */
package com.quatafen.shoptask.fragment.mine.task;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.home.TaskActivityAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HisTaskContract;
import com.quatafen.shoptask.presenter.HisTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

@CreatePresenter(presenter = HisTaskPresenter.class)
public class BusinessSelfTaskFragment extends BaseFragment<HisTaskPresenter> implements HisTaskContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    private TaskActivityAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Member whose tasks are listed; set from the arguments in initData and reused by every
     * request.
     */
    private String memberId = "";

    /**
     * Stores status and memberId in the arguments; initData reads the memberId back.
     */
    public static BusinessSelfTaskFragment newInstance(int status, String memberId) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, status);
        args.putString(Constants.INTENT_KEY_STR, memberId);
        BusinessSelfTaskFragment fragment = new BusinessSelfTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TaskActivityAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        // Giving the RecyclerView lets the adapter call onLoadMoreRequested when the load-more
        // footer comes into view.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        memberId = getArguments().getString(Constants.INTENT_KEY_STR);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // Page 1 tells activityTask to replace the list; page and size are sent as strings.
        mPresenter.activityTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request so activityTask knows it is appending; toastError undoes
        // this on failure.
        pageNum++;
        mPresenter.activityTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a failed load-more is undone: pageNum goes back one, for example from 3 to 2, so
        // the next scroll retries page 3.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void activityTask(ActivityTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mAdapter.setNewData(bean != null ? bean.getList() : null);
        } else {
            if (bean != null) {
                mAdapter.addData(bean.getList());
            }
        }
        // A null bean falls through to the load-more-fail path below.
        if (bean != null && pageNum == bean.getTotalPage()) {
            mAdapter.loadMoreEnd();
        } else {
            if (bean != null) {
                if (bean.getList().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Empty: this fragment requests only activity tasks.
     */
    @Override
    public void adTask(ADTaskBean list) {

    }

    @Override
    public void storeTask(StoreTaskBean list) {

    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
