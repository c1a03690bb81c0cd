/*
 * Loads a paged member ranking for one user type and shows it in a grid. initData reads the type
 * argument and asks the presenter for page 1, and the result comes back through
 * selectPageMemberRank. That method builds the header card, fills or extends the adapter, and
 * decides whether load-more continues. Scrolling to the end calls onLoadMoreRequested, and
 * toastError undoes its page step when that request fails. Tapping the header or a grid item opens
 * HisHostPageActivity if SPUtils holds a memberId, and otherwise opens LoginActivity.
 */
package com.quatafen.shoptask.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.HisHostPageActivity;
import com.quatafen.shoptask.adapter.MineProjectAdapter;
import com.quatafen.shoptask.bean.ADEntity;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.bean.TodayRankEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HomeContract;
import com.quatafen.shoptask.presenter.HomePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;
import com.quatafen.shoptask.widget.CommonLoadMoreView;

import java.util.List;

/**
 * Home list tab for one user type. The first member of the first page becomes the header card, and
 * the rest fill a two-column grid.
 */
@CreatePresenter(presenter = HomePresenter.class)
public class HomeChildFragment extends BaseFragment<HomePresenter> implements HomeContract.View, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * ButterKnife fills this from the view with id recyclerView in the layout that getLayoutId
     * names.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    protected int getLayoutId() {
        return R.layout.fragment_home_child;
    }

    /**
     * Holds the page last requested and is sent as a string. It starts at 1, rises by one per
     * load-more request and drops by one when toastError sees a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Sent with every ranking request and passed to HisHostPageActivity as
     * Constants.CHARACTER_TYPE.
     */
    private String userType = "anchor";

    /**
     * Created empty in initView; setNewData and addData fill it as pages arrive.
     */
    private MineProjectAdapter mAdapter;

    /**
     * The type is stored in the arguments under Constants.INTENT_KEY_STR so that initData can read
     * it back, and fragment arguments survive the framework re-creating the fragment.
     */
    public static HomeChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(Constants.INTENT_KEY_STR, type);
        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    @Override
    protected void initView() {
        // Two columns, below the header card of the first page's first entry.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // A null list starts the adapter with no items, so the empty view set below shows until
        // the first page arrives.
        mAdapter = new MineProjectAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_common_empty, recyclerView, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CommonLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Passing recyclerView lets the adapter call onLoadMoreRequested when the last row comes
        // into view.
        mAdapter.setOnLoadMoreListener(this, recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An empty stored memberId is treated as not logged in.
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                startActivity(LoginActivity.class);
            } else {
                // The position counts only data items, so the member shown in the header is not
                // reachable here.
                HomeMemberEntity bean = ((HomeMemberEntity) adapter.getItem(position));
                startActivity(new Intent(mContext, HisHostPageActivity.class)
                        .putExtra("memberId", bean.getMemberId())
                        .putExtra(Constants.CHARACTER_TYPE, userType)
                );
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent. For example, after page 1 this sends
        // "2"; if that fails, toastError returns pageIndex to 1 and the next scroll asks for "2"
        // again.
        pageIndex++;
        mPresenter.selectPageMemberRank(userType, pageIndex + "", "15");
    }

    @Override
    public void toastError(String error) {
        super.toastError(error);
        // Only a load-more request leaves the adapter in the loading state, so a failed first
        // request leaves pageIndex at 1.
        if (mAdapter.isLoading()) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void initData() {
        // This replaces the "anchor" default. The initial request asks for page 1.
        userType = getArguments().getString(Constants.INTENT_KEY_STR);
        // The page size of 15 is the figure that the end-of-list check in selectPageMemberRank
        // compares against.
        mPresenter.selectPageMemberRank(userType, pageIndex + "", "15");
    }

    @Override
    public void AD(List<ADEntity> adEntityList) {
    }

    @Override
    public void todayRank(List<TodayRankEntity> ranks) {
    }

    @Override
    public void selectPageMemberRank(ListResp<HomeMemberEntity> bean) {


        if (pageIndex == 1 && bean != null && bean.getList().size() > 0) {
            // Only the first page has the header card.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header, null);

            TextView nameTextView = headerView.findViewById(R.id.tv_anchor_name);
            TextView ageTextView = headerView.findViewById(R.id.tv_age);
            TextView introTextView = headerView.findViewById(R.id.tv_introduction);
            ImageView anchorImageView = headerView.findViewById(R.id.iv_anchor_img);

            // The member is read before the list entry is removed below, and the click listener
            // keeps its own reference to it.
            HomeMemberEntity homeMemberEntity = bean.getList().get(0);
            nameTextView.setText(homeMemberEntity.getMemberName());
            introTextView.setText(homeMemberEntity.getIntroduction());
            ageTextView.setText(homeMemberEntity.getAge() + "");
            // The age view's selected state is set only when getSex().getName() equals "MALE".
            ageTextView.setSelected("MALE".equals(homeMemberEntity.getSex().getName()));
            nameTextView.setText(homeMemberEntity.getMemberName());
            GlideImageLoader.loadNormal(mContext, homeMemberEntity.getMemberPicture(), anchorImageView);

            // The adapter shows header views above the grid items.
            mAdapter.addHeaderView(headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                        startActivity(LoginActivity.class);
                    } else {
                        startActivity(new Intent(mContext, HisHostPageActivity.class)
                                .putExtra("memberId", homeMemberEntity.getMemberId())
                                .putExtra(Constants.CHARACTER_TYPE, userType)
                        );
                    }
                }
            });

            //头部信息去掉
            bean.getList().remove(0);
        }
        // Page 1 replaces the data; later pages are appended.
        if (pageIndex == 1 && bean != null) {
            mAdapter.setNewData(bean.getList());
        } else if (bean != null) {
            mAdapter.addData(bean.getList());
        }

        // A null bean means the request failed, so load-more is marked as failed.
        if (bean != null && pageIndex == bean.getTotalPage()) {
            // For example, with getTotalPage() of 3 the third page ends load-more here whatever
            // its size.
            mAdapter.loadMoreEnd();
        } else if (bean != null) {
            // The size is taken after the first page's header entry is removed, so it counts 14.
            if (bean.getList().size() < (pageIndex == 1 ? 14 : 15)) {
                mAdapter.loadMoreEnd();
            } else {
                // A full page means more may follow, so the adapter may call onLoadMoreRequested
                // again.
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onBannerAndNoticeLoad(BannerAndNoticeBean bannerAndNoticeBean) {

    }

}
