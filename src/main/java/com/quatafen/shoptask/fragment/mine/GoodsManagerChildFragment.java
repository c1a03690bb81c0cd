/*
 * Shows one tab of the current member's goods list, paged and filtered by a tab number from the
 * fragment arguments. initView maps that number to three filter strings, and getList sends them
 * with the page number to the presenter. The presenter answers through selectAllGoods, deleteGoods
 * or toastError. pageNum is shared state: onRefresh sets it to 1 and onLoadMoreRequested raises it
 * before each request, and the callbacks lower it again when a page fails. A row's delete or
 * sold-out button stores its position in positionIndex; deleteGoods later removes that row. A
 * ModifyGoodsEvent from the EventBus reloads the list from page one.
 */
package com.quatafen.shoptask.fragment.mine;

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
import com.quatafen.shoptask.activity.mine.ModifyGoodsActivity;
import com.quatafen.shoptask.adapter.mine.MineGoodsAdapter;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.MerchantManagerContract;
import com.quatafen.shoptask.event.ModifyGoodsEvent;
import com.quatafen.shoptask.presenter.MerchantManagerPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.SwipeItemLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {MerchantManagerPresenter.class})
public class GoodsManagerChildFragment extends BaseFragment<MerchantManagerPresenter> implements MerchantManagerContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;
    private int status;
    private MineGoodsAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    private String auditStatus = "", goodsType = "", statusStr = "";
    private int positionIndex = 0;

    // The tab number is stored under Constants.INTENT_KEY_INT and read back in initView; only
    // values 1 to 5 set any filter.
    public static GoodsManagerChildFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, type);
        GoodsManagerChildFragment fragment = new GoodsManagerChildFragment();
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; the first selectAllGoods callback fills it.
        mAdapter = new MineGoodsAdapter(null);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopGoodsEntity.ListBean bean = (ShopGoodsEntity.ListBean) adapter.getItem(position);
            // Recorded on every child click so that deleteGoods, which runs after the presenter
            // replies, knows which row to remove.
            positionIndex = position;
            switch (view.getId()) {
                case R.id.tv_delete_goods: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("是否确认删除");
                    builder.setCancelable(true);
                    builder.setPositiveButton("确定", (dialogInterface, which) -> {
                        // Delete sends the goods id, an empty status and the flag "Y". The
                        // sold-out case below sends "SOLDOUT" and an empty flag through the same
                        // presenter call. So both end in deleteGoods, and both take the row out of
                        // this tab.
                        mPresenter.deleteGoods(bean.getGoodsId() + "", "", "Y");
                        dialogInterface.dismiss();
                    });
                    builder.setNegativeButton("取消", (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                    });
                    builder.show();
                }
                break;
                case R.id.tv_sold_out_goods: {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                    builder1.setTitle("提示");
                    builder1.setMessage("是否确认下架");
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("确定", (dialogInterface, which) -> {
                        mPresenter.deleteGoods(bean.getGoodsId() + "", "SOLDOUT", "");
                        dialogInterface.dismiss();
                    });
                    builder1.setNegativeButton("取消", (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                    });
                    builder1.show();
                }
                break;
                case R.id.tv_modify_goods: {
                    // Editing happens in another screen; this list refreshes only when a
                    // ModifyGoodsEvent reaches modiifyGoods.
                    Intent intent = new Intent(getActivity(), ModifyGoodsActivity.class);
                    intent.putExtra("goodsId", bean.getGoodsId());
                    intent.putExtra("goodsClassificationTwoName", bean.getGoodsClassificationTwoName());
                    startActivity(intent);
                }
                break;
            }
        });
        // Read here, after the adapter is built, because each case also passes a flag to the
        // adapter. The default 0 matches no case and leaves all three filters empty.
        status = getArguments().getInt(Constants.INTENT_KEY_INT, 0);
        switch (status) {
            // Tab 1 filters only on audit state UNTREATED, with no goods type or listing status.
            case 1:
                goodsType = "";
                auditStatus = "UNTREATED";
                statusStr = "";
                mAdapter.setGone(true);
                break;
            // Tabs 2 and 3 both ask for PASS and PUTAWAY goods and differ only in goodsType,
            // NOTICE versus SWEEP.
            case 2:
                goodsType = "NOTICE";
                auditStatus = "PASS";
                statusStr = "PUTAWAY";
                mAdapter.setGone(false);
                break;
            case 3:
                goodsType = "SWEEP";
                auditStatus = "PASS";
                statusStr = "PUTAWAY";
                mAdapter.setGone(false);
                break;
            // Tab 4 filters only on listing status SOLDOUT, whatever the audit state.
            case 4:
                goodsType = "";
                auditStatus = "";
                statusStr = "SOLDOUT";
                mAdapter.setGone(true);
                break;
            case 5:
                goodsType = "";
                auditStatus = "NOT_PASS";
                statusStr = "";
                mAdapter.setGone(true);
                break;
        }
    }

    private void getList() {
        // The member id is read from SPUtils on every call. Page number and size go as strings,
        // and the unused filter positions are sent as empty strings.
        mPresenter.selectAllGoods("", goodsType, statusStr, auditStatus, "", SPUtils.getInstance().getString("memberId"), "", pageNum + "", pageSize + "");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The first load goes through onRefresh so that the spinner shows and paging starts at
        // page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting to 1 makes selectAllGoods replace the list instead of appending to it.
        pageNum = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number rises before the request; toastError or a null list in selectAllGoods
        // undoes it if that page fails.
        pageNum++;
        getList();
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a load-more request rolls pageNum back. An error on a refresh leaves it at 1.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void selectAllGoods(ShopGoodsEntity bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the adapter's data, even with a null list; later pages append only
        // non-null lists.
        if (pageNum == 1) {
            mAdapter.setNewData(bean.getList());
        } else {
            if (bean.getList() != null)
                mAdapter.addData(bean.getList());
        }
        if (bean.getList() != null) {
            // pageSize doubles as the end-of-data test. With pageSize 10, a page of 7 items calls
            // loadMoreEnd and the list stops asking. A page of exactly 10 calls loadMoreComplete,
            // and the next scroll requests pageNum + 1.
            if (bean.getList().size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // A null list is treated as a failed load, and pageNum steps back so a retry asks for it
            // again.
            if (pageNum > 1) {
                pageNum--;
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void deleteGoods(String result) {
        // The result text is not checked; the row at the stored positionIndex is removed.
        mAdapter.remove(positionIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modiifyGoods(ModifyGoodsEvent event) {
        // Skips the reload once the fragment is detached, because onRefresh touches refreshLayout
        // and the presenter.
        if (isDetached()) return;
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginInEvent) {
    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {
    }
}
