/*
 * Shows orders in seven tabbed pages. Six are OrderManagerChildFragment pages, each built with a
 * status string, the first with the empty string. The seventh is an OrderManagerAfterSaleFragment.
 * CommonViewPagerAdapter pairs fragments and titles by position, so the fragment list and strs
 * must keep the same order and length.
 */
package com.quatafen.shoptask.activity.mine.business;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.OrderManagerAfterSaleFragment;
import com.quatafen.shoptask.fragment.mine.OrderManagerChildFragment;

import java.util.ArrayList;

/**
 * @function：订单管理
 */
public class OrderManagerActivity extends BaseActivity{

    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;

    @BindView(R.id.vp_manager_order)
    ViewPager mViewPager;

    private CommonViewPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manager;
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        // The empty status goes to the first page, whose title is the all-orders label.
        mFragments.add(OrderManagerChildFragment.newInstance(""));
        mFragments.add(OrderManagerChildFragment.newInstance("OBLIGATION"));
        mFragments.add(OrderManagerChildFragment.newInstance("DROP_SHIPPING"));
        mFragments.add(OrderManagerChildFragment.newInstance("SHIPPED"));
        mFragments.add(OrderManagerChildFragment.newInstance("COMPLETE"));
        mFragments.add(OrderManagerChildFragment.newInstance("CLOSE"));
        // The after-sale page takes no status and comes last, matching the final title.
        mFragments.add(OrderManagerAfterSaleFragment.newInstance());
        String strs[] = {"全部", "待付款", "待发货", "已发货", "已完成","已关闭","售后"};
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragments, strs);

        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all seven pages alive once created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        for (int i = 0; i < mFragments.size(); i++) {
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
}
