/*
 * Shows a member's tasks as two tabs over a ViewPager of child fragments, chosen by role. "fans"
 * gets an ad-task page and an activity-task page; "anchor" gets a store-task page and an
 * activity-task page. Everything is built once in initView from the arguments set by newInstance,
 * while initData and the event hooks do nothing.
 */
package com.quatafen.shoptask.fragment.mine;

import android.os.Bundle;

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
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.task.HisActivityTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.HisAdTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.HisStoreTaskFragment;

import java.util.ArrayList;

public class SelfTaskFragment extends BaseFragment {
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The argument order here is role first, then memberId, which is the reverse of
     * SelfDetailFragment.newInstance.
     */
    public static SelfTaskFragment newInstance(String role, String memberId) {
        Bundle args = new Bundle();
        args.putString("role", role);
        args.putString(Constants.INTENT_KEY_STR, memberId);
        SelfTaskFragment fragment = new SelfTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_task;
    }

    @Override
    protected void initView() {
        String memberId = getArguments().getString(Constants.INTENT_KEY_STR);
        String role = getArguments().getString("role");
        // With only two pages, a limit of 2 keeps both page fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        String[] titles = new String[2];
        // role is dereferenced, so it must not be null. Any role other than the two handled leaves
        // fragmentList empty and both titles null.
        if (role.equals("fans")) {
            // These hand-added tabs are replaced, because setupWithViewPager rebuilds the tabs
            // from the adapter for both roles.
            showTabLayout.addTab(showTabLayout.newTab());
            showTabLayout.addTab(showTabLayout.newTab());
            titles[0] = "广告任务";
            titles[1] = "活动任务";
            fragmentList.add(HisAdTaskFragment.newInstance(memberId));
            fragmentList.add(HisActivityTaskFragment.newInstance(memberId));
        } else if (role.equals("anchor")) {
            titles[0] = "商城任务";
            titles[1] = "活动任务";
            fragmentList.add(HisStoreTaskFragment.newInstance(memberId));
            fragmentList.add(HisActivityTaskFragment.newInstance(memberId));
        }
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(),
                fragmentList, titles);
        viewPager.setAdapter(adapter);
        showTabLayout.setupWithViewPager(viewPager);
        showTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fills the tabs from the adapter's titles once more, after the fixed mode is set.
        showTabLayout.setTabsFromPagerAdapter(adapter);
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
