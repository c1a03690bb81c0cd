/*
 * Shows a two-column, paged list of goods to pick from, optionally filtered by a name typed in the
 * search box, and returns the chosen item's id to the caller. Pull-to-refresh and the search
 * action reset pageNum to 1, and load-more advances it; both send the request through getList to
 * the presenter. The reply arrives in selectAllGoods, which stops the refresh indicators, replaces
 * or appends rows, and uses getTotalPage to decide whether more pages exist. Tapping a row
 * finishes the screen with result code 10044 and a GoodsId extra.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.home.SelectGoodsAdapter;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.contract.ShopContract;
import com.quatafen.shoptask.presenter.ShopPresenter;

import java.util.List;

@CreatePresenter(presenter = ShopPresenter.class)
public class SelectGoodsActivity extends BaseActivity<ShopPresenter> implements ShopContract.View, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_select_goods)
    RecyclerView rvSelectGoods;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private SelectGoodsAdapter mAdapter;
    /**
     * Name filter sent with every request; it stays empty until the search action sets it.
     */
    private String mName = "";
    private int pageNum=1;
    private int pageSize=10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_goods;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // initView also calls onRefresh, so opening the screen requests the first page through
        // both methods.
        getList();
    }

    @Override
    protected void initView() {
        rvSelectGoods.setLayoutManager(new GridLayoutManager(this,2));
        mAdapter = new SelectGoodsAdapter(R.layout.item_select_goods, null);
        rvSelectGoods.setAdapter(mAdapter);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Only the search action is consumed; the new filter is applied by reloading from page 1.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘，并做搜索工作，网络请求获取数据，可以在网络请求回调里finishRefresh()
                    mName=etSearch.getText().toString();
                    onRefresh(refresh);
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        onRefresh(refresh);
    }

    private void getList() {
        // Sends the current filter, the fixed PUTAWAY and PASS values, the stored memberId, and
        // the page number and size as strings; the remaining arguments are empty.
        mPresenter.selectAllGoods(mName, "","PUTAWAY","PASS","", SPUtils.getInstance().getString("memberId"), "",
                pageNum+"",pageSize+"");
    }


    /**
     * Classification callbacks required by ShopContract.View; this screen only requests goods, so
     * they are left empty.
     */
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
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // More pages remain while the total exceeds the current page: with a total of 3, page 2
        // keeps load-more on and page 3 marks no more data.
        if (shopGoodsEntity.getTotalPage() > pageNum) {
            refresh.setEnableLoadMore(true);
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Page 1, reached from refresh or search, replaces the rows; any other page appends.
        if (pageNum == 1) {
            mAdapter.setNewData(shopGoodsEntity.getList());
        } else {
            mAdapter.addData(shopGoodsEntity.getList());
        }
        // The listener is set again on every reply. It reads the tapped row from the adapter's
        // data and returns its goodsId as a string.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                intent.putExtra("GoodsId",""+((ShopGoodsEntity.ListBean) adapter.getData().get(position)).getGoodsId());
                setResult(10044,intent);
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before requesting, so selectAllGoods appends the reply.
        pageNum++;
        getList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum=1;
        getList();
    }
}
