/*
 * Fragment pager that serves a fixed list of fragments. Page titles come from an optional array
 * matched to the pages by index.
 */
package com.quatafen.shoptask.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pager of the tabbed screens: one page per fragment, titled by the title of the same index
 * (no titles, or too few, give a null title).
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behaviour only the page on screen is resumed; the other fragments stay at most
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so the list must not be null once the pager asks
        // for items.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: three fragments and two titles give page 2 a null title instead of an index
        // error.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
