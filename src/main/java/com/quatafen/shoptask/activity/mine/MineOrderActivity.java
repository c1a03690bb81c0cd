/*
 * Shows the user's orders in six tabs, each an OrderChildFragment filtered by one status string,
 * with an empty string for all orders. The screen opens on the tab chosen by the "flag" extra.
 */
package com.quatafen.shoptask.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.OrderChildFragment;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity {

    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.vp_order)
    ViewPager mViewPager;
    private CommonViewPagerAdapter mAdapter;
    private int mCurrentItem;//当前界面值


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initView() {


        // getExtras() returns null when the intent has no extras, so the caller must send at least
        // one; a missing "flag" gives 0, "全部", and for example flag 2 opens "待发货".
        mCurrentItem = getIntent().getExtras().getInt("flag", 0);
        List<Fragment> mFragments = new ArrayList<>();
        // The order of fragments must match the title array order; index 0 is the unfiltered list.
        mFragments.add(OrderChildFragment.newInstance(""));
        mFragments.add(OrderChildFragment.newInstance("OBLIGATION"));
        mFragments.add(OrderChildFragment.newInstance("DROP_SHIPPING"));
        mFragments.add(OrderChildFragment.newInstance("SHIPPED"));
        mFragments.add(OrderChildFragment.newInstance("COMPLETE"));
        mFragments.add(OrderChildFragment.newInstance("CLOSE"));
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragments, new String[]{"全部", "待付款", "待发货", "待收货", "已完成", "已取消"});
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
        // A limit of 6 keeps every order page alive once created.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // setupWithViewPager below fills the tabs from the adapter's titles.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            showTabLayout.addTab(showTabLayout.newTab());
        }
        showTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {

    }
}
