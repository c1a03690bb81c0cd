/*
 * Paged message list with pull-to-refresh and load-more. A refresh resets pageNum to 1 and a
 * load-more advances it, and both go through getList to the presenter. The presenter replies with
 * selectMessageList, which replaces the list on page 1 and appends otherwise and then marks the
 * load as finished or failed, or with toastError, which stops loading and steps a failed load-more
 * back a page. Login and logout both reload from page 1.
 */
package com.quatafen.shoptask.fragment;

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
import com.quatafen.shoptask.adapter.MessageAdapter;
import com.quatafen.shoptask.bean.MessageEntity;
import com.quatafen.shoptask.contract.MessageContract;
import com.quatafen.shoptask.presenter.MessagePresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

/**
 * 消息
 */
@CreatePresenter(presenter = MessagePresenter.class)
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    private MessageAdapter mAdapter;
    /**
     * Page last requested, counting from 1; page 1 replaces the list and any higher page appends
     * to it.
     */
    private int pageNum=1;
    /**
     * Items asked for per request; a page with fewer items than this is taken as the last one.
     */
    private int pageSize=10;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data, so the empty view set below shows until the first page arrives.
        mAdapter = new MessageAdapter(null);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Binding to the RecyclerView here is what lets the load-more view and the empty view
        // attach to it.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty,recyclerView,false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnLoadMoreListener(this,recyclerView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting to 1 makes the next response replace the list rather than append to it.
        pageNum = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request; a failed load steps it back, so the next
        // load-more asks for that page again.
        pageNum++;
        getList();
    }

    /**
     * Rolls back the page only while a load-more is running; a failed refresh leaves pageNum at 1.
     */
    @Override
    public void toastError(String error) {
        super.toastError(error);
        refreshLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    private void getList(){
        // Page number and page size are sent as strings.
        mPresenter.selectMessageList(""+pageNum,""+pageSize);
    }

    @Override
    public void selectMessageList(MessageEntity bean) {
        refreshLayout.setRefreshing(false);

        // Page 1 replaces the data, and a null result clears the list so the empty view shows; on
        // later pages a null result adds nothing.
        if (pageNum==1){
            mAdapter.setNewData(bean != null ? bean.getList() : null);
        }else{
            if (bean != null) {
               mAdapter.addData(bean.getList());
            }
        }

        // Loading ends when the page equals totalPage or the page is short: with pageSize 10, a
        // third page of 7 items ends it. A null result steps pageNum back, but never below 1, and
        // marks the load as failed.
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
                if (pageNum > 1) {
                    pageNum--;
                }
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Any login or logout reloads the list from page 1.
     */
    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {
        onRefresh();
    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {
        onRefresh();
    }
}
