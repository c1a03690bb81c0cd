/*
 * Shows a paged two-column grid of shop goods for one classification and goods type, both taken
 * from the fragment arguments. initData builds the countdown timer and requests page 1. Refresh
 * resets pageNum to 1 and load-more increments it, and every request goes through getList to the
 * presenter. The result comes back in selectAllGoods, which replaces the list on page 1, appends
 * on later pages and decides whether the timer runs. totalY tracks the scroll offset to show or
 * hide a back-to-top button, and tapping an item opens its detail page or the login screen.
 */
package com.quatafen.shoptask.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseStoreFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.adapter.StoreAdapter;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.ShopContract;
import com.quatafen.shoptask.presenter.ShopPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;

import java.util.List;

@CreatePresenter(presenter = {ShopPresenter.class})
public class StoreChildFragment extends BaseStoreFragment<ShopPresenter> implements ShopContract.View, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv_child)
    RecyclerView mRecView;
    @BindView(R.id.ll_default_img)
    LinearLayout llDefaultImg;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private StoreAdapter mAdapter;
    // Zero means no classification filter; getList then sends an empty string instead of the
    // number.
    private int classficationId;
    // 1-based page index. onRefresh resets it to 1 and onLoadMore advances it before each request,
    // so it always names the page being requested.
    private int pageNum = 1;
    private int pageSize = 10;
    // Default only; initView overwrites it with the string argument stored by newInstance.
    private String goodsType = "NOTICE";

    // Stores the classification id and goods type in the argument bundle, so initView reads them
    // back from getArguments rather than through a constructor.
    public static StoreChildFragment newInstance(int id, String goodsType) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, id);
        args.putString(Constants.INTENT_KEY_STR, goodsType);
        StoreChildFragment fragment = new StoreChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_child;
    }

    @Override
    protected void initView() {
        // A missing int argument reads as 0, which getList treats as no classification filter.
        classficationId = getArguments().getInt(Constants.INTENT_KEY_INT, 0);
        goodsType = getArguments().getString(Constants.INTENT_KEY_STR);
        mRecView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Starts with no data; selectAllGoods fills it once the first page arrives.
        mAdapter = new StoreAdapter(null, false);
        mRecView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        mRecView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("onScrolled", "onScrolled: " + dy);
                // Accumulates vertical scroll since the last reset, so totalY approximates how far
                // the list is from the top: scrolling down adds positive dy and scrolling up
                // subtracts.
                totalY = totalY + dy;
                // The back-to-top button appears once the list has scrolled more than 240 dp,
                // converted to pixels for the current screen density.
                if (totalY > SizeUtils.dp2px(240) * 1) {
                    iv_back_home.setVisibility(View.VISIBLE);
                } else {
                    iv_back_home.setVisibility(View.GONE);
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An empty stored member id is treated as logged out, so the tap leads to login
            // instead of the detail page.
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                startActivity(LoginActivity.class);
            } else {
                ShopGoodsEntity.ListBean bean = mAdapter.getItem(position);
                // The detail URL is filled from the tapped item's goods id and the stored member
                // id, with an empty third value. hideTitle is passed as a true extra to the web
                // view activity.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.INTENT_WEB, String.format(Constants.GOODS_DETAIL, bean.getGoodsId(), SPUtils.getInstance().getString("memberId"), ""))
                        .putExtra("hideTitle", true));
            }
        });
    }

    private void getList() {
        // Requests goods with no name filter, the fragment's goods type, the fixed status values
        // PUTAWAY and PASS, and the classification id, or an empty string when it is 0. For
        // example, id 5 on page 2 sends "5" and "2", with page size "10".
        mPresenter.selectAllGoods("",
                goodsType,
                "PUTAWAY", "PASS", classficationId == 0 ? "" : classficationId + "",
                "", "",
                pageNum + "",
                pageSize + ""
        );
        // Both indicators are closed after a 1000 ms delay right after the request is issued,
        // independent of when the result arrives.
        refresh.finishRefresh(1000);
        refresh.finishLoadMore(1000);
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_home:
                mRecView.scrollToPosition(0);
                // Resets the accumulated offset so later scrolls are measured from the top again.
                totalY = 0;
                break;
        }
    }

    @Override
    protected void initData() {
        // Ticks every second to refresh countdowns of upcoming goods
        countDownTimer = new CountDownTimer(999999999L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        };
        getList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum += 1;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getList();
    }

    @Override
    public void selectAllToApp(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectTwoAllToApp(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectAllToAppById(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectByOneAndTwo(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectAllGoods(ShopGoodsEntity shopGoodsEntity) {
        // Load-more stays enabled while pages remain beyond the one just received. For example,
        // totalPage 3 with pageNum 3 marks the list as having no more data.
        if (shopGoodsEntity.getTotalPage() > pageNum) {
            refresh.setEnableLoadMore(true);
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
        if (pageNum == 1) {
            // Only the first page decides the empty placeholder and the timer; later pages are
            // appended without either check.
            boolean isHaveNotice = false;
            if (shopGoodsEntity.getList().size() == 0) {
                llDefaultImg.setVisibility(View.VISIBLE);
                mRecView.setVisibility(View.GONE);
            } else {
                llDefaultImg.setVisibility(View.GONE);
                mRecView.setVisibility(View.VISIBLE);
            }
            for (ShopGoodsEntity.ListBean goods : shopGoodsEntity.getList()) {
                // One NOTICE item is enough to start the per-second redraw. A first page without
                // any cancels it, so plain goods are not redrawn every second.
                if ("NOTICE".equals(goods.getGoodsType().getName())) {
                    isHaveNotice = true;
                    break;
                }
            }
            if (isHaveNotice) {
                countDownTimer.start();
            } else {
                countDownTimer.cancel();
            }
            // setNewData replaces whatever the adapter held, which is how a refresh drops earlier
            // pages.
            mAdapter.setNewData(shopGoodsEntity.getList());
        } else {
            mAdapter.addData(shopGoodsEntity.getList());
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent event) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent event) {

    }

    private int totalY = 0;
    private CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick calls that would notify the adapter after the fragment
        // is gone. The null check covers a fragment destroyed before initData ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
