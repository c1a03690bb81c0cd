/*
 * Lists the accounts another member follows (status 0) or that member's fans (any other status),
 * with paging and a follow button on each row. initView reads the status and member id from the
 * arguments and builds only the adapter for that mode; the other adapter field stays null.
 * getList, toastError and insertAttention choose their branch by status. Each presenter callback
 * uses only its own adapter, so each one relies on getList having made the matching request.
 * pageNum follows the same rules: onRefresh resets it to 1, onLoadMoreRequested increments it, and
 * failed loads roll it back.
 */
package com.quatafen.shoptask.fragment.mine;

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
import com.quatafen.shoptask.adapter.mine.SelfAttentionAdapter;
import com.quatafen.shoptask.adapter.mine.SelfFansAdapter;
import com.quatafen.shoptask.bean.HisAttentionEntity;
import com.quatafen.shoptask.bean.MyFansEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.AttentionContract;
import com.quatafen.shoptask.presenter.AttentionPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

@CreatePresenter(presenter = {AttentionPresenter.class})
public class HisFansFragment extends BaseFragment<AttentionPresenter> implements AttentionContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    private int pageNum = 1;
    private int pageSize = 10;
    private SelfAttentionAdapter mSelfAttentionAdapter;
    private SelfFansAdapter mSelfFansAdapter;
    private int status;
    private String memberId = "";
    private int positionIndex = 0;

    // The mode goes under Constants.INTENT_KEY_INT and the member id under
    // Constants.INTENT_KEY_INT_MEMBERID; initView reads both back.
    public static HisFansFragment newInstance(int type, String memberId) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, type);
        args.putString(Constants.INTENT_KEY_INT_MEMBERID, memberId);
        HisFansFragment fragment = new HisFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        status = getArguments().getInt(Constants.INTENT_KEY_INT, 0);
        // If no id was stored this is null, and the "" + memberId in getList then sends the text
        // "null".
        memberId = getArguments().getString(Constants.INTENT_KEY_INT_MEMBERID);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // One empty view is inflated and given to whichever adapter this mode builds.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        if (status == 0) {
            mSelfAttentionAdapter = new SelfAttentionAdapter(null);
            recyclerView.setAdapter(mSelfAttentionAdapter);
            mSelfAttentionAdapter.setLoadMoreView(new CommonLoadMoreView());
            mSelfAttentionAdapter.bindToRecyclerView(recyclerView);
            mSelfAttentionAdapter.setEnableLoadMore(true);
            mSelfAttentionAdapter.setOnLoadMoreListener(this, recyclerView);
            mSelfAttentionAdapter.setEmptyView(emptyView);
            mSelfAttentionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_his_attention: {
                        // The position is kept so that insertAttention can find the row whose
                        // state must flip once the presenter answers.
                        positionIndex = position;
                        // In the following list the id sent is the row's attentorId, while in the
                        // fans branch it is the fan's memberId.
                        mPresenter.insertAttention(((HisAttentionEntity.ListBean) adapter.getItem(position)).getAttentorId() + "");
                    }
                    break;
                }
            });
        } else {
            mSelfFansAdapter = new SelfFansAdapter(null);
            recyclerView.setAdapter(mSelfFansAdapter);
            mSelfFansAdapter.setLoadMoreView(new CommonLoadMoreView());
            mSelfFansAdapter.bindToRecyclerView(recyclerView);
            mSelfFansAdapter.setEnableLoadMore(true);
            mSelfFansAdapter.setOnLoadMoreListener(this, recyclerView);
            mSelfFansAdapter.setEmptyView(emptyView);
            mSelfFansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.tv_his_attention: {
                        positionIndex = position;
                        mPresenter.insertAttention(((MyFansEntity.ListBean) adapter.getItem(position)).getMemberId() + "");
                    }
                    break;
                }
            });
        }
    }

    private void getList() {
        if (status == 0) {
            // Status 0 asks for the member's followed accounts and any other status asks for their
            // fans; the answer arrives in selectHisAttention or selectFansList.
            mPresenter.selectHisAttention("" + memberId, pageNum + "", pageSize + "");
        } else {
            mPresenter.selectFansList("" + memberId, pageNum + "", pageSize + "");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The first load goes through onRefresh so that the spinner shows and pageNum starts at 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request; toastError or a null list rolls it back.
        pageNum++;
        getList();
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Picks the adapter built for this mode, since the other one was never created.
        BaseQuickAdapter adapter = status == 0 ? mSelfAttentionAdapter : mSelfFansAdapter;
        if (adapter.isLoading()) {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void selectHisAttention(HisAttentionEntity bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the data, even when the list is null. Later pages append only non-null
        // lists.
        if (pageNum == 1) {
            mSelfAttentionAdapter.setNewData(bean.getList());
        } else {
            if (bean.getList() != null)
                mSelfAttentionAdapter.addData(bean.getList());
        }
        if (bean.getList() != null) {
            // A short page ends paging: with pageSize 10, 4 items call loadMoreEnd, while 10 items
            // call loadMoreComplete and allow page pageNum + 1.
            if (bean.getList().size() < pageSize) {
                mSelfAttentionAdapter.loadMoreEnd();
            } else {
                mSelfAttentionAdapter.loadMoreComplete();
            }
        } else {
            // A null list counts as a failure; pageNum steps back unless it is already 1.
            if (pageNum > 1) {
                pageNum--;
            }
            mSelfAttentionAdapter.loadMoreFail();
        }
    }

    @Override
    public void insertAttention(String result) {
        // The result text is ignored; the stored row's follow flag is flipped locally instead of
        // reloading the page.
        if (status == 0) {
            HisAttentionEntity.ListBean item = mSelfAttentionAdapter.getItem(positionIndex);
            // Any value other than "N" becomes "N", so only "N" turns into "Y".
            if (item.getIsAttention().getName().equals("N")) {
                item.getIsAttention().setName("Y");
            } else {
                item.getIsAttention().setName("N");
            }
            // The whole list is redrawn so that the changed row's follow button shows the new
            // state.
            mSelfAttentionAdapter.notifyDataSetChanged();
        } else {
            MyFansEntity.ListBean item = mSelfFansAdapter.getItem(positionIndex);
            if (item.getIsAttention().getName().equals("N")) {
                item.getIsAttention().setName("Y");
            } else {
                item.getIsAttention().setName("N");
            }
            mSelfFansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectFansList(MyFansEntity bean) {
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mSelfFansAdapter.setNewData(bean.getList());
        } else {
            if (bean.getList() != null)
                mSelfFansAdapter.addData(bean.getList());
        }
        if (bean.getList() != null) {
            // Same end-of-data rule as the following list: fewer than pageSize items means no
            // further page.
            if (bean.getList().size() < pageSize) {
                mSelfFansAdapter.loadMoreEnd();
            } else {
                mSelfFansAdapter.loadMoreComplete();
            }
        } else {
            // A null list counts as a failure, and pageNum steps back so a retry asks for it again.
            if (pageNum > 1) {
                pageNum--;
            }
            mSelfFansAdapter.loadMoreFail();
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginInEvent) {
    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {
    }
}
