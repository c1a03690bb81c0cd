/*
 * Shows the activity tasks the user has joined as a paged list with pull-to-refresh, built on
 * TaskActivityAdapter. newInstance writes a status argument, and initData reads it back before
 * starting the first load through onRefresh. Refresh and load-more both call
 * PartakeTaskPresenter.partakeActivityTask with the page held in pageNum. partakeActivityTask
 * receives each reply, replaces or appends rows and sets the footer state. toastError steps
 * pageNum back when a load-more fails, so a retry requests the same page.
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
import com.quatafen.shoptask.adapter.home.TaskAdAdapter;
import com.quatafen.shoptask.adapter.home.TaskStoreAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.PartakeTaskContract;
import com.quatafen.shoptask.presenter.PartakeTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

@CreatePresenter(presenter = PartakeTaskPresenter.class)
public class PartakeTaskFragment extends BaseFragment<PartakeTaskPresenter> implements PartakeTaskContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    private TaskStoreAdapter mStoreAdapter;
    private TaskAdAdapter mAdAdapter;
    private TaskActivityAdapter mActivityAdapter;
    /**
     * One-based number of the page last requested; refresh resets it to 1, and each load-more
     * raises it by one before sending the request.
     */
    private int pageNum = 1;
    /**
     * Number of rows asked for in each request, and also the threshold below which a reply counts
     * as the last page.
     */
    private int pageSize = 10;
    /**
     * Overwritten in initData with the value that newInstance stored.
     */
    private int status = 1;

    /**
     * Create the fragment through this method, because initData reads the status from the integer
     * argument key written here.
     */
    public static PartakeTaskFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, status);
        PartakeTaskFragment fragment = new PartakeTaskFragment();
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

        //设置空布局的显示
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        // The list displays this adapter, and onRefresh, onLoadMoreRequested, toastError and
        // partakeActivityTask all update it.
        mActivityAdapter = new TaskActivityAdapter(null);
        recyclerView.setAdapter(mActivityAdapter);
        mActivityAdapter.setLoadMoreView(new CommonLoadMoreView());
        mActivityAdapter.setEnableLoadMore(true);
        mActivityAdapter.setEmptyView(emptyView);
        // The adapter calls onLoadMoreRequested when its load-more footer comes into view.
        mActivityAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        status = getArguments().getInt(Constants.INTENT_KEY_INT);
        // The first page is loaded as a refresh, so the spinner shows and pageNum starts at 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // Page number and page size go to the presenter as decimal strings, for example "1" and
        // "10".
        mPresenter.partakeActivityTask("", pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        // Example: after page 2 has loaded, this sends "3"; if that request fails, pageNum goes
        // back to 2 before the retry.
        mPresenter.partakeActivityTask("", pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // isLoading is true only while a load-more is pending, so a failed refresh leaves pageNum
        // at 1 instead of lowering it to 0.
        if (mActivityAdapter.isLoading()) {
            pageNum -= 1;
            mActivityAdapter.loadMoreFail();
        }
    }

    @Override
    public void partakeStoreTask(StoreTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mStoreAdapter.setNewData(bean.getList());
        } else {
            if (bean != null) {
                mStoreAdapter.addData(bean.getList());
            }
        }

        if (bean != null) {
            if (bean.getList().size() < pageSize) {
                mStoreAdapter.loadMoreEnd();
            } else {
                mStoreAdapter.loadMoreComplete();
            }
        } else {
            mStoreAdapter.loadMoreFail();
        }
    }

    @Override
    public void partakeAdTask(ADTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mAdAdapter.setNewData(bean.getList());
        } else {
            if (bean != null) {
                mAdAdapter.addData(bean.getList());
            }
        }

        if (bean != null) {
            if (bean.getList().size() < pageSize) {
                mAdAdapter.loadMoreEnd();
            } else {
                mAdAdapter.loadMoreComplete();
            }
        } else {
            mAdAdapter.loadMoreFail();
        }
    }

    @Override
    public void partakeActivityTask(ActivityTaskBean bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 comes from a refresh and replaces the rows; later pages are appended. A null
        // reply leaves the current rows untouched in both cases.
        if (pageNum == 1) {
            if (bean != null) {
                mActivityAdapter.setNewData(bean.getList());
            }
        } else {
            if (bean != null) {
                mActivityAdapter.addData(bean.getList());
            }
        }

        // The end is found only by a short page. Example: a full page of 10 rows calls
        // loadMoreComplete, and a later page of 0 rows calls loadMoreEnd because 0 < 10.
        if (bean != null) {
            if (bean.getList().size() < pageSize) {
                mActivityAdapter.loadMoreEnd();
            } else {
                mActivityAdapter.loadMoreComplete();
            }
        } else {
            // Marks the load as failed so the footer offers a retry; pageNum steps back so the
            // retry requests the failed page again.
            if (pageNum > 1) {
                // Example: a null reply for page 3 sets pageNum to 2, and the next
                // onLoadMoreRequested raises it back to 3; the pageNum > 1 guard keeps a failed
                // first page at 1.
                pageNum -= 1;
            }
            mActivityAdapter.loadMoreFail();
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
