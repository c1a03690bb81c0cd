/*
 * Shows the members the user follows, for one user type, in a two-column grid with pull-to-refresh
 * and load-more. onRefresh and onLoadMoreRequested set pageNum and then call getList, which asks
 * the presenter for that page. The result arrives in selectAttentionList, which replaces or
 * appends the data and decides whether load-more continues. memberInfo, findByMemberId and
 * insertAttention have empty bodies here. Tapping an item opens HisHostPageActivity for the
 * followed member.
 */
package com.quatafen.shoptask.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.HisHostPageActivity;
import com.quatafen.shoptask.adapter.mine.AttentionAdapter;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.HisHostPageBean;
import com.quatafen.shoptask.bean.PersonalInfoImgEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HomePageContract;
import com.quatafen.shoptask.presenter.HomePagePresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

@CreatePresenter(presenter = HomePagePresenter.class)
public class AttentionFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    /**
     * Created in initView with no data; selectAttentionList fills it.
     */
    private AttentionAdapter mAdapter;
    /**
     * Holds the page last requested. onRefresh resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request, and the size below which a page ends load-more.
     */
    private int pageSize = 10;
    /**
     * initView replaces this default with the type argument. It is sent with each request and
     * passed on as Constants.CHARACTER_TYPE.
     */
    private String userType = "anchor";

    public static AttentionFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, type);
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        userType = getArguments().getString(Constants.INTENT_KEY_STR);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter = new AttentionAdapter(null);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        // Passing recyclerView lets the adapter call onLoadMoreRequested when the last item comes
        // into view.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AttentionEntity.ListBean bean = ((AttentionEntity.ListBean) adapter.getItem(position));
            // The followed member's id from getAttentorId is what HisHostPageActivity receives as
            // memberId.
            startActivity(new Intent(mContext, HisHostPageActivity.class)
                    .putExtra("memberId", bean.getAttentorId())
                    .putExtra(Constants.CHARACTER_TYPE, userType)
            );
        });


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The first load goes through onRefresh, so it also shows the refresh spinner.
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
        // The spinner stays on until selectAttentionList clears it.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 this asks for page 2; if that request fails, toastError puts
        // pageNum back to 1.
        pageNum++;
        getList();
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a pending load-more is rolled back, so a failed refresh keeps pageNum at 1.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Refresh and load-more both send their requests from here, using userType, pageNum and
     * pageSize.
     */
    private void getList() {
        mPresenter.selectAttentionList(userType, pageNum + "", pageSize + "");
    }

    @Override
    public void memberInfo(HisHostPageBean entity) {

    }

    @Override
    public void findByMemberId(PersonalInfoImgEntity personalInfoImgEntity) {

    }

    @Override
    public void insertAttention(String result) {

    }

    @Override
    public void selectAttentionList(AttentionEntity entity) {
        // Any result ends the pull-to-refresh spinner, whichever action started the request.
        refreshLayout.setRefreshing(false);
        if (pageNum == 1) {
            mAdapter.setNewData(entity.getList());
        } else if (entity != null) {
            mAdapter.addData(entity.getList());
        }

        if (entity != null) {
            // For example, 10 rows keep load-more open and 7 rows end it.
            if (entity.getList().size() < pageSize) {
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
