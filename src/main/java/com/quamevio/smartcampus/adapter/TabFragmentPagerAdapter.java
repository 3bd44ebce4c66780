/*
 * Only forwards its arguments to FragmentPagerAdapter, so both classes page a fragment list the
 * same way.
 */
package com.quamevio.smartcampus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 旧名：同 FragmentPagerAdapter
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
