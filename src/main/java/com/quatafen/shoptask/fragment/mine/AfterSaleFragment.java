/*
 * Lists a member's after-sale records in one of two modes, chosen by the status argument.
 * "COMPLETE" requests through the presenter's afterSale and any other status through
 * applyBackMoney, and each result returns to the view method of the same name. Both modes share
 * pageNum and pageSize: onRefresh resets to page 1 and the result replaces the list, while
 * onLoadMoreRequested moves one page on and the result is appended. Each request sends the
 * memberId stored in SPUtils. An AfterSaleSuccessdEvent delivered on the main thread reloads the
 * list for every status except "COMPLETE".
 */
package com.quatafen.shoptask.fragment.mine;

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
import com.quatafen.shoptask.adapter.mine.AfterSaleAdapter;
import com.quatafen.shoptask.bean.AfterSaleBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.AfterSaleContract;
import com.quatafen.shoptask.event.AfterSaleSuccessdEvent;
import com.quatafen.shoptask.presenter.AfterSalePresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = AfterSalePresenter.class)
public class AfterSaleFragment extends BaseFragment<AfterSalePresenter> implements AfterSaleContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    /**
     * Built in initView with the status, so the adapter knows which mode it is drawing.
     */
    private AfterSaleAdapter afterSaleAdapter;

    /**
     * initView replaces this default with the status argument.
     */
    private String status = "COMPLETE";
    /**
     * Holds the page last requested. onRefresh resets it to 1, load-more raises it and a failed
     * page lowers it again.
     */
    private int pageNum=1;
    /**
     * Rows asked for per request. A returned page shorter than this ends load-more.
     */
    private int pageSize=10;

    public static AfterSaleFragment newInstance(String status) {
        android.os.Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        AfterSaleFragment fragment = new AfterSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        // The status is read here rather than in initData because the adapter built below needs
        // it.
        status=getArguments().getString(Constants.INTENT_KEY_STR);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        afterSaleAdapter=new AfterSaleAdapter(null,status);
        recyclerView.setAdapter(afterSaleAdapter);

        afterSaleAdapter.setLoadMoreView(new CommonLoadMoreView());
        afterSaleAdapter.bindToRecyclerView(recyclerView);
        afterSaleAdapter.setEnableLoadMore(true);
        afterSaleAdapter.setOnLoadMoreListener(this, recyclerView);
        afterSaleAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The spinner is shown for the first load, and afterSale or applyBackMoney hides it when
        // the result arrives.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    @Override
    public void afterSale(AfterSaleBean bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the list; later pages are appended only when they carry a list.
        if(pageNum==1){
            afterSaleAdapter.setNewData(bean.getList());
        }else if(bean.getList()!=null){
            afterSaleAdapter.addData(bean.getList());
        }

        // For example, with getTotalPage() of 2 the second page ends load-more here, even if it
        // holds a full 10 rows.
        if(pageNum==bean.getTotalPage()){
            afterSaleAdapter.loadMoreEnd();
        }else if(bean.getList()!=null){
            if(bean.getList().size()<pageSize){
                afterSaleAdapter.loadMoreEnd();
            }else {
                afterSaleAdapter.loadMoreComplete();
            }
        }else {
            // The page is rolled back only above 1, so a failed first page stays at page 1.
            if(pageNum>1){
                pageNum--;
            }
            afterSaleAdapter.loadMoreFail();
        }
    }

    @Override
    public void applyBackMoney(AfterSaleBean bean) {
        refreshLayout.setRefreshing(false);
        if(pageNum==1){
            afterSaleAdapter.setNewData(bean.getList());
        }else if(bean.getList()!=null){
            afterSaleAdapter.addData(bean.getList());
        }
        // This path has no total-page check, so only a short page ends load-more. For example, 25
        // rows come as pages of 10, 10 and 5, and the page of 5 ends it.
        if(bean.getList()!=null){
            if(bean.getList().size()<pageSize){
                afterSaleAdapter.loadMoreEnd();
            }else {
                afterSaleAdapter.loadMoreComplete();
            }
        }else {
            if(pageNum>1){
                pageNum--;
            }
            afterSaleAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        pageNum=1;
        // "COMPLETE" goes through afterSale; every other status goes through applyBackMoney.
        if ("COMPLETE".equals(status)){
            mPresenter.afterSale(SPUtils.getInstance().getString("memberId"),status,pageNum+"",pageSize+"");
        }else
        mPresenter.applyBackMoney(SPUtils.getInstance().getString("memberId"),status,pageNum+"",pageSize+"");
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is advanced before the request. A failed page is rolled back, so the next
        // load-more asks for the same page.
        pageNum++;
        if ("COMPLETE".equals(status)){
            mPresenter.afterSale(SPUtils.getInstance().getString("memberId"),status,pageNum+"",pageSize+"");
        }else
        mPresenter.applyBackMoney(SPUtils.getInstance().getString("memberId"),status,pageNum+"",pageSize+"");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a pending load-more is rolled back, so a failed refresh leaves pageNum at 1.
        if (afterSaleAdapter.isLoading()) {
            pageNum--;
            afterSaleAdapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAfterSale(AfterSaleSuccessdEvent event) {
        // A list in "COMPLETE" mode ignores the event; lists with any other status reload from
        // page 1.
        if (event != null && !"COMPLETE".equals(status)) {
            onRefresh();
        }
    }
}
