/*
 * Runs a goods search screen with two panels: a history panel of past search terms and a results
 * grid that loads ten items per page. A search starts from the keyboard action or a tapped history
 * tag. Either way the grid is cleared, pageNum is reset to 1 and the presenter is called. Its
 * reply arrives in searchGoods, which replaces or appends rows and sets the load-more state.
 * History lives in mSearchList and is mirrored to a private preferences file as one delimited
 * string. A one-second CountDownTimer redraws the grid while first-page results contain NOTICE
 * goods.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.adapter.StoreAdapter;
import com.quatafen.shoptask.adapter.home.SearchHistoryAdapter;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.SearchContract;
import com.quatafen.shoptask.presenter.SearchPresenter;
import com.quatafen.shoptask.widget.CommonLoadMoreView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@CreatePresenter(presenter = SearchPresenter.class)
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.cl_history)
    ConstraintLayout clHistory;
    @BindView(R.id.ll_default_data)
    LinearLayout llDefaultData;
    @BindView(R.id.rv_goods)
    RecyclerView recyclerView;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    /**
     * Search history, newest first, capped at 20 entries; the same list backs
     * SearchHistoryAdapter, so each change must be followed by notifyDataSetChanged.
     */
    private List<String> mSearchList;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Page of the last request; the value 1 marks a fresh search, which searchGoods uses to
     * replace rows instead of appending them.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Query of the current search, reused by onLoadMoreRequested when asking for later pages.
     */
    private String name;

    private CountDownTimer countDownTimer;

    private StoreAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        CommonUtils.setViewStatusHeight(this, viewBar);
        // History must be loaded before the adapter is built, since the adapter is given this same
        // list instance.
        mSearchList = getDataSharedPreferences();
        mSearchHistoryAdapter = new SearchHistoryAdapter(mSearchList);
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        rvHistory.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(4)));
        rvHistory.setLayoutManager(mFlowLayoutManager);
        rvHistory.setAdapter(mSearchHistoryAdapter);
        mSearchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            etSearch.setText(mSearchList.get(position));
            etSearch.setSelection(mSearchList.get(position).length());
            clHistory.setVisibility(View.GONE);
            llGoods.setVisibility(View.VISIBLE);
            name = mSearchList.get(position);
            // Clearing the grid and resetting the page makes searchGoods treat the reply as a new
            // first page. Unlike the keyboard path, the tapped term is not moved to the front of
            // the history.
            mAdapter.setNewData(null);
            pageNum = 1;
            mPresenter.searchGoods(name, "PUTAWAY", "PASS", pageNum + "", "10");
        });


        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new StoreAdapter(null, false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty_goods, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An empty memberId in SPUtils sends the user to LoginActivity. Otherwise the item's
            // goodsId and the memberId are formatted into Constants.GOODS_DETAIL, with an empty
            // third argument, and opened in WebViewActivity with its title hidden.
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                startActivity(LoginActivity.class);
            } else {
                ShopGoodsEntity.ListBean bean = mAdapter.getItem(position);
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB,
                        String.format(Constants.GOODS_DETAIL, bean.getGoodsId(),
                                SPUtils.getInstance().getString("memberId"), "")).putExtra("hideTitle", true));
            }

        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Runs for 999999999 ms, about 11.6 days, with a tick every 1000 ms; it is only started
        // from searchGoods, so it does nothing until a search reply arrives.
        countDownTimer = new CountDownTimer(999999999L, 1000L) {
            //其中millisUntilFinished为剩余时间，初始值为millisInFuture
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick redraws the whole results grid, once per second.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                //倒计时结束
            }
        };


        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the search key and the unspecified action id. The search runs only when
            // a KeyEvent comes with the action, and a blank or whitespace-only query is ignored.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    if (v.getText().toString().trim().equals("")) {
                        return false;
                    }
                    // The trimmed text goes to history, while name keeps the untrimmed text that
                    // is sent to the presenter.
                    setDataSharedPreferences(v.getText().toString().trim());
                    clHistory.setVisibility(View.GONE);
                    llGoods.setVisibility(View.VISIBLE);
                    name = v.getText().toString();
                    mAdapter.setNewData(null);
                    pageNum = 1;
                    mPresenter.searchGoods(name, "PUTAWAY", "PASS", pageNum + "", "10");
                } else {
                    return false;
                }
            }
            // Returning false in every branch leaves the action to the default editor handling.
            return false;
        });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                clearSharedPreferences();
                break;
            case R.id.tv_cancel:
                // Cancel closes the screen from the history panel, but from the results panel it
                // only switches back to history and stops the timer.
                if (clHistory.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    clHistory.setVisibility(View.VISIBLE);
                    llGoods.setVisibility(View.GONE);
                    if (countDownTimer != null) {
                        // Only cancelled, so a later search with NOTICE goods starts it again.
                        countDownTimer.cancel();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps from results to history first; only when the history panel is already showing
        // does it close the screen.
        if (clHistory.getVisibility() == View.GONE) {
            clHistory.setVisibility(View.VISIBLE);
            llGoods.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Rebuilds the list by splitting the stored string on flag&. Each entry is written with a
     * trailing separator, and String.split drops trailing empty strings, so "shoesflag&teaflag&"
     * gives [shoes, tea]. The result is wrapped in a new ArrayList because Arrays.asList is
     * fixed-size and the history is edited in place later.
     */
    private List<String> getDataSharedPreferences() {
        List<String> datas;
        SharedPreferences user = getSharedPreferences("searchText", 0);
        String text = user.getString("search", "");
        if (text.equals("")) {
            datas = new ArrayList<>();
        } else {
            datas = new ArrayList<String>(Arrays.asList(user.getString("search", "").split("flag" + "&")));
        }
        return datas;
    }

    /*
     * 保存数据
     * 最多保存20条历史记录，去掉重复历史
     */
    private void setDataSharedPreferences(String string) {
        // Removing the term first keeps entries unique: searching tea with [shoes, tea] yields
        // [tea, shoes].
        mSearchList.remove(string);
        mSearchList.add(0, string);//在第一条插入数据
        // Only one entry is added per call, so the list can overflow by at most one; with 21
        // entries, index 20 is the oldest and is dropped.
        if (mSearchList.size() > 20) {//去掉最后一条数据20
            mSearchList.remove(20);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
        SharedPreferences user = getSharedPreferences("searchText", 0);
        SharedPreferences.Editor editor = user.edit();
        String a = "";
        // Re-serialises the whole list, each term followed by the separator; commit writes
        // synchronously before returning.
        for (String s : mSearchList) {
            a += s + "flag" + "&";
        }
        editor.putString("search", a);
        editor.commit();
    }

    /*清空数据*/
    private void clearSharedPreferences() {
        // Clears both the in-memory list shared with the adapter and the stored string, so the
        // next getDataSharedPreferences returns an empty list.
        mSearchList.clear();
        mSearchHistoryAdapter.notifyDataSetChanged();
        SharedPreferences user = getSharedPreferences("searchText", 0);
        SharedPreferences.Editor editor = user.edit();
        String a = "";
        editor.putString("search", a);
        editor.commit();
    }

    @Override
    public void searchGoods(ShopGoodsEntity shopGoodsEntity) {
        // A first page decides the timer: it starts if any item's goods type name is NOTICE and is
        // cancelled otherwise. A null list is scanned as empty.
        if (pageNum == 1) {
            boolean isBookGoods = false;
            for (ShopGoodsEntity.ListBean bookData : shopGoodsEntity.getList() != null
                    ? shopGoodsEntity.getList() : new ArrayList<ShopGoodsEntity.ListBean>()) {
                if ("NOTICE".equals(bookData.getGoodsType().getName())) {
                    isBookGoods = true;
                    break;
                }
            }
            if (isBookGoods) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            } else {
                //如果第一页没有预售商品
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
            // setNewData replaces whatever was shown, while later pages are appended in the else
            // branch.
            mAdapter.setNewData(shopGoodsEntity.getList());
        } else {
            if (shopGoodsEntity.getList() != null)
                mAdapter.addData(shopGoodsEntity.getList());
        }
        if (shopGoodsEntity.getList() != null) {
            // A short page ends paging: with pageSize 10, a reply of 7 items calls loadMoreEnd,
            // while exactly 10 allows another request. Requests pass the literal "10", so that
            // literal and pageSize must agree.
            if (shopGoodsEntity.getList().size() < pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // A null list is treated as a failed load. The page counter steps back so the next
            // load-more asks for the same page again, and page 1 is never decremented.
            if (pageNum > 1) {
                pageNum--;
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request is made, and toastError rolls it back if
        // the request fails.
        pageNum++;
        mPresenter.searchGoods(name, "PUTAWAY", "PASS", pageNum + "", "10");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only an in-flight load-more is rolled back; a failed first-page search leaves pageNum at
        // 1.
        if (mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from calling notifyDataSetChanged after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
