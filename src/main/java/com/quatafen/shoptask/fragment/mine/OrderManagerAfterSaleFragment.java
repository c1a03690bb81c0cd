/*
 * Hosts three after-sale list pages in a ViewPager under a sliding tab strip, one page per refund
 * status: pending, refunded and refused. Each page is an OrderManageAfterSaleFragment built with
 * its status string, which that page then uses as its query filter. The smart-refresh listeners
 * and the lifecycle hooks other than initView have empty bodies, so all setup happens in initView.
 */
package com.quatafen.shoptask.fragment.mine;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;

public class OrderManagerAfterSaleFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tab_manager_order)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_manager_order)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;
    private CommonViewPagerAdapter mAdapter;

    public static OrderManagerAfterSaleFragment newInstance() {
        OrderManagerAfterSaleFragment fragment = new OrderManagerAfterSaleFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_after_sale_manager;
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();

        // The order of these calls fixes the tab order: IN_REFUND, SUCCESS_REFUND and
        // FAILURE_REFUND sit at positions 0, 1 and 2.
        mFragments.add(OrderManageAfterSaleFragment.newInstance("IN_REFUND"));
        mFragments.add(OrderManageAfterSaleFragment.newInstance("SUCCESS_REFUND"));
        mFragments.add(OrderManageAfterSaleFragment.newInstance("FAILURE_REFUND"));

        // Uses the child fragment manager because the pages live inside this fragment.
        mAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragments);

        mViewPager.setAdapter(mAdapter);
        // keep all tab pages alive
        mViewPager.setOffscreenPageLimit(3);

        // Titles match pages by position, so the array must keep the same order and length as
        // mFragments: 待退款 is pending refund, 已退款 refunded and 已拒绝 refused.
        mTabLayout.setViewPager(mViewPager, new String[]{"待退款", "已退款", "已拒绝"});
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
