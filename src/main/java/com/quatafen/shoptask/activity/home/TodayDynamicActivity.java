/*
 * Shows a daily ranking screen with three boards (anchor, fans, business) chosen by tabs; initData
 * and each tab selection set characterType and ask the presenter for that board, and the result
 * comes back through todayRank. todayRank stores the full list in todayRankEntitie, fills the
 * three podium slots from entries 0 to 2 and hands every later entry to the RecyclerView adapter.
 * Taps on a podium slot or a list row open HisHostPageActivity with the member id as a string and
 * the current characterType. The tab listener is added after the tabs, so the first tab's
 * automatic selection does not fire it, which is why initData issues the first "anchor" request
 * itself.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.mine.HisHostPageActivity;
import com.quatafen.shoptask.adapter.home.TodayDynamicAdapter;
import com.quatafen.shoptask.bean.ADEntity;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.bean.TodayRankEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.HomeContract;
import com.quatafen.shoptask.presenter.HomePresenter;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = HomePresenter.class)
public class TodayDynamicActivity extends BaseActivity<HomePresenter> implements HomeContract.View {
    @BindView(R.id.rv_today_dynamic)
    RecyclerView rvTodayDynamic;
    /**
     * Holds only the entries from index 3 onward; the top three live in the podium views instead.
     */
    private TodayDynamicAdapter todayDynamicAdapter;
    @BindView(R.id.iv_head_img_1)
    RoundedImageView ivHeadImg1;
    @BindView(R.id.tv_head_name_1)
    TextView tvHeadName1;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.iv_head_img_2)
    RoundedImageView ivHeadImg2;
    @BindView(R.id.tv_head_name_2)
    TextView tvHeadName2;
    @BindView(R.id.tv_age2)
    TextView tvAge2;
    @BindView(R.id.iv_head_img_3)
    RoundedImageView ivHeadImg3;
    @BindView(R.id.tv_head_name_3)
    TextView tvHeadName3;
    @BindView(R.id.tv_age3)
    TextView tvAge3;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    /**
     * Board type sent with every profile intent; it starts as "anchor" to match the request made
     * in initData and changes as soon as a tab is selected, before that board's data arrives.
     */
    private String characterType= "anchor";
    /**
     * Last full list received, podium entries included; onViewClicked reads indexes 0 to 2 from
     * it, and it starts empty so podium taps before the first response do nothing.
     */
    private List<TodayRankEntity> todayRankEntitie = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_dynamic;
    }

    @Override
    protected void initData() {
        mPresenter.todayRank("anchor");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        rvTodayDynamic.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows appear only once todayRank calls setNewData.
        todayDynamicAdapter = new TodayDynamicAdapter(R.layout.item_today_dynamic, null);
        rvTodayDynamic.setAdapter(todayDynamicAdapter);
        // The position counts from the adapter's own data, which begins at rank four, so position
        // 0 is index 3 of the full list; reading getData here keeps that offset right.
        todayDynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<TodayRankEntity> list = todayDynamicAdapter.getData();
            startActivity(new Intent(TodayDynamicActivity.this, HisHostPageActivity.class).putExtra("memberId",""+list.get(position).getMemberId()).putExtra(Constants.CHARACTER_TYPE,characterType));
        });
        showTabLayout.addTab(showTabLayout.newTab().setText("主播排行榜"));
        showTabLayout.addTab(showTabLayout.newTab().setText("粉丝排行榜"));
        showTabLayout.addTab(showTabLayout.newTab().setText("商家排行榜"));
        showTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Branches on the label text, so these strings must match the ones passed to
                // addTab exactly; a label with no matching case leaves characterType unchanged and
                // sends no request.
                switch (tab.getText().toString()) {
                    case "主播排行榜":
                        characterType="anchor";
                        mPresenter.todayRank("anchor");
                         break;
                    case "粉丝排行榜":
                        characterType="fans";
                        mPresenter.todayRank("fans");
                        break;
                    case "商家排行榜":
                        characterType="business";
                        mPresenter.todayRank("business");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Resets all three podium slots to the placeholder name, age "0" and unselected state, and
     * hides the list.
     */
    private void clearView() {
        tvAge1.setText("0");
        tvAge1.setSelected(false);
        tvHeadName1.setText("等待入席");
        GlideImageLoader.loadCircle("", ivHeadImg1);

        tvAge2.setText("0");
        tvAge2.setSelected(false);
        tvHeadName2.setText("等待入席");
        GlideImageLoader.loadCircle("", ivHeadImg2);

        tvAge3.setText("0");
        tvAge3.setSelected(false);
        tvHeadName3.setText("等待入席");
        GlideImageLoader.loadCircle("", ivHeadImg3);

        // The list becomes visible again only when a non-empty board arrives, so an empty board
        // leaves it hidden.
        rvTodayDynamic.setVisibility(View.GONE);
    }


    /**
     * Unused by this screen, which only requests todayRank.
     */
    @Override
    public void AD(List<ADEntity> adEntityList) {

    }

    @Override
    public void selectPageMemberRank(ListResp<HomeMemberEntity> homeMemberEntities) {

    }

    @Override
    public void todayRank(List<TodayRankEntity> todayRankEntities) {
        // Stored before the views are filled so the podium click handlers always read the same
        // list that is on screen.
        todayRankEntitie = todayRankEntities;
        // The podium starts over, so a board with fewer than three members (or none) shows
        // clearView's placeholder in the empty slots. Entries 0, 1 and 2 fill podium slots 1, 2
        // and 3 in that order.
        clearView();
        // An empty list leaves the podium as cleared and the list hidden, and the adapter keeps
        // its old rows out of sight.
        if (todayRankEntities.size() > 0) {
            // With five entries, indexes 0, 1 and 2 go to slots 1, 2 and 3, and indexes 3 and 4 go
            // to the adapter.
            if (todayRankEntities.size() > 3) {
                // Selected only when the sex name is exactly "MALE"; any other value leaves the
                // unselected state set by clearView.
                tvAge3.setSelected(todayRankEntities.get(2).getSex().getName().equals("MALE"));
                // The age is turned into a String because setText with an int would treat it as a
                // resource id.
                tvAge3.setText(todayRankEntities.get(2).getAge() + "");
                tvHeadName3.setText(todayRankEntities.get(2).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(2).getMemberPicture(), ivHeadImg3);

                tvAge2.setSelected(todayRankEntities.get(1).getSex().getName().equals("MALE"));
                tvAge2.setText(todayRankEntities.get(1).getAge() + "");
                tvHeadName2.setText(todayRankEntities.get(1).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(1).getMemberPicture(), ivHeadImg2);
                tvAge1.setSelected(todayRankEntities.get(0).getSex().getName().equals("MALE"));
                tvAge1.setText(todayRankEntities.get(0).getAge() + "");
                tvHeadName1.setText(todayRankEntities.get(0).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(0).getMemberPicture(), ivHeadImg1);
            } else if (todayRankEntities.size() == 3) {
                tvAge3.setSelected(todayRankEntities.get(2).getSex().getName().equals("MALE"));
                tvAge3.setText(todayRankEntities.get(2).getAge() + "");
                tvHeadName3.setText(todayRankEntities.get(2).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(2).getMemberPicture(), ivHeadImg3);

                tvAge2.setSelected(todayRankEntities.get(1).getSex().getName().equals("MALE"));
                tvAge2.setText(todayRankEntities.get(1).getAge() + "");
                tvHeadName2.setText(todayRankEntities.get(1).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(1).getMemberPicture(), ivHeadImg2);
                tvAge1.setSelected(todayRankEntities.get(0).getSex().getName().equals("MALE"));
                tvAge1.setText(todayRankEntities.get(0).getAge() + "");
                tvHeadName1.setText(todayRankEntities.get(0).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(0).getMemberPicture(), ivHeadImg1);
            } else if (todayRankEntities.size() == 2) {
                tvAge2.setSelected(todayRankEntities.get(1).getSex().getName().equals("MALE"));
                tvAge2.setText(todayRankEntities.get(1).getAge() + "");
                tvHeadName2.setText(todayRankEntities.get(1).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(1).getMemberPicture(), ivHeadImg2);
                tvAge1.setSelected(todayRankEntities.get(0).getSex().getName().equals("MALE"));
                tvAge1.setText(todayRankEntities.get(0).getAge() + "");
                tvHeadName1.setText(todayRankEntities.get(0).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(0).getMemberPicture(), ivHeadImg1);
            } else if (todayRankEntities.size() == 1) {
                tvAge1.setSelected(todayRankEntities.get(0).getSex().getName().equals("MALE"));
                tvAge1.setText(todayRankEntities.get(0).getAge() + "");
                tvHeadName1.setText(todayRankEntities.get(0).getMemberName());
                GlideImageLoader.loadNormal(TodayDynamicActivity.this, todayRankEntities.get(0).getMemberPicture(), ivHeadImg1);
            }
            rvTodayDynamic.setVisibility(View.VISIBLE);
            // everyone after the top three goes into the list below
            todayDynamicAdapter.setNewData(todayRankEntities.size() > 3 ? todayRankEntities.subList(3, todayRankEntities.size()) : new ArrayList<>());
        }
    }

    @Override
    public void onBannerAndNoticeLoad(BannerAndNoticeBean bannerAndNoticeBean) {

    }

    /**
     * Each podium slot checks the size first, so a slot still showing the placeholder opens
     * nothing; with two entries, cl_rank_3 needs a size of at least 3 and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.cl_rank_1, R.id.cl_rank_2, R.id.cl_rank_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_rank_1:
                if (todayRankEntitie != null && todayRankEntitie.size() > 0) {
                    startActivity(new Intent(TodayDynamicActivity.this, HisHostPageActivity.class).putExtra("memberId",""+todayRankEntitie.get(0).getMemberId()).putExtra(Constants.CHARACTER_TYPE,characterType));
                }
                break;
            case R.id.cl_rank_2:
                if (todayRankEntitie != null && todayRankEntitie.size() >= 2) {
                    startActivity(new Intent(TodayDynamicActivity.this, HisHostPageActivity.class).putExtra("memberId",""+todayRankEntitie.get(1).getMemberId()).putExtra(Constants.CHARACTER_TYPE,characterType));
                }
                break;
            case R.id.cl_rank_3:
                if (todayRankEntitie != null && todayRankEntitie.size() >= 3) {
                    startActivity(new Intent(TodayDynamicActivity.this, HisHostPageActivity.class).putExtra("memberId",""+todayRankEntitie.get(2).getMemberId()).putExtra(Constants.CHARACTER_TYPE,characterType));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
