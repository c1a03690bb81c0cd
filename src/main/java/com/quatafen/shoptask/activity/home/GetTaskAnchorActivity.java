/*
 * Keeps two task lists, store and activity, each with its own refresh layout, adapter and page
 * counter. Both first pages are asked for in initView. The tab listener shows one refresh layout
 * and hides the other. This activity listens to both layouts, so onRefresh and onLoadMore pick the
 * list by whether refresh is GONE, not by the layout passed in. selectActivityTask and
 * selectStoreTask each touch only their own layout, counter and adapter.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.home.TaskActivityAdapter;
import com.quatafen.shoptask.adapter.home.TaskStoreAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.GetTaskContract;
import com.quatafen.shoptask.presenter.GetTaskPresenter;

/**
 * The anchor's task hall: store tasks and activity tasks under two tabs, each list paged on its
 * own (as GetTaskFansActivity does for ad and activity tasks). Its views are bound by the
 * hand-written GetTaskAnchorActivity_ViewBinding.
 */
@CreatePresenter(presenter = GetTaskPresenter.class)
public class GetTaskAnchorActivity extends BaseActivity<GetTaskPresenter> implements GetTaskContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_task_activity)
    RecyclerView rvTaskActivity;
    @BindView(R.id.rv_task_store)
    RecyclerView rvTaskStore;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.refresh_store)
    SmartRefreshLayout refreshStore;
    private TaskActivityAdapter mAdapter;
    private TaskStoreAdapter mTaskStoreAdapter;
    /** 1-based pages of the activity list and of the store list; both use pageSize. */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Store-list page, moved apart from pageNum so paging one list never shifts the other.
     */
    private int pageStoreNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_task_anchor;
    }

    @Override
    protected void initView() {
        rvTaskActivity.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskActivityAdapter(null);
        rvTaskActivity.setAdapter(mAdapter);
        rvTaskStore.setLayoutManager(new LinearLayoutManager(this));
        mTaskStoreAdapter = new TaskStoreAdapter(null);
        rvTaskStore.setAdapter(mTaskStoreAdapter);
        // Both first pages go out together, and each answer lands in its own callback.
        mPresenter.selectActivityTaskNoShow(pageNum + "", pageSize + "");
        mPresenter.selectStoreTask(pageStoreNum + "", pageSize + "");
        // The tab texts are the switch keys below.
        showTabLayout.addTab(showTabLayout.newTab().setText("店铺任务"));
        showTabLayout.addTab(showTabLayout.newTab().setText("活动任务"));
        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection on addTab doesn't reach it. The starting visibility is whatever the layout
        // file gives.
        showTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Which layout is GONE tells onRefresh and onLoadMore which list is showing.
                switch (tab.getText().toString()) {
                    case "店铺任务":
                        refresh.setVisibility(View.GONE);
                        refreshStore.setVisibility(View.VISIBLE);
                        break;
                    case "活动任务":
                        refresh.setVisibility(View.VISIBLE);
                        refreshStore.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {
        // The same listener serves both layouts, so the two must stay told apart by visibility in
        // onRefresh and onLoadMore.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        refreshStore.setOnLoadMoreListener(this);
        refreshStore.setOnRefreshListener(this);
        // The hand-written binding wires no click, so the back button is set here.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void selectActivityTask(ActivityTaskBean activityTaskBean) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Load-more stays on while totalPage exceeds pageNum; totalPage 4 and pageNum 4 marks the
        // activity list as finished.
        if (activityTaskBean.getTotalPage() > pageNum) {
            refresh.setEnableLoadMore(true);
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
        if (pageNum == 1) {
            mAdapter.setNewData(activityTaskBean.getList());
        } else {
            mAdapter.addData(activityTaskBean.getList());
        }
    }

    @Override
    public void selectStoreTask(StoreTaskBean storeTaskBean) {
        refreshStore.finishRefresh();
        refreshStore.finishLoadMore();
        // Same rule for the store list with its own counter; totalPage 2 and pageStoreNum 1 keeps
        // load-more on.
        if (storeTaskBean.getTotalPage() > pageStoreNum) {
            refreshStore.setEnableLoadMore(true);
        } else {
            refreshStore.finishLoadMoreWithNoMoreData();
        }
        // Store page 1 replaces the rows; later pages append.
        if (pageStoreNum == 1) {
            mTaskStoreAdapter.setNewData(storeTaskBean.getList());
        } else {
            mTaskStoreAdapter.addData(storeTaskBean.getList());
        }
    }

    @Override
    public void selectADTask(ADTaskBean adTaskBean) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A GONE activity layout means the store tab is showing. In every other state, including
        // before any tab change, the activity list is paged.
        if (refresh.getVisibility() == View.GONE) {
            pageStoreNum++;
            mPresenter.selectStoreTask(pageStoreNum + "", pageSize + "");
        } else {
            pageNum++;
            mPresenter.selectActivityTask(pageNum + "", pageSize + "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the showing list is reset to page 1; the hidden one keeps its rows and page.
        if (refresh.getVisibility() == View.GONE) {
            pageStoreNum = 1;
            mPresenter.selectStoreTask(pageStoreNum + "", pageSize + "");
        } else {
            pageNum = 1;
            mPresenter.selectActivityTask(pageNum + "", pageSize + "");
        }
    }
}
