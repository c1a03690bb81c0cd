/*
 * Hosts the published tasks in two swipeable pages, store tasks then ad tasks, linked to a tab
 * layout. All setup happens in initView; initEvent and initData do nothing.
 */
package com.quatafen.shoptask.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.task.AdTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.StoreTaskFragment;

import java.util.ArrayList;

/**
 * 发布的任务：商城任务与广告任务
 */
public class MineReleaseTaskActivity extends BaseActivity {

    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Page indexes follow the order the fragments are added in initView: store first, ad second.
     */
    private static final int STORE_POSITION = 0;
    private static final int AD_POSITION = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_release_task;
    }

    @Override
    protected void initView() {
        // A limit of 2 covers both pages, so neither is destroyed when swiping.
        viewPager.setOffscreenPageLimit(2);
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(StoreTaskFragment.newInstance());
        fragmentArrayList.add(AdTaskFragment.newInstance());
        // Titles are in the same order as the fragments above.
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentArrayList, new String[]{"商城任务", "广告任务"});
        viewPager.setAdapter(commonViewPagerAdapter);
        // setupWithViewPager fills the tab text from the adapter titles given above.
        showTabLayout.addTab(showTabLayout.newTab());
        showTabLayout.addTab(showTabLayout.newTab());
        showTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
