/*
 * Shows a merchant's own store: a header from selectMemberApp and a paged two-column grid of
 * goods. The grid asks for goods with status "PUTAWAY" and "PASS" for the stored member id,
 * optionally filtered by a second-level class picked in GoodsClassifyActivity. pageNum is shared
 * state: onRefresh sets it to 1, onLoadMoreRequested raises it, and toastError or a null list
 * lowers it again so a retry asks for the same page. Tapping a goods item needs a stored member id
 * and then opens its detail page in WebViewActivity.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.business.GoodsManagerActivity;
import com.quatafen.shoptask.activity.mine.business.OrderManagerActivity;
import com.quatafen.shoptask.adapter.StoreAdapter;
import com.quatafen.shoptask.bean.MyStoreEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.MyStoreContract;
import com.quatafen.shoptask.presenter.MyStorePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;

@CreatePresenter(presenter = MyStorePresenter.class)
public class MineStoreActivity extends BaseActivity<MyStorePresenter> implements MyStoreContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    @BindView(R.id.iv_head_img)
    RoundedImageView ivHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_manage_title)
    TextView tvManageTitle;
    private StoreAdapter mAdapter;
    /**
     * The page number sent with the next request, starting at 1.
     */
    private int pageNum = 1;
    /**
     * Items per request, also the threshold below which the list is treated as ended.
     */
    private int pageSize = 10;
    /**
     * Empty means no class filter; onActivityResult sets it from the classify screen.
     */
    private String goodsClassificationTwo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_store;
    }

    @Override
    protected void initView() {
        // This activity is both the pull-to-refresh and the load-more listener.
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new StoreAdapter(null, true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty_goods, recyclerView, false);
        // The empty view shows when the adapter has no items, such as a first page with an empty
        // list.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // An empty stored member id is treated as not logged in, so the login screen opens instead
        // of the goods page.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //先判断是否已经登陆
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                //未登录，跳转到登陆去
                startActivity(LoginActivity.class);
            } else {
                ShopGoodsEntity.ListBean bean =
                        mAdapter.getItem(position);
                String webUrl = Constants.GOODS_DETAIL;
                // The format string gets the goods id, the member id and an empty string, in that
                // order; the "hideTitle" extra is true.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, String.format(webUrl, bean.getGoodsId(), SPUtils.getInstance().getString("memberId"), "")).putExtra("hideTitle", true));
            }
        });

    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.tv_goods_classify, R.id.tv_manager_order, R.id.tv_manage_title, R.id.tv_manager_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goods_classify:
                // Request code 10021 is the one checked in onActivityResult.
                startActivityForResult(new Intent(this, GoodsClassifyActivity.class).putExtra(Constants.CLASSIFY, Constants.CLASSIFY_STORE_GOODS), 10021);
                break;
            case R.id.tv_manager_goods:
                startActivity(GoodsManagerActivity.class);
                break;
            case R.id.tv_manager_order:
                startActivity(OrderManagerActivity.class);
                break;
            case R.id.tv_manage_title:
                // Clicking the service title does nothing.
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1111 from request 10021 is handled; a null data intent raises the
        // NullPointerException caught below.
        if (requestCode == 10021 && resultCode == 1111) {
            try {
                goodsClassificationTwo = data.getStringExtra("goodsClassificationTwo");
                // Restarts from page 1 so the new filter replaces the old list.
                onRefresh();
            } catch (NullPointerException e) {
                ToastUtils.showShort("数据异常");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {

        // The header and the first goods page are requested together.
        mPresenter.selectMemberApp();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner turns off in selectAllGoods.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; failure paths undo it.
        pageNum++;
        getList();
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a failed load-more rolls back; for example, if page 3 fails, pageNum goes back to
        // 2, and the next load-more asks for page 3 again.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void selectMemberApp(MyStoreEntity entity) {
        GlideImageLoader.loadCircle(entity.getMemberPicture(), ivHeadImg);
        tvName.setText(entity.getMemberName());
        // The label is bold through HTML markup, and an empty or null service shows "暂无".
        String primaryService = "<b>主营类型：</b>" + (TextUtils.isEmpty(entity.getPrimaryService()) ? "暂无" : entity.getPrimaryService());
        tvManageTitle.setText(Html.fromHtml(primaryService));
        tvMoney.setText(entity.getTurnover());
        tvOrderNum.setText(entity.getOrderNum());
    }

    private void getList() {
        // The arguments are positional; pageNum and pageSize are sent as strings.
        mPresenter.selectAllGoods("", "", "PUTAWAY", "PASS", "", SPUtils.getInstance().getString("memberId"), goodsClassificationTwo, pageNum + "", pageSize + "");
    }

    @Override
    public void selectAllGoods(ShopGoodsEntity goodsEntity) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the data (refresh or new filter); later pages are appended.
        if (pageNum == 1) {
            mAdapter.setNewData(goodsEntity.getList());
        } else {
            if (goodsEntity.getList() != null) {
                mAdapter.addData(goodsEntity.getList());
            }
        }
        if (goodsEntity.getList() != null) {
            // For example, 7 items against a page size of 10 ends loading; exactly 10 allows
            // another load-more request.
            if (goodsEntity.getList().size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // A null list is treated as a failed load so the user can retry the same page.
            if (pageNum > 1) {
                pageNum--;
            }
            // loadMoreFail lets the user retry the page that failed.
            mAdapter.loadMoreFail();
        }
    }
}
