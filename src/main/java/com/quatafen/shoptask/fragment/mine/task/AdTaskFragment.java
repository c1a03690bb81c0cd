/*
 * Hosts four AdTaskChildFragment pages in a ViewPager with a matching TabLayout. Each page is
 * created with a different status string, which it sends with its ad-task requests.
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

public class AdTaskFragment extends BaseFragment {
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static AdTaskFragment newInstance() {
        AdTaskFragment fragment = new AdTaskFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_release_task;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        // The four titles passed to the adapter below are listed in the same order as these pages.
        fragments.add(AdTaskChildFragment.newInstance(""));
        fragments.add(AdTaskChildFragment.newInstance("UNTREATED"));
        fragments.add(AdTaskChildFragment.newInstance("RELEASE_SUCCESS"));
        fragments.add(AdTaskChildFragment.newInstance("RELEASE_FAILED"));
        CommonViewPagerAdapter mAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), fragments, new String[]{"全部", "待审核", "发布成功", "发布失败"});
        viewPager.setAdapter(mAdapter);
        // A limit of 4 is more than the largest distance between any two of the four pages, so
        // every page stays alive and keeps its loaded list while the tabs switch.
        viewPager.setOffscreenPageLimit(4);
        for (int i = 0; i < fragments.size(); i++) {
            showTabLayout.addTab(showTabLayout.newTab());
        }
        // Links the tabs to the pager so that tapping a tab and swiping a page stay in step, with
        // the tab titles taken from the adapter.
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
