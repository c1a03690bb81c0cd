/*
 * Lets the user pick anchors from a paged list of members filtered to the "anchor" identity. It
 * starts from the ids passed in and returns the chosen set. initView loads the incoming ids into
 * mSelected, and a tap on a row flips both the row's flag and its id in the set. Every page that
 * arrives is marked from the set, so picks survive paging and refresh. The ensure button turns the
 * set back into a ";"-joined string as the result.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.home.AnchorAdapter;
import com.quatafen.shoptask.bean.UserListEntity;
import com.quatafen.shoptask.contract.UserContract;
import com.quatafen.shoptask.presenter.UserPresenter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the anchors of a store task. The extra mAnchorList holds the ids already picked, joined by
 * ";"; the answer is result 10033 with mAnchorList in the same form.
 */
@CreatePresenter(presenter = UserPresenter.class)
public class AnchorAllActivity extends BaseActivity<UserPresenter> implements UserContract.View, OnLoadMoreListener, OnRefreshListener {

    public static final int RESULT_ANCHOR = 10033;
    @BindView(R.id.rv_anchor)
    RecyclerView rvAnchor;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private AnchorAdapter mAdapter;
    /** The picked anchor ids, kept across pages in the order they were picked. */
    private final Set<String> mSelected = new LinkedHashSet<>();
    /**
     * 1-based page: onRefresh sets it back to 1 and onLoadMore moves it up before asking, so it
     * always names the page being asked for.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_all;
    }

    @Override
    protected void initView() {
        String anchorList = getIntent().getStringExtra("mAnchorList");
        if (!TextUtils.isEmpty(anchorList)) {
            // Empty pieces are skipped, so ";7;;9" yields only 7 and 9, and the set drops any id
            // given twice.
            for (String id : anchorList.split(";")) {
                if (!id.isEmpty()) {
                    mSelected.add(id);
                }
            }
        }
        rvAnchor.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; selectMemberListWeb fills it once the first page answers.
        mAdapter = new AnchorAdapter(R.layout.item_anchor, null);
        rvAnchor.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserListEntity.ListBean item = mAdapter.getItem(position);
            // The flag is flipped first and the set then follows the new flag, which keeps the row
            // and mSelected in step.
            item.setChecked(!item.getChecked());
            if (item.getChecked()) {
                mSelected.add(item.getMemberId());
            } else {
                mSelected.remove(item.getMemberId());
            }
            // Only the tapped row is redrawn.
            mAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void initEvent() {
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        load();
    }

    /** Members whose identity is anchor, one page. */
    private void load() {
        // Only the fourth filter is given. Page and size go as decimal strings, e.g. "2" and "10".
        mPresenter.selectMemberListWeb("", "", "", "anchor", "", "", pageNum + "", pageSize + "");
    }

    @OnClick({R.id.iv_back, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ensure:
                Intent intent = new Intent();
                // Ids are joined in the order they were picked. An empty set gives an empty
                // string.
                intent.putExtra("mAnchorList", TextUtils.join(";", mSelected));
                // The result code is RESULT_ANCHOR rather than RESULT_OK, and the back button sets
                // no result at all.
                setResult(RESULT_ANCHOR, intent);
                finish();
                break;
        }
    }

    @Override
    public void selectMemberListWeb(UserListEntity userListEntity) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        List<UserListEntity.ListBean> list = userListEntity.getList();
        if (list != null) {
            for (UserListEntity.ListBean bean : list) {
                // Rows are marked from mSelected, so an id picked on an earlier page or before a
                // refresh shows as checked again. Ids from the extra that never appear on a loaded
                // page stay in the set and are still returned.
                bean.setChecked(mSelected.contains(bean.getMemberId()));
            }
        }
        // More pages remain only while totalPage exceeds the page just asked for; totalPage 3 and
        // pageNum 3 ends loading.
        if (userListEntity.getTotalPage() > pageNum) {
            refresh.setEnableLoadMore(true);
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Page 1 replaces the list, as after a refresh; later pages append.
        if (pageNum == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        load();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        load();
    }
}
