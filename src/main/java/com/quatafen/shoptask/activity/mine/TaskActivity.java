/*
 * Shows a paged list of activity tasks with pull-to-refresh. onRefresh and onLoadMoreRequested
 * both call the presenter's partakeActivityTask, passing pageNum and pageSize as strings. The
 * partakeActivityTask callback replaces the list for page 1 or appends later pages, then decides
 * whether loading more continues, ends or fails. pageNum is shared state: it is raised before each
 * load-more request and lowered again when that request fails, either through toastError or
 * through a null result.
 */
package com.quatafen.shoptask.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.home.TaskActivityAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.PartakeTaskContract;
import com.quatafen.shoptask.presenter.PartakeTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

@CreatePresenter(presenter = PartakeTaskPresenter.class)
public class TaskActivity extends BaseActivity<PartakeTaskPresenter> implements PartakeTaskContract.View
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * A 1-based page number; pageSize also serves as the threshold for a full page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private TaskActivityAdapter mAdapter;
    private View mStatusBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onStart() {
        // The lookup runs only on the first onStart; if the layout has the placeholder view, it is
        // given the status bar's height.
        if (null == mStatusBarView) {
            mStatusBarView = findViewById(R.id.statusbarView);
            if (null != mStatusBarView) {
                ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                layoutParams.height = BarUtils.getStatusBarHeight();
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        super.onStart();
    }

    @Override
    protected void initView() {
        titleTv.setText("活动任务");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(),
                DividerItemDecoration.VERTICAL, ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        // Starts with no data; the first onRefresh fills it.
        mAdapter = new TaskActivityAdapter(null);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so its response replaces the list instead of being
        // appended.
        pageNum = 1;
        refreshLayout.setRefreshing(true);
        mPresenter.partakeActivityTask("", pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request. A failed load steps it back
        // so a retry requests the same page.
        pageNum++;
        mPresenter.partakeActivityTask("", pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a pending load-more is rolled back; an error during a refresh leaves pageNum at 1.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Left empty here, as is partakeAdTask, because this screen only calls partakeActivityTask.
     */
    @Override
    public void partakeStoreTask(StoreTaskBean bean) {

    }

    @Override
    public void partakeAdTask(ADTaskBean bean) {

    }

    @Override
    public void partakeActivityTask(ActivityTaskBean bean) {
        refreshLayout.setRefreshing(false);
        // pageNum 1 means the response belongs to a refresh; a null bean then clears the list.
        if (pageNum == 1) {
            mAdapter.setNewData(bean != null ? bean.getList() : null);
        } else if (bean != null) {
            mAdapter.addData(bean.getList());
        }
        // Loading ends on the last page or on a short page. With pageSize 10, a third page of 7
        // items calls loadMoreEnd even when getTotalPage reports more pages.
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
                // A null result undoes the increment made by onLoadMoreRequested, but page 1 is
                // never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
                mAdapter.loadMoreFail();
            }
        }
    }
}
