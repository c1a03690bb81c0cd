/*
 * Lists the logged-in member's store tasks for one status filter, with pull-to-refresh, paging and
 * row actions for delete, take-down and modify. Each page request passes memberId from SPUtils,
 * the status from the arguments, and the page number and size to MineStoreTaskPresenter. Results
 * come back through storeTask and failures through toastError. Delete and take-down ask for
 * confirmation first, and their success callbacks reload the list from page 1. pageNum is shared
 * by the request methods and the callbacks, as in the joined-task list.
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
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.ModifyStoreTaskActivity;
import com.quatafen.shoptask.adapter.task.MineStoreTaskAdapter;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.MineStoreTaskContract;
import com.quatafen.shoptask.presenter.MineStoreTaskPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.SwipeItemLayout;

/**
 * 店铺任务
 */
@CreatePresenter(presenter = MineStoreTaskPresenter.class)
public class StoreTaskChildFragment extends BaseFragment<MineStoreTaskPresenter> implements MineStoreTaskContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    private MineStoreTaskAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Status filter sent with every request; StoreTaskFragment passes "" for its first tab and
     * names such as "UNTREATED" for the others.
     */
    private String status = "";


    /**
     * pageType becomes the status filter that initData reads.
     */
    public static StoreTaskChildFragment newInstance(String pageType) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, pageType);
        StoreTaskChildFragment fragment = new StoreTaskChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MineStoreTaskAdapter(null);
        recyclerView.setAdapter(mAdapter);
        // Adds SwipeItemLayout's touch listener so that rows can be swiped.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        // Giving the adapter the RecyclerView lets it call onLoadMoreRequested when the footer
        // comes into view.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvent() {
        // The clicked view's id picks the action, and the row's ListBean supplies the storeTaskId
        // used by every action.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            StoreTaskBean.ListBean bean = (StoreTaskBean.ListBean) adapter.getItem(position);
            if (R.id.deleteTv == view.getId()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // The request is sent only after the user confirms; the list reloads when the
                    // deleteStoreTask callback arrives.
                    mPresenter.deleteStoreTask(bean.getStoreTaskId());
                    dialog.dismiss();
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
            } else if (R.id.offlineTv == view.getId()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否确认下架");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.offlineStoreTask(bean.getStoreTaskId());
                    dialog.dismiss();
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
            } else if (R.id.modifyTv == view.getId()) {
                // Opens the edit screen with the task id under INTENT_KEY_STR.
                Intent intent = new Intent(getActivity(), ModifyStoreTaskActivity.class);
                intent.putExtra(Constants.INTENT_KEY_STR, bean.getStoreTaskId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // An empty string here requests tasks of every status.
        status = getArguments().getString(Constants.INTENT_KEY_STR);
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
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        // memberId is read from the default SPUtils store on every request rather than being
        // cached.
        mPresenter.storeTask(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; toastError lowers it again if the load fails.
        pageNum++;
        mPresenter.storeTask(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only an in-progress load-more rolls back; for example, a failed page 4 resets pageNum to
        // 3.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void storeTask(StoreTaskBean bean) {
        refreshLayout.setRefreshing(false);
        // Unlike PartakeTaskStoreFragment, a null result for page 1 leaves the current rows in
        // place.
        if (pageNum == 1 && bean != null) {
            mAdapter.setNewData(bean.getList());
        } else if (bean != null) {
            mAdapter.addData(bean.getList());
        }
        // The server's totalPage can end paging even on a full page. With totalPage 2 and 10 rows
        // on page 2, paging ends here, where the size check alone would still ask for page 3.
        if (bean != null && pageNum==bean.getTotalPage()){
            mAdapter.loadMoreEnd();
        }else if (bean != null) {
            if (bean.getList().size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // A null result leaves the footer in its failed, retry state.
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void deleteStoreTask(String result) {
        // Reloads from page 1 so that the deleted row disappears and paging starts over.
        ToastUtils.showShort("删除成功");
        onRefresh();
    }

    @Override
    public void offlineStoreTask(String result) {
        ToastUtils.showShort("下架成功");
        // Reloads from page 1 so that the row shows its new state or leaves a status-filtered tab.
        onRefresh();
    }
}
