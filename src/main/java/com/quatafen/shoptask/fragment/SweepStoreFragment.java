/*
 * Builds the sweep page by asking ShopPresenter for the top-level shop categories. When the list
 * arrives through the selectAllToApp callback, it creates one StoreChildFragment per category
 * behind a leading "全部" (all) page with id 0, all tagged "SWEEP", and shows them under a tab
 * strip. Loading starts in initData and can be retried by tapping the reload text. The other
 * contract callbacks do nothing here.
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

@CreatePresenter(presenter = ShopPresenter.class)
public class SweepStoreFragment extends BaseFragment<ShopPresenter> implements ShopContract.View {
    public static SweepStoreFragment newInstance() {
        Bundle args = new Bundle();
        SweepStoreFragment fragment = new SweepStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.vp_home)
    ViewPager viewPager; //内容区域
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout; //指示器
    private ArrayList<Fragment> mFragments;
    @BindView(R.id.reloadTv)
    TextView reloadTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_item2;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
    // Reload asks for the same category list again. Each response rebuilds the fragments, titles
    // and adapter from scratch.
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

    @Override
    public void selectAllToApp(List<ShopClassifyEntity> shopClassifyList) {
        // Page 0 is the "all" page with classification id 0, and page i+1 maps to category i.
        mFragments = new ArrayList<>();
        mFragments.add(StoreChildFragment.newInstance(0,"SWEEP"));
        // The array is one slot longer than the list to leave index 0 for "全部". For example,
        // categories A and B give the titles ["全部","A","B"] and three pages with ids 0, A's id and
        // B's id. An empty list leaves only the "全部" page.
        String[] titleText = new String[shopClassifyList.size() + 1];
        titleText[0] = "全部";
        showTabLayout.addTab(showTabLayout.newTab().setText(titleText[0]));//全部
        for (int i = 0; i < shopClassifyList.size(); i++) {
            titleText[i + 1] = shopClassifyList.get(i).getName();
            showTabLayout.addTab(showTabLayout.newTab().setText(titleText[i + 1]));
            mFragments.add(StoreChildFragment.newInstance(shopClassifyList.get(i).getGoodsClassificationOneId(),"SWEEP"));
        }
        // The limit equals the page count, so every page stays alive once created; with three
        // titles the limit is 3.
        viewPager.setOffscreenPageLimit(titleText.length);
        //适配器
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragments, titleText);
        viewPager.setAdapter(commonViewPagerAdapter);
        //TabLayout加载viewpager
        showTabLayout.setupWithViewPager(viewPager);
        showTabLayout.setTabsFromPagerAdapter(commonViewPagerAdapter);
    }

    @Override
    public void selectTwoAllToApp(List<ShopClassifyEntity> shopClassifyList) {

    }

    @Override
    public void selectAllToAppById(List<ShopClassifyEntity> shopClassifyList) {

    }

    @Override
    public void selectByOneAndTwo(List<ShopClassifyEntity> shopClassifyList) {

    }

    @Override
    public void selectAllGoods(ShopGoodsEntity shopGoods) {

    }
}
