/*
 * Sets up the learning-resource home screen on top of OpenCourseActivity: it supplies three list
 * fragments, each given its sort order through an "orderby" argument, and sets the title. It also
 * routes filter results, the search button and the banner module to resource-specific values,
 * while the base class decides when these hooks run.
 */
package com.quamevio.smartcampus.activity.resource;

import android.content.Intent;
import android.os.Bundle;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.OpenCourseActivity;
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.activity.openlesson.SearchActivity;
import com.quamevio.smartcampus.base.BaseCollapseFragment;
import com.quamevio.smartcampus.fragments.resource.ResourceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资源 首页
 */
public class IndexResourceAcitivity extends OpenCourseActivity {
    @Override
    public List<BaseCollapseFragment> initFragments() {

        List<BaseCollapseFragment> fragments = new ArrayList<>();
        fragments.add(new ResourceListFragment());
        fragments.add(new ResourceListFragment());
        fragments.add(new ResourceListFragment());
        // Each fragment's index becomes its orderby value, so the tabs get 0, 1 and 2 in list
        // order; reordering the adds above changes which tab gets which sort.
        for (int i = 0; i < fragments.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderby", i);
            fragments.get(i).setArguments(bundle);
        }
        return fragments;
    }

    @Override
    public void initView() {
        super.initView();
        txtTitle.setText(R.string.resource_learn);
    }

    @Override
    public void refreshFragmentData(int position, ResultData data) {
        ((ResourceListFragment) getItemFragment(position)).refreshWhereData(data);
    }

    @Override
    public void onClickSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public int getBannerModule() {
        return 2;
    }
}
