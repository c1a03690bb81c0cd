/*
 * Shows the user's follow lists as three swipeable pages under a tab bar. Each page is an
 * AttentionFragment made with a different type string. The adapter gets the fragments and three
 * titles in the same order. initView does all of the wiring, and initEvent and initData are left
 * empty.
 */
package com.quatafen.shoptask.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.AttentionFragment;

import java.util.ArrayList;

/**
 * 我的关注 Activity
 *
 */
public class MineAttentionActivity extends BaseActivity {

    @BindView(R.id.show_tab_layout)
    TabLayout showTablLayout;
    @BindView(R.id.vp_attention)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;

    private CommonViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_attention;
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        // The string picks which list the page loads, and its place in the list must match the
        // title at the same index below: "anchor" with 主播, "business" with 商家, "fans" with 粉丝.
        mFragments.add(AttentionFragment.newInstance("anchor"));
        mFragments.add(AttentionFragment.newInstance("business"));
        mFragments.add(AttentionFragment.newInstance("fans"));
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),
                mFragments, new String[]{"主播", "商家", "粉丝"});
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps every other page of this three-page pager alive when the user
        // switches tabs, so a page is not rebuilt and reloaded each time it comes back into view.
        mViewPager.setOffscreenPageLimit(3);
        showTablLayout.addTab(showTablLayout.newTab());
        showTablLayout.addTab(showTablLayout.newTab());
        showTablLayout.addTab(showTablLayout.newTab());
        // Links the tabs and the pager so that tapping a tab changes the page and swiping changes
        // the selected tab. It runs after setAdapter, so the pager already has its pages.
        showTablLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
