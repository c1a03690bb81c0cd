/*
 * Hosts four StoreTaskChildFragment pages in a ViewPager with a matching tab strip. Each page
 * lists the member's store tasks filtered by one status string, and the first page uses "" for all
 * statuses.
 */
package com.quatafen.shoptask.fragment.mine.task;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺任务
 */
public class StoreTaskFragment extends BaseFragment {

    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    

    public static StoreTaskFragment newInstance() {
        StoreTaskFragment fragment = new StoreTaskFragment();
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_release_task;
    }

    @Override
    protected void initView() {
        // List order must match the titles array: index 0 is "", then UNTREATED, RELEASE_SUCCESS
        // and RELEASE_FAILED.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(StoreTaskChildFragment.newInstance(""));
        fragments.add(StoreTaskChildFragment.newInstance("UNTREATED"));
        fragments.add(StoreTaskChildFragment.newInstance("RELEASE_SUCCESS"));
        fragments.add(StoreTaskChildFragment.newInstance("RELEASE_FAILED"));
        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"全部", "待审核", "发布成功", "发布失败"});
        viewPager.setAdapter(mAdapter);
        // A limit of 4 is more than the three pages that are off screen at any time, so every
        // child stays created and keeps its list and page when tabs change.
        viewPager.setOffscreenPageLimit(4);
        for (int i = 0; i < fragments.size(); i++) {
            this.showTabLayout.addTab(this.showTabLayout.newTab());
        }
        // Links tab selection to the pager so that swipes and tab taps stay in step, with tab
        // titles taken from the adapter's titles.
        showTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }


}
