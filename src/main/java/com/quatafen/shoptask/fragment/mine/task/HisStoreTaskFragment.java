/*
 * Shows one member's store tasks as a paged list with pull-to-refresh. newInstance stores the
 * member id in the arguments, and initData reads it back and starts the first load through
 * onRefresh. Both refresh and load-more ask HisTaskPresenter.storeTask for the page held in
 * pageNum. The presenter answers through storeTask, which replaces or appends rows and sets the
 * footer state, or through toastError, which steps pageNum back after a failed load-more. pageNum
 * is the state that all these methods share.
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
import com.quatafen.shoptask.adapter.home.TaskStoreAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HisTaskContract;
import com.quatafen.shoptask.presenter.HisTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

//指定会员的店铺任务
@CreatePresenter(presenter = HisTaskPresenter.class)
public class HisStoreTaskFragment extends BaseFragment<HisTaskPresenter> implements HisTaskContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    private TaskStoreAdapter mAdapter;
    /**
     * One-based number of the page last requested; refresh resets it to 1, and each load-more
     * raises it by one before sending the request.
     */
    private int pageNum = 1;
    /**
     * Number of rows asked for in each request; a reply with fewer rows than this is treated as
     * the last page.
     */
    private int pageSize = 10;
    /**
     * Filled from the arguments in initData and sent with every storeTask request.
     */
    private String memberId = "";

    /**
     * Create the fragment through this method, because initData reads the member id from the
     * argument key written here.
     */
    public static HisStoreTaskFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, memberId);
        HisStoreTaskFragment fragment = new HisStoreTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain views with the recyclerView and refreshLayout ids that the bound
        // fields above expect.
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), 1,
                ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        mAdapter = new TaskStoreAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        //设置空布局的显示
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        // The adapter calls onLoadMoreRequested when its load-more footer comes into view.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        memberId = getArguments().getString(Constants.INTENT_KEY_STR);
        // The first page is loaded as a refresh, so the spinner shows and pageNum starts at 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // Paging values go to the presenter as decimal strings, for example "1" and "10".
        mPresenter.storeTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        mPresenter.storeTask(memberId, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // isLoading is true only while a load-more is pending, so a failed refresh leaves pageNum
        // at 1, while a failed request for page 3 drops it back to 2 so the retry asks for page 3
        // again.
        if (mAdapter.isLoading()) {
            pageNum -= 1;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void storeTask(StoreTaskBean bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 comes from a refresh and replaces the rows; later pages are appended to them.
        if (pageNum == 1) {
            if (bean != null) {
                mAdapter.setNewData(bean.getList());
            }
        } else {
            if (bean != null) {
                mAdapter.addData(bean.getList());
            }
        }
        //最后一页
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
                // Marks the load as failed so the footer offers a retry; pageNum steps back so the
                // retry requests the same page again.
                if (pageNum > 1) {
                    // Example: a null reply for page 3 sets pageNum to 2, and the next
                    // onLoadMoreRequested raises it back to 3; the pageNum > 1 guard keeps a
                    // failed first page at 1.
                    pageNum -= 1;
                }
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void activityTask(ActivityTaskBean bean) {

    }

    @Override
    public void adTask(ADTaskBean bean) {

    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
