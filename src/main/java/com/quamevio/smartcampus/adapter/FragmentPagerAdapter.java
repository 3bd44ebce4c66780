/*
 * Pages through fragments from a list given at construction, by position. It extends the
 * support-library pager adapter that has the same simple name.
 */
package com.quamevio.smartcampus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 按给定的 Fragment 列表分页
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list itself is kept, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the pager has no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
