/*
 * Shows goods categories as tabs above a ViewPager of StoreChildFragment pages, each created with
 * the "NOTICE" tag. Both initData and the reload text ask ShopPresenter for the category list. The
 * selectAllToApp callback then builds an "all" page (id 0) plus one page per category and links
 * the tabs to the pager. The other contract callbacks and the login hooks are left empty.
 */
package com.quatafen.shoptask.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.contract.ShopContract;
import com.quatafen.shoptask.fragment.store.StoreChildFragment;
import com.quatafen.shoptask.presenter.ShopPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品进知
 */
@CreatePresenter(presenter = ShopPresenter.class)
public class NoticeStoreFragment extends BaseFragment<ShopPresenter> implements ShopContract.View {

    @BindView(R.id.vp_home)
    ViewPager viewPager;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.reloadTv)
    TextView reloadTv;

    public static NoticeStoreFragment newInstance() {
        Bundle args = new Bundle();
        NoticeStoreFragment fragment = new NoticeStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_item2;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Tapping reload repeats the same request as initData, and its result goes through the
        // same selectAllToApp callback.
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectAllToApp();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.selectAllToApp();
    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }

    /**
     * Rebuilt from scratch on each selectAllToApp callback. The adapter receives it together with
     * the title array.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    public void selectAllToApp(List<ShopClassifyEntity> shopClassifyEntityList) {
        mFragments = new ArrayList<>();
        mFragments.add(StoreChildFragment.newInstance(0, "NOTICE"));
        // The titles array is one longer than the category list because index 0 holds "全部". With 3
        // categories there are 4 titles and 4 pages, and category i goes to index i + 1.
        String[] titleText = new String[shopClassifyEntityList.size() + 1];
        titleText[0] = "全部";
        showTabLayout.addTab(showTabLayout.newTab().setText(titleText[0]));

        for (int i = 0; i < shopClassifyEntityList.size(); i++) {
            titleText[i + 1] = shopClassifyEntityList.get(i).getName();
            showTabLayout.addTab(showTabLayout.newTab().setText(titleText[i + 1]));
            mFragments.add(StoreChildFragment.newInstance(shopClassifyEntityList.get(i).getGoodsClassificationOneId(), "NOTICE"));
        }
        ///预加载
        viewPager.setOffscreenPageLimit(titleText.length);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragments, titleText);
        viewPager.setAdapter(commonViewPagerAdapter);
        ///联动
        showTabLayout.setupWithViewPager(viewPager);
        showTabLayout.setTabsFromPagerAdapter(commonViewPagerAdapter);
    }

    @Override
    public void selectTwoAllToApp(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectAllToAppById(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectByOneAndTwo(List<ShopClassifyEntity> shopClassifyEntityList) {

    }

    @Override
    public void selectAllGoods(ShopGoodsEntity shopGoodsEntity) {

    }
}
