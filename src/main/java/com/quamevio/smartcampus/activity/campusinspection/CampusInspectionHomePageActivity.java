/*
 * Builds the campus inspection home screen, a tab strip above a swipeable pager of partition
 * lists. onCreate binds the views, labels the tabs from a string array, and creates one
 * PartitionFragment per index. It then links pager and tabs in both directions, so a swipe moves
 * the tab indicator and a tab tap moves the pager.
 */
package com.quamevio.smartcampus.activity.campusinspection;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.fragments.campusinspection.PartitionFragment;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CampusInspectionHomePageActivity extends BaseBarActivity {

    @BindView(R.id.enhance_tabLayout)
    EnhanceTabLayout enhanceTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_inspection_home_page);
        // Binding must follow setContentView because the ids are looked up in the inflated layout;
        // before it the fields would still be null.
        ButterKnife.bind(this);

        viewHolderBar.txtTitle.setText(R.string.campus_inspection);
        String[] titles = getResources().getStringArray(R.array.partition_allOrCampus);
        // The strip is sized for the number of titles before any tab is added, with 32dp converted
        // to pixels.
        enhanceTabLayout.setCount(titles.length, DensityUtil.dp2px(32));
        for(int i = 0; i < titles.length; i++)
            enhanceTabLayout.addTab(titles[i]);

        fragments = new ArrayList<>();
        // Pages pair with tabs by position, so index 0 sits under the first title and index 1
        // under the second.
        fragments.add(PartitionFragment.getInstance(0));//全部
        fragments.add(PartitionFragment.getInstance(1));//校园

        FragmentPagerAdapter vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        // This listener carries pager swipes to the inner TabLayout, and setupWithViewPager below
        // covers the tab-to-pager direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));
        enhanceTabLayout.setupWithViewPager(viewPager);
    }
}
