/*
 * Shows the user's reviews as two swipeable pages under a tab bar. The pages are EvaluateFragment
 * instances for the pending and the done states. Their titles 待评价 and 已评价 are passed to the
 * adapter in the same order. Because no offscreen limit is set, the pager keeps the default of one
 * neighbour, and with two pages that holds both of them.
 */
package com.quatafen.shoptask.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.fragment.mine.EvaluateFragment;

import java.util.ArrayList;

/**
 * 我的评论 Activity
 *
 */
public class MineEvaluateActivity extends BaseActivity {

    @BindView(R.id.show_tab_layout)
     TabLayout showTabLayout;
    @BindView(R.id.vp_attention)
     ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;

    private CommonViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_evaluate;
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        // The state string picks which reviews the page loads, and it must stay at the same index
        // as its title below.
        mFragments.add(EvaluateFragment.newInstance("TO_BE_EVALUATION"));
        mFragments.add(EvaluateFragment.newInstance("TO_EVALUATION"));
        mAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),
                mFragments, new String[]{"待评价", "已评价"});
        mViewPager.setAdapter(mAdapter);
        showTabLayout.addTab(showTabLayout.newTab());
        showTabLayout.addTab(showTabLayout.newTab());
        // Links the tabs and the pager so that taps and swipes stay in step. It runs after
        // setAdapter, so the pager already has its pages.
        showTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
