/*
 * Lists a member's evaluation items in one of two modes, chosen by the status argument.
 * "TO_BE_EVALUATION" uses EvaluateAdapter, and "TO_EVALUATION" uses EvaluatedAdapter with row
 * dividers and picture previews. initView creates only the adapter for the chosen mode. evaluate()
 * picks the adapter by status, and toastError picks the one that is non-null. Refresh and
 * load-more both call the presenter's evaluate with the stored memberId, the status and the shared
 * pageNum and pageSize. An EvaluateSuccessEvent delivered on the main thread reloads page 1.
 */
package com.quatafen.shoptask.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.mine.EvaluateAdapter;
import com.quatafen.shoptask.adapter.mine.EvaluatedAdapter;
import com.quatafen.shoptask.bean.EvaluateBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.EvaluateContract;
import com.quatafen.shoptask.event.EvaluateSuccessEvent;
import com.quatafen.shoptask.presenter.EvaluatePresenter;
import com.quatafen.shoptask.util.PreviewUtils;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.recyclerDivider.DividerItemDecorationFTFF;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = EvaluatePresenter.class)
public class EvaluateFragment extends BaseFragment<EvaluatePresenter> implements EvaluateContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    /**
     * Created only when status is "TO_BE_EVALUATION"; otherwise it stays null.
     */
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Created only when status is "TO_EVALUATION"; otherwise it stays null.
     */
    private EvaluatedAdapter mEvaluatedAdapter;
    /**
     * Set in initView from the arguments. A value other than the two known statuses builds no
     * adapter.
     */
    private String status;
    /**
     * Holds the page last requested. onRefresh resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Rows per request. A returned page shorter than this ends load-more.
     */
    private int pageSize = 10;

    public static EvaluateFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, status);
        EvaluateFragment fragment = new EvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView() {
        status = getArguments().getString(Constants.INTENT_KEY_STR);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        // The same empty view goes to whichever adapter this branch creates.
        if ("TO_BE_EVALUATION".equals(status)) {
            mEvaluateAdapter = new EvaluateAdapter(null);
            recyclerView.setAdapter(mEvaluateAdapter);

            mEvaluateAdapter.setLoadMoreView(new CommonLoadMoreView());
            mEvaluateAdapter.bindToRecyclerView(recyclerView);
            mEvaluateAdapter.setEnableLoadMore(true);
            mEvaluateAdapter.setOnLoadMoreListener(this, recyclerView);
            mEvaluateAdapter.setEmptyView(emptyView);
        } else if ("TO_EVALUATION".equals(status)) {
            recyclerView.addItemDecoration(new DividerItemDecorationFTFF(MvpApp.getInstance(), 6,
                    ContextCompat.getColor(MvpApp.getInstance(), R.color.common_gray)));
            mEvaluatedAdapter = new EvaluatedAdapter(null);
            mEvaluatedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                EvaluateBean.ListBean bean=((EvaluateBean.ListBean) adapter.getItem(position));
                // Files holds picture entries joined by ';', and the whole split array goes to the
                // previewer with the index of the tapped slot. For example, "a;b" tapped on
                // click_pic_2 previews [a, b] starting at index 1.
                if (!TextUtils.isEmpty(bean.getEvaluateDTO().getFiles())) {
                    String[] picArray= bean.getEvaluateDTO().getFiles().split(";");
                    // Only the two picture slots react; taps on other child views do nothing.
                    switch (view.getId()){
                        case R.id.click_pic_1:
                            PreviewUtils.previewPictures(getActivity(), 0, picArray);
                            break;
                        case R.id.click_pic_2:
                            PreviewUtils.previewPictures(getActivity(), 1, picArray);
                            break;
                    }
                }

            });
            recyclerView.setAdapter(mEvaluatedAdapter);

            mEvaluatedAdapter.setLoadMoreView(new CommonLoadMoreView());
            mEvaluatedAdapter.bindToRecyclerView(recyclerView);
            mEvaluatedAdapter.setEnableLoadMore(true);
            mEvaluatedAdapter.setOnLoadMoreListener(this, recyclerView);
            mEvaluatedAdapter.setEmptyView(emptyView);
        }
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
        // The spinner stays on until evaluate() clears it.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        mPresenter.evaluate(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 this asks for page 2; if it fails, toastError returns pageNum
        // to 1 so the next scroll asks for page 2 again.
        pageNum++;
        mPresenter.evaluate(SPUtils.getInstance().getString("memberId"), status, pageNum + "", pageSize + "");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // initView creates at most one adapter, so whichever one is non-null tells the mode.
        BaseQuickAdapter adapter = mEvaluateAdapter != null ? mEvaluateAdapter : mEvaluatedAdapter;
        // Only a pending load-more is rolled back, so a failed refresh leaves pageNum at 1.
        if (adapter != null && adapter.isLoading()) {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void evaluate(EvaluateBean bean) {
        refreshLayout.setRefreshing(false);
        // Each mode applies the same paging rules to its own adapter.
        if ("TO_BE_EVALUATION".equals(status)) {
            if (pageNum == 1) {
                // A null result on page 1 clears the list, so the empty view shows.
                mEvaluateAdapter.setNewData(bean == null ? null : bean.getList());
            } else if (bean != null) {
                mEvaluateAdapter.addData(bean.getList());
            }
            if (bean != null) {
                // For example, a page of 10 rows keeps load-more open and a page of 4 ends it.
                if (bean.getList().size() < pageSize) {
                    mEvaluateAdapter.loadMoreEnd();
                } else {
                    mEvaluateAdapter.loadMoreComplete();
                }
            } else {
                mEvaluateAdapter.loadMoreFail();
            }
        } else if ("TO_EVALUATION".equals(status)) {
            if (pageNum == 1) {
                // A null result on page 1 clears the list, so the empty view shows.
                mEvaluatedAdapter.setNewData(bean == null ? null : bean.getList());
            } else if (bean != null) {
                mEvaluatedAdapter.addData(bean.getList());
            }
            if (bean != null) {
                if (bean.getList().size() < pageSize) {
                    mEvaluatedAdapter.loadMoreEnd();
                } else {
                    mEvaluatedAdapter.loadMoreComplete();
                }
            } else {
                mEvaluatedAdapter.loadMoreFail();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvaluate(EvaluateSuccessEvent event) {
        // Both modes reload from page 1 when an evaluation succeeds.
        if (event != null) {
            onRefresh();
        }
    }
}
