/*
 * Abstract base for screens with a collapsing header above a swipeable fragment pager. onCreate
 * first applies an immersive status bar and sets the fixed layout. It then inflates the subclass's
 * header and tab layouts into their slots, binds ButterKnife and wires the pager from
 * initFragments before calling initView. Last, it reports every app-bar offset change to
 * onCollapseOffsetChanged as a 0-to-1 collapse fraction. The activity listens to its own pager,
 * and only two page callbacks are overridden here, so subclasses must supply onPageSelected.
 */
package com.quamevio.smartcampus.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.utils.StatusBarUtil;

import java.util.List;

public abstract class TopCollapsingActivity extends BaseBarActivity implements ViewPager.OnPageChangeListener {

    AppBarLayout appBarLayout;
    FrameLayout layoutCollapse;
    FrameLayout layoutTab;
    LayoutInflater layoutInflater;

    protected List<BaseCollapseFragment> listFragmentList;
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.immersive(this, ContextCompat.getColor(this,R.color.colorPrimary));

        setContentView(R.layout.activity_top_collapsing);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        layoutCollapse = (FrameLayout) findViewById(R.id.layout_collapse);
        layoutTab = (FrameLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager_content);
        layoutInflater = LayoutInflater.from(this);

        // A layout id of 0 skips inflation. The method is called twice, so it must return the same
        // id each time.
        if(loadCollapseView()!=0) layoutInflater.inflate(loadCollapseView(),layoutCollapse,true);
        if(loadTabView()!=0) layoutInflater.inflate(loadTabView(),layoutTab,true);

        // Binding comes after both inflations, so views annotated in the subclass can be found
        // inside the header and tab layouts.
        ButterKnife.bind(this);

        listFragmentList = initFragments();

        // With a null list the pager gets no adapter and no page listener, and getCount reports 0.
        if(listFragmentList!=null) {
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return listFragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return listFragmentList.size();
                }
            });
            viewPager.addOnPageChangeListener(this);
        }
        // Runs after the adapter is set, so tab views can be attached to a populated pager here.
        initView();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 down to minus the scroll range. An offset of -150 with a
                // range of 300 gives 0.5, and fully collapsed gives 1. A range of 0 makes the
                // float division yield NaN instead of throwing.
                float percent = Math.abs(verticalOffset*1.0f/appBarLayout.getTotalScrollRange());
                onCollapseOffsetChanged(appBarLayout,verticalOffset,percent);
            }
        });
    }

    public int getCount(){
        return listFragmentList==null?0:listFragmentList.size();
    }

    public int getCurrentPosition(){
        return viewPager.getCurrentItem();
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatch surfaces as a
     * ClassCastException at the assignment. Needs a non-null list from initFragments.
     */
    public <T extends BaseCollapseFragment> T getItemFragment(int position) {
        return (T) listFragmentList.get(position);
    }

    public abstract int loadCollapseView();

    public abstract int loadTabView();

    public abstract List<BaseCollapseFragment> initFragments();

    public abstract void initView();

    public abstract void onCollapseOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, float percent);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
