/*
 * Shows a paged list of activity tasks with pull-to-refresh and load-more. initView asks for the
 * first page through selectActivityTaskNoShow. Refresh and load-more ask through
 * selectActivityTask with the 1-based pageNum, and the view callback selectActivityTask fills the
 * adapter. The store-task and ad-task callbacks do nothing here.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.home.TaskActivityAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.GetTaskContract;
import com.quatafen.shoptask.presenter.GetTaskPresenter;

/**
 * The merchant's task hall: a merchant takes activity tasks only (its joined tasks, TaskActivity,
 * are activity tasks too), so this is the paged activity-task list of GetTaskFansActivity alone.
 */
@CreatePresenter(presenter = GetTaskPresenter.class)
public class GetTaskActivity extends BaseActivity<GetTaskPresenter> implements GetTaskContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_task_activity)
    RecyclerView rvTaskActivity;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private TaskActivityAdapter mAdapter;
    /** 1-based page of the list. */
    private int pageNum = 1;
    /**
     * Rows per page, sent with every request.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_task;
    }

    @Override
    protected void initView() {
        rvTaskActivity.setLayoutManager(new LinearLayoutManager(this));
        // Empty until the first page arrives.
        mAdapter = new TaskActivityAdapter(null);
        rvTaskActivity.setAdapter(mAdapter);
        // The first page is asked for here; initData is left empty.
        mPresenter.selectActivityTaskNoShow(pageNum + "", pageSize + "");
    }

    @Override
    protected void initEvent() {
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void selectActivityTask(ActivityTaskBean activityTaskBean) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Load-more stays on while totalPage exceeds pageNum; totalPage 2 and pageNum 2 shows that
        // no more data remains.
        if (activityTaskBean.getTotalPage() > pageNum) {
            refresh.setEnableLoadMore(true);
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Page 1 replaces the rows, and any later page appends to them.
        if (pageNum == 1) {
            mAdapter.setNewData(activityTaskBean.getList());
        } else {
            mAdapter.addData(activityTaskBean.getList());
        }
    }

    /**
     * Store-task answers aren't used by this screen.
     */
    @Override
    public void selectStoreTask(StoreTaskBean storeTaskBean) {

    }

    @Override
    public void selectADTask(ADTaskBean adTaskBean) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page moves up before the request, so the answer's pageNum names the page that was
        // appended.
        pageNum++;
        mPresenter.selectActivityTask(pageNum + "", pageSize + "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the answer replace the list, not add to it.
        pageNum = 1;
        mPresenter.selectActivityTask(pageNum + "", pageSize + "");
    }
}
