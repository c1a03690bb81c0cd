/*
 * Lists activity tasks for the member id passed at creation, with row dividers, pull-to-refresh
 * and paged load-more through HisTaskPresenter.activityTask. initData reads the id and loads page
 * 1. Results arrive in activityTask and failures in toastError. pageNum is shared state: onRefresh
 * sets it to 1, onLoadMoreRequested advances it, toastError rolls back a failed load-more, and
 * activityTask reads it to replace or append rows.
 */
package com.quatafen.shoptask.fragment.mine.task;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.base.MvpApp;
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
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

@CreatePresenter(presenter = HisTaskPresenter.class)
public class HisActivityTaskFragment extends BaseFragment<HisTaskPresenter> implements HisTaskContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    private TaskActivityAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Member whose tasks are listed; set from the arguments in initData and sent with every
     * request.
     */
    private String memberId = "";

    /**
     * The id goes into the arguments, where initData reads it back, so the fragment must be built
     * through this method.
     */
    public static HisActivityTaskFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, memberId);
        HisActivityTaskFragment fragment = new HisActivityTaskFragment();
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
        // Draws a divider between rows in the common_gray color, resolved with the application
        // context from MvpApp.
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), RecyclerView.VERTICAL, ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        mAdapter = new TaskActivityAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested once the load-more
        // footer is shown.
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
        // Page 1 makes activityTask replace the rows; page and size go to the presenter as
        // strings.
        mPresenter.activityTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the call so activityTask appends; a failed call is rolled back in
        // toastError.
        pageNum++;
        mPresenter.activityTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a pending load-more is undone, for example from 4 back to 3, so the next scroll
        // asks for page 4 again.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void activityTask(ActivityTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            if (bean != null) {
                mAdapter.setNewData(bean.getList());
            }
        } else {
            if (bean != null) {
                mAdapter.addData(bean.getList());
            }
        }
        // bean is only dereferenced here once it is known to be non-null.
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
