/*
 * Shows one page of the user's own ad tasks, filtered by a status string given at creation, with
 * pull-to-refresh, paged load-more and per-row delete, take-down and edit actions. initData reads
 * the status and starts the first load. Every request goes through MineAdTaskPresenter, and its
 * result comes back in adTask or, on failure, in toastError. pageNum is shared state: onRefresh
 * resets it to 1, onLoadMoreRequested advances it, toastError rolls it back, and adTask uses it to
 * choose between replacing and appending rows.
 */
package com.quatafen.shoptask.fragment.mine.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.ModifyADTaskActivity;
import com.quatafen.shoptask.adapter.task.MineAdTaskAdapter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.MineAdTaskContract;
import com.quatafen.shoptask.event.ModifyAdTaskEvent;
import com.quatafen.shoptask.presenter.MineAdTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.SwipeItemLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = MineAdTaskPresenter.class)
public class AdTaskChildFragment extends BaseFragment<MineAdTaskPresenter> implements MineAdTaskContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    private MineAdTaskAdapter mAdapter;
    /**
     * Page currently requested; 1 means the next result replaces the list instead of appending to
     * it.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page; a result with fewer rows than this is treated as the last page.
     */
    private int pageSize = 10;
    private String status = "";

    /**
     * Puts the status in the arguments, where initData reads it back, so a fragment built without
     * this method has no arguments to read.
     */
    public static AdTaskChildFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        AdTaskChildFragment fragment = new AdTaskChildFragment();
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
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        // Inflated against the RecyclerView but not attached, so its layout params fit the list;
        // the adapter shows it when the data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the load-more
        // footer scrolls into view.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ADTaskBean.ListBean bean = (ADTaskBean.ListBean) adapter.getItem(position);
            if (R.id.deleteTv == view.getId()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除");
                builder.setCancelable(true);
                // Confirming asks the presenter to delete; the list reloads only once deleteAdTask
                // reports back.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.deleteAdTask(bean.getAdvertisingTaskId());
                    dialog.dismiss();
                });
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
            } else if (R.id.offlineTv == view.getId()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否确认下架");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.offlineAdTask(bean.getAdvertisingTaskId());
                    dialog.dismiss();
                });
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
            } else if (R.id.modifyTv == view.getId()) {
                // Opens the edit screen with the task id; this list refreshes through modifyAdTask
                // when a ModifyAdTaskEvent is posted, not on return.
                Intent intent = new Intent(getActivity(), ModifyADTaskActivity.class);
                intent.putExtra(Constants.INTENT_KEY_STR, bean.getAdvertisingTaskId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        status = getArguments().getString(Constants.INTENT_KEY_STR);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // memberId is read from SPUtils on every request, and page and size are sent as strings.
        mPresenter.adTask(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request so adTask sees the page it is receiving; toastError undoes
        // this if the request fails.
        pageNum++;
        mPresenter.adTask(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a failed load-more rolls back: if pageNum went from 2 to 3 and the call fails, it
        // returns to 2, so the next scroll asks for page 3 again.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void deleteAdTask(String msg) {
        toastInfo(msg);
        onRefresh();
    }

    @Override
    public void offlineAdTask(String msg) {
        toastInfo(msg);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyAdTask(ModifyAdTaskEvent event) {
        // Skips the reload once the fragment is detached; otherwise any non-null event reloads
        // from page 1.
        if (!isDetached()) {
            if (event != null)
                onRefresh();
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    /**
     * Handles both refresh and load-more results and uses pageNum to tell them apart; on page 1 a
     * null bean clears the list so the empty view shows.
     */
    @Override
    public void adTask(ADTaskBean bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mAdapter.setNewData(bean != null ? bean.getList() : null);
        } else {
            if (bean != null) {
                mAdapter.addData(bean.getList());
            }
        }
        // A null bean skips this check and reaches loadMoreFail below.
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
