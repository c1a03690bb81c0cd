/*
 * Lists ad tasks for the member id passed at creation, shown with MineAdTaskAdapter rows and
 * loaded through HisTaskPresenter.adTask, with pull-to-refresh and paged load-more. initData reads
 * the id and loads page 1. Results come back in adTask and failures in toastError. pageNum is
 * shared state: onRefresh resets it, onLoadMoreRequested advances it, toastError rolls back a
 * failed load-more, and adTask uses it to replace or append rows.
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
import com.quatafen.shoptask.adapter.task.MineAdTaskAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HisTaskContract;
import com.quatafen.shoptask.presenter.HisTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

@CreatePresenter(presenter = HisTaskPresenter.class)
public class HisAdTaskFragment extends BaseFragment<HisTaskPresenter> implements HisTaskContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    private MineAdTaskAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Member whose ad tasks are listed; set from the arguments in initData.
     */
    private String memberId = "";

    /**
     * The id goes into the arguments, where initData reads it back.
     */
    public static HisAdTaskFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, memberId);
        HisAdTaskFragment fragment = new HisAdTaskFragment();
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
        mAdapter = new MineAdTaskAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the footer
        // scrolls into view.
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
        // Resets to page 1 so adTask replaces the rows; adTask also turns the refresh spinner off.
        pageNum = 1;
        mPresenter.adTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so adTask appends; toastError steps it back on failure.
        pageNum++;
        mPresenter.adTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        if (mAdapter.isLoading()) {
            // Only a failed load-more is undone: 3 goes back to 2, so the next scroll requests
            // page 3 again.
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

    /**
     * Empty: this fragment requests only ad tasks.
     */
    @Override
    public void activityTask(ActivityTaskBean bean) {

    }

    @Override
    public void storeTask(StoreTaskBean bean) {

    }

    @Override
    public void adTask(ADTaskBean bean) {
        // On page 1 a null bean keeps the existing rows; on later pages nothing is appended.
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
        // A null bean falls through to loadMoreFail below.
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
}
