/*
 * Shows a shop screen with two pages, a notice page and a sweep page, under a fixed tab strip. The
 * header buttons open search or the shopping cart, but they send the user to login first when no
 * member id is stored. initView builds the child fragments and the adapter once. The login,
 * logout, event and data hooks do nothing here.
 */
package com.quatafen.shoptask.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.ShoppingCartActivity;
import com.quatafen.shoptask.activity.home.SearchActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;

public class StoreFragment extends BaseFragment {
    public static StoreFragment newInstance() {
        StoreFragment fragment = new StoreFragment();
        return fragment;
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager; //内容区域
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout; //指示器
    private static final int NOTICE_POSITION = 0;
    private static final int SWEEP_POSITION = 1;
    private CommonViewPagerAdapter mAdapter; //适配器
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView() {
        // A limit of 2 keeps both pages alive when offscreen, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(2);
        ArrayList<Fragment> mFragments = new ArrayList<>();
        NoticeStoreFragment noticeStoreFragment = NoticeStoreFragment.newInstance();
        mFragments.add(noticeStoreFragment);
         mFragments.add(SweepStoreFragment.newInstance());
        // Titles pair with fragments by index: page 0 is "预告" (notice) and page 1 is "扫货" (sweep).
        // The child fragment manager makes these pages owned by this fragment.
        mAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragments, new String[]{"预告","扫货"});
        viewPager.setAdapter(mAdapter);
        //循环注入tab
        for (int i = 0; i < 2; i++) {
            showTabLayout.addTab(showTabLayout.newTab());
        }
        // setupWithViewPager replaces the tab strip's tabs with one tab per adapter page, labeled
        // from the adapter's titles.
        showTabLayout.setupWithViewPager(viewPager);
        showTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
    @OnClick({R.id.tv_search, R.id.iv_shop_car})
    public void onViewClicked(View view) {
        // Both buttons run the same login check: a null or empty "memberId" in SPUtils' default
        // store counts as not logged in.
        switch (view.getId()) {
            case R.id.tv_search:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(SearchActivity.class);
                }
                break;
            case R.id.iv_shop_car:
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("memberId"))) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(ShoppingCartActivity.class);
                }
                break;
        }
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
