/*
 * Shows the user's delivery addresses in a paged list with pull-to-refresh and load-more, plus a
 * header row that opens AddAddressActivity. pageNum is shared state: onRefresh resets it to 1,
 * onLoadMoreRequested advances it, toastError steps it back after a failed load-more, and
 * selectShoppingAddress uses it to choose between replacing and appending rows. Row buttons edit
 * or delete an address. Tapping a row opens it for editing, or, when the screen was started with a
 * SELECT_CITY extra, returns it to the caller. The list reloads on a new intent, after a delete
 * and when an AddAddressEvent is posted.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.mine.AddressAdapter;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.AddressContract;
import com.quatafen.shoptask.event.AddAddressEvent;
import com.quatafen.shoptask.presenter.AddressPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;
import com.quatafen.shoptask.widget.CommonSwipeRefreshLayout;
import com.quatafen.shoptask.widget.SwipeItemLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = AddressPresenter.class)
public class AddressActivity extends BaseActivity<AddressPresenter> implements AddressContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CommonSwipeRefreshLayout refreshLayout;

    @BindView(R.id.show_title)
    TextView showTitle;
    private AddressAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10 ;
    /**
     * Non-empty when the screen is started to pick an address; it changes the title and what a row
     * tap does.
     */
    private String selectCity = "";
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from page 1 when this instance receives a new intent, such as the one
        // AddAddressActivity starts after saving.
        onRefresh();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        selectCity= intent.getStringExtra(Constants.SELECT_CITY);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter(null);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressEntity.ListBean bean = (AddressEntity.ListBean) adapter.getItem(position);
            switch (view.getId()){
                case R.id.tv_edit:
                    Intent intent2 = new Intent(this,AddAddressActivity.class);
                    // The id is sent as a string because AddAddressActivity reads it with
                    // getStringExtra.
                    intent2.putExtra("addressId",""+bean.getAddressId());
                    startActivity(intent2);
                    break;
                case R.id.tv_delete:
                    // The result comes back in deleteAddress, which reloads the list.
                    mPresenter.deleteAddress(""+bean.getAddressId());
                    break;
                case R.id.rootLayout:
                    // when opened to pick an address, return the chosen one to the caller
                    if(selectCity !=null&&!selectCity.isEmpty()){
                        Intent mIntent=new Intent();
                        mIntent.putExtra(Constants.SELECT_CITY,bean);
                        // The caller receives the chosen address under SELECT_CITY with result
                        // code 10022.
                        setResult(10022,mIntent);
                        finish();
                    }else {
                        Intent intent1 = new Intent(this,AddAddressActivity.class);
                        intent1.putExtra("addressId",""+bean.getAddressId());
                        startActivity(intent1);
                    }
                    break;
            }
        });
        // Added as an adapter header, so the add button scrolls with the list as the first row
        // above the addresses.
        View headerView =  LayoutInflater.from(this).inflate(R.layout.layout_add_address,null);
        headerView.findViewById(R.id.click_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressActivity.this.startActivity(AddAddressActivity.class);
            }
        });
        mAdapter.addHeaderView(headerView);
        if(selectCity !=null&&!selectCity.isEmpty()){
            showTitle.setText("更改地址");
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void addAddress(String s) {

    }

    @Override
    public void onRefresh() {
        // Every request that starts here restarts paging at page 1.
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // If the page fails to load, toastError steps pageNum back, so the next attempt asks for
        // the same page.
        pageNum++;
        getList();
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a failure during load-more changes the paging state; a failed refresh leaves
        // pageNum at 1.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    private void getList(){
        mPresenter.selectShoppingAddress(""+pageNum,""+pageSize);
    }

    @Override
    public void selectShoppingAddress(AddressEntity bean) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the rows, and a null result clears them; later pages are appended.
        if (pageNum == 1) {
            mAdapter.setNewData(bean != null ? bean.getList() : null);
        } else if (bean!=null){
            mAdapter.addData(bean.getList());
        }
        // Paging ends at the last page or when a page comes back short. E.g. with pageSize 10 and
        // 23 addresses, page 3 holds 3 rows and equals getTotalPage, so loadMoreEnd is called.
        if (bean != null && pageNum == bean.getTotalPage()) {
            mAdapter.loadMoreEnd();
        } else {
            if (bean != null){
                if (bean.getList().size() < pageSize){
                    mAdapter.loadMoreEnd();
                }
                else {
                    mAdapter.loadMoreComplete();
                }
            }else {
                // A null result marks the load-more as failed so the adapter can offer a retry.
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void deleteAddress(String s) {
        toastInfo(s);
        onRefresh();
    }

    @Override
    public void updateAddress(String s) {

    }

    @Override
    public void selectSingleAddress(AddressEntity.ListBean bean) {

    }

    @Override
    public void getfindAllCity(List<RegionEntity> bean) {

    }


    /**
     * Runs on the main thread whenever an AddAddressEvent is posted, reloading from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginInSubscribe(AddAddressEvent event) {
        if (event != null) {
           onRefresh();
        }
    }



}
