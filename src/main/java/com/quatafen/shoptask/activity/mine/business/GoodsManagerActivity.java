/*
 * Shows the shop's goods in five tabbed pages, each a GoodsManagerChildFragment built with a
 * status number from 1 to 5, and opens ReleaseGoodsActivity from the title's right button.
 * initView builds the fragment list and the title array in the same order, so
 * CommonViewPagerAdapter pairs fragment i with title i.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.GoodsManagerChildFragment;

import java.util.ArrayList;

/**
 * @function：商品管理
 */
public class GoodsManagerActivity extends BaseActivity{

    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;

    @BindView(R.id.vp_manager_goods)
    ViewPager mViewPager;

    private CommonViewPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_manager;
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        // The numbers 1 to 5 pair by position with the titles in strs (pending review, presale, on
        // sale, delisted, publish failed), so reordering one list without the other mislabels the
        // tabs.
        mFragments.add(GoodsManagerChildFragment.newInstance(1));
        mFragments.add(GoodsManagerChildFragment.newInstance(2));
        mFragments.add(GoodsManagerChildFragment.newInstance(3));
        mFragments.add(GoodsManagerChildFragment.newInstance(4));
        mFragments.add(GoodsManagerChildFragment.newInstance(5));

        String strs[] = {"待审核", "预售中", "出售中", "已下架", "发布失败"};
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragments, strs);

        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all five fragments alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(strs.length);
        for (int i = 0; i < strs.length; i++) {
            showTabLayout.addTab(showTabLayout.newTab());
        }
        // Links the tab strip and the pager so a tap selects a page and a swipe selects a tab.
        showTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @OnClick(R.id.click_title_right)
    public void onViewClicked(View view) {
        // Only the title's right button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.click_title_right:
                //跳转到发布商品页面
                startActivity(ReleaseGoodsActivity.class);
                break;
        }
    }


}
