/*
 * Shows the member's joined store tasks as a paged list with pull-to-refresh and a load-more
 * footer. onRefresh resets to page 1 and onLoadMoreRequested moves to the next page, and both ask
 * the presenter's partakeStoreTask for that page. The result comes back through partakeStoreTask
 * and failures come back through toastError. pageNum is the shared state: each result callback
 * reads it to choose between replacing and appending rows, and the error paths step it back so a
 * retry asks again for the page that failed. The first request comes from initData and relies on
 * mStoreAdapter already being built in initView.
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

/**
 * 店铺任务
 */
@CreatePresenter(presenter = PartakeTaskPresenter.class)
public class PartakeTaskStoreFragment extends BaseFragment<PartakeTaskPresenter> implements PartakeTaskContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    /**
     * Holds the store-task rows and drives the load-more footer; toastError reads its loading
     * state to tell a failed load-more from a failed refresh.
     */
    private TaskStoreAdapter mStoreAdapter;
    private TaskAdAdapter mAdAdapter;
    private TaskActivityAdapter mActivityAdapter;
    /**
     * One-based number of the page last requested; onRefresh resets it, load-more raises it and
     * failures lower it again.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page; a reply with fewer rows than this is treated as the last page.
     */
    private int pageSize = 10;
    /**
     * Replaced in initData by the integer passed to newInstance.
     */
    private int status = 1;

    /**
     * The type goes into the arguments Bundle so that it survives when the system recreates the
     * fragment.
     */
    public static PartakeTaskStoreFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, type);
        PartakeTaskStoreFragment fragment = new PartakeTaskStoreFragment();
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
        // Draws a common_gray divider between vertical rows; the application context is used for
        // both the decoration and the colour lookup.
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), LinearLayoutManager.VERTICAL, ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
        // Inflated with the RecyclerView as parent only for layout params and not attached; the
        // adapter shows it while the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mStoreAdapter = new TaskStoreAdapter(null);
        recyclerView.setAdapter(mStoreAdapter);
        mStoreAdapter.setLoadMoreView(new CommonLoadMoreView());
        mStoreAdapter.setEnableLoadMore(true);
        mStoreAdapter.setEmptyView(emptyView);
        // Giving the adapter the RecyclerView lets it call onLoadMoreRequested when the footer
        // scrolls into view.
        mStoreAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // getArguments() is set only when the fragment is built through newInstance.
        status = getArguments().getInt(Constants.INTENT_KEY_INT);
        // Loads page 1 at once, with the refresh spinner showing.
        onRefresh();
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    @Override
    public void onRefresh() {
        // Shows the spinner even when the refresh is started from code rather than by a swipe.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // Page and size are sent as decimal strings: the first page with the default size is sent
        // as "1" and "10".
        mPresenter.partakeStoreTask("", pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; the failure paths lower it again.
        pageNum++;
        mPresenter.partakeStoreTask("", pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a load-more that is still in progress is rolled back: if page 3 fails, pageNum
        // returns to 2, so the next load-more asks for page 3 again. A failed refresh leaves
        // pageNum at 1.
        if (mStoreAdapter.isLoading()) {
            pageNum--;
            mStoreAdapter.loadMoreFail();
        }
    }

    @Override
    public void partakeStoreTask(StoreTaskBean bean) {
        // The spinner stops for every result, including a null one.
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            // Page 1 replaces all rows, and a null result clears the list so that the empty view
            // shows.
            mStoreAdapter.setNewData(bean != null ? bean.getList() : null);
        } else if (bean != null) {
            mStoreAdapter.addData(bean.getList());
        }
        // A null result calls loadMoreFail so the footer offers a retry. pageNum steps back so the
        // retry requests the page that failed again.
        if (bean != null) {
            // With pageSize 10, a page of 7 rows ends paging, while a page of 10 rows leaves the
            // footer ready for another load.
            if (bean.getList().size() < pageSize) {
                mStoreAdapter.loadMoreEnd();
            } else {
                mStoreAdapter.loadMoreComplete();
            }
        } else {
            // Page 1 is never lowered, so pageNum stays at 1 or above.
            if (pageNum > 1) {
                pageNum--;
            }
            mStoreAdapter.loadMoreFail();
        }
    }

    /**
     * Same paging rules as partakeStoreTask, applied to ad tasks through mAdAdapter.
     */
    @Override
    public void partakeAdTask(ADTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mAdAdapter.setNewData(bean.getList());
        } else if (bean != null) {
            mAdAdapter.addData(bean.getList());
        }
        if (bean != null) {
            if (bean.getList().size() < pageSize) {
                mAdAdapter.loadMoreEnd();
            } else {
                mAdAdapter.loadMoreComplete();
            }
        } else {
            // Unlike the store callback, a null result here leaves pageNum unchanged.
            mAdAdapter.loadMoreFail();
        }
    }

    /**
     * Same paging rules as partakeStoreTask, applied to activity tasks through mActivityAdapter.
     */
    @Override
    public void partakeActivityTask(ActivityTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mActivityAdapter.setNewData(bean.getList());
        } else if (bean != null) {
            mActivityAdapter.addData(bean.getList());
        }
        if (bean != null) {
            if (bean.getList().size() < pageSize) {
                mActivityAdapter.loadMoreEnd();
            } else {
                mActivityAdapter.loadMoreComplete();
            }
        } else {
            mActivityAdapter.loadMoreFail();
        }
    }


}
