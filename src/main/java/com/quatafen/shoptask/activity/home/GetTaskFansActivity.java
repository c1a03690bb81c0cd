/*
 * Shows two paged task lists, ad tasks and activity tasks, each in its own RecyclerView inside its
 * own SmartRefreshLayout, with a tab bar choosing which layout is visible. initView sets up the
 * adapters and asks GetTaskPresenter for page 1 of both lists. The presenter answers through the
 * selectActivityTask and selectADTask view callbacks, which end the refresh or load animation and
 * then either replace or append adapter data. Both refresh layouts share this activity as
 * listener, and the visibility of refresh decides which list a pull acts on. Each list has its own
 * page counter, while pageSize is shared.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.home.TaskActivityAdapter;
import com.quatafen.shoptask.adapter.home.TaskAdAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.GetTaskContract;
import com.quatafen.shoptask.presenter.GetTaskPresenter;

@CreatePresenter(presenter = GetTaskPresenter.class)
public class GetTaskFansActivity extends BaseActivity<GetTaskPresenter> implements GetTaskContract.View, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.rv_task_activity)
    RecyclerView rvTaskActivity;
    private TaskActivityAdapter mAdapter;
    @BindView(R.id.rv_task_ad)
    RecyclerView rvTaskAD;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.refresh_ad)
    SmartRefreshLayout refreshAd;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    private TaskAdAdapter mTaskAdAdapter;
    /**
     * Page counter for the activity list; when it is 1, the next response replaces the list
     * instead of appending to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page counter for the ad list, kept apart from pageNum so paging one list never moves the
     * other.
     */
    private int pageADNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_task_fans;
    }

    @Override
    protected void initView() {
        rvTaskActivity.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskActivityAdapter(null);
        rvTaskActivity.setAdapter(mAdapter);
        rvTaskAD.setLayoutManager(new LinearLayoutManager(this));
        mTaskAdAdapter = new TaskAdAdapter(null);
        rvTaskAD.setAdapter(mTaskAdAdapter);
        // Both first-page requests go out before the tabs exist, with numbers sent as strings,
        // e.g. "1" and "10".
        mPresenter.selectActivityTaskNoShow(pageNum + "", pageSize + "");
        mPresenter.selectADTask(pageADNum + "", pageSize + "");
        showTabLayout.addTab(showTabLayout.newTab().setText("广告任务"));
        showTabLayout.addTab(showTabLayout.newTab().setText("活动任务"));
        // Tabs are matched by their label text, so changing a label in addTab above without
        // changing the cases below makes selecting that tab do nothing. The visibility set here is
        // what onLoadMore and onRefresh read later.
        showTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getText().toString()) {
                    case "广告任务":
                        refresh.setVisibility(View.GONE);
                        refreshAd.setVisibility(View.VISIBLE);
                        break;
                    case "活动任务":
                        refresh.setVisibility(View.VISIBLE);
                        refreshAd.setVisibility(View.GONE);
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
        // One listener serves both layouts; the callbacks ignore which layout fired and branch on
        // refresh's visibility instead.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        refreshAd.setOnLoadMoreListener(this);
        refreshAd.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void selectActivityTask(ActivityTaskBean activityTaskBean) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Load-more stays enabled while pages remain: with totalPage 3, pages 1 and 2 enable it
        // and page 3 marks no more data.
        if (activityTaskBean.getTotalPage() > pageNum) {
            refresh.setEnableLoadMore(true);
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Page 1 replaces the adapter contents, so a pull-to-refresh discards any appended pages;
        // later pages are appended.
        if (pageNum == 1) {
            mAdapter.setNewData(activityTaskBean.getList());
        } else {
            mAdapter.addData(activityTaskBean.getList());
        }
    }

    @Override
    public void selectStoreTask(StoreTaskBean storeTaskBean) {

    }

    @Override
    public void selectADTask(ADTaskBean adTaskBean) {
        refreshAd.finishRefresh();
        refreshAd.finishLoadMore();
        if (adTaskBean.getTotalPage() > pageADNum) {
            refreshAd.setEnableLoadMore(true);
        } else {
            refreshAd.finishLoadMoreWithNoMoreData();

        }
        if (pageADNum == 1) {
            mTaskAdAdapter.setNewData(adTaskBean.getList());
        } else {
            mTaskAdAdapter.addData(adTaskBean.getList());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // refresh being GONE means the ad list is showing, so the ad counter advances; otherwise
        // the activity counter does. The counter goes up before the request, e.g. pageADNum 1
        // becomes 2 and page "2" is requested.
        if (refresh.getVisibility() == View.GONE) {
            pageADNum++;
            mPresenter.selectADTask(pageADNum + "", pageSize + "");
        } else {
            pageNum++;
            mPresenter.selectActivityTask(pageNum + "", pageSize + "");


        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the visible list's counter is reset to 1, so its response replaces that list's
        // data.
        if (refresh.getVisibility() == View.GONE) {
            pageADNum = 1;
            mPresenter.selectADTask(pageADNum + "", pageSize + "");

        } else {
            pageNum = 1;
            mPresenter.selectActivityTask(pageNum + "", pageSize + "");

        }
    }
}
