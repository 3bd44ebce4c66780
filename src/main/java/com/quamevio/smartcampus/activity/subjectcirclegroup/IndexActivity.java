/*
 * Shows three pages of SubjectCircleGroupFragment under a tab strip, with a filter menu and a
 * button to create a circle group. onCreate builds the tabs from a string array, creates the
 * fragments at positions 0, 1 and 2, and links the pager and tabs. The menu opens a screening
 * screen seeded with the current filter and pushes the chosen filter to all three fragments. The
 * create button starts CreateCircleGroupActivity, and a successful result refreshes the fragment
 * at position 1.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.activity.openlesson.ScreeningActivityKt;
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.fragments.subjectcirclegroup.SubjectCircleGroupFragment;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseBarActivity {

    /**
     * Filled by IndexActivity_ViewBinding, which assigns these fields directly, so they cannot be
     * private.
     */
    EnhanceTabLayout enhanceTabLayout;
    ViewPager viewPager;
    ImageView floatingActionButton;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * onClick and onActivityResult reach fragments by position, so this list must keep exactly
     * three SubjectCircleGroupFragment entries in this order.
     */
    private List<Fragment> fragments;
    /**
     * The current filter starts as an empty ResultData, is passed into the screening screen, and
     * is replaced by whatever that screen returns.
     */
    protected ResultData selectWhere = new ResultData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this, ContextCompat.getColor(this, R.color.colorPrimary));
        setContentView(R.layout.activity_subject_circle_group);
        // Must follow setContentView, because the binding looks up views in the window's decor
        // view.
        ButterKnife.bind(this);
        viewHolderBar.txtTitle.setText(R.string.subject_circle_group);
        viewHolderBar.icMenu.setImageResource(R.drawable.top_but_shaixuan_default);

        String[] strings = getResources().getStringArray(R.array.subject_circle_group);
        // dp2px turns 32 dp into pixels before it is passed along with the tab count.
        enhanceTabLayout.setCount(strings.length, DensityUtil.dp2px(32));
        // Tab titles come from the string array, while pages are fixed at three below, so the
        // array must stay three entries long.
        for (int i = 0; i < strings.length; i++)
            enhanceTabLayout.addTab(strings[i]);
        fragments = new ArrayList<>();
        // Each fragment gets its position index, 0 to 2, as its argument.
        fragments.add(SubjectCircleGroupFragment.getInstance(0));
        fragments.add(SubjectCircleGroupFragment.getInstance(1));
        fragments.add(SubjectCircleGroupFragment.getInstance(2));
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Moves the inner TabLayout's selection as the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));
        enhanceTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Reached through IndexActivity_ViewBinding only for ic_menu and floatingActionButton; any
     * other id lands in the default branch and throws.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_menu:
                // The callback returns null because the Kotlin function type it implements needs a
                // value to return for Unit.
                ScreeningActivityKt.jumpToScreening(this, selectWhere, data -> {
                    // Stored before the fragments refresh, so the next screening screen opens with
                    // this filter.
                    selectWhere = data;
                    ((SubjectCircleGroupFragment) fragments.get(0)).refreshWhereData(selectWhere);
                    ((SubjectCircleGroupFragment) fragments.get(1)).refreshWhereData(selectWhere);
                    ((SubjectCircleGroupFragment) fragments.get(2)).refreshWhereData(selectWhere);
                    return null;
                });
                break;
            // 创建圈组
            case R.id.floatingActionButton:
                Intent intent = new Intent(this, CreateCircleGroupActivity.class);
                // Request code 3 is matched in onActivityResult to refresh the list after a group
                // is created.
                startActivityForResult(intent, 3);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled or failed results are ignored for both
        // request codes.
        if (resultCode == RESULT_OK) {
            // After a circle group is created, only the fragment at position 1 is refreshed.
            if (requestCode == 3) {
                ((SubjectCircleGroupFragment) fragments.get(1)).autoRefresh();
            } else if (requestCode == 6) {
                // Results with request code 6 are passed unchanged to every fragment.
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
                fragments.get(1).onActivityResult(requestCode, resultCode, data);
                fragments.get(2).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
