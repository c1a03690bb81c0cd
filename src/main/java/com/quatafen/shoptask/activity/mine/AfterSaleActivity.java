/*
 * Shows after-sale orders in two swipeable tabs, each an AfterSaleFragment for one status:
 * "COMPLETE" under the applications tab and "IN_REFUND" under the records tab. A new intent sent
 * to an existing instance switches to the records tab.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.AfterSaleFragment;

import java.util.ArrayList;

public class AfterSaleActivity extends BaseActivity {
    @BindView(R.id.vp_attention)
    ViewPager mViewPager;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    private ArrayList<Fragment> mFragments;
    private CommonViewPagerAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Index 1 is the "IN_REFUND" records page.
        mViewPager.setCurrentItem(1);
    }
    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(AfterSaleFragment.newInstance("COMPLETE"));
        mFragments.add(AfterSaleFragment.newInstance("IN_REFUND"));
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragments,new String[]{"售后申请", "申请记录"});
        mViewPager.setAdapter(mAdapter);
        showTabLayout.addTab(showTabLayout.newTab());
        showTabLayout.addTab(showTabLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the adapter and its two page titles, which
        // keeps the tab strip and pager in step.
        showTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
