package com.quamevio.smartcampus.activity.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.transition.TransitionManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.event.EventLeave;
import com.quamevio.smartcampus.fragments.leaveapproval.ApprovaledFragment;
import com.quamevio.smartcampus.fragments.leaveapproval.NotApprovaledFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Filename:
 * LeaveApprovalListActivity
 * <p>
 *
 */
public class LeaveApprovalListActivity extends BaseBarActivity {

    TextView notapprovaled, //未审批
            approvaled;//已审批
    ConstraintLayout cl;
    ConstraintSet constraintSet ;
    View selector;//滑块

    ViewPager viewPager;//页面

    List<Fragment> fragments = new ArrayList<>();//页面集合
    NotApprovaledFragment notApprovaledFragment = new NotApprovaledFragment();//未审批fragment
    ApprovaledFragment approvaledFragment = new ApprovaledFragment();//已审批fragment


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approval_list);
        EventBus.getDefault().register(this);
        constraintSet = new ConstraintSet();
        viewHolderBar.txtTitle.setText("请假审批");
        initView();
    }

    /**
     * 初始化UI
     */
    public void initView() {
        notapprovaled = findViewById(R.id.leaveapproval_notapprovaled);
        approvaled = findViewById(R.id.leaveapproval_approvaled);
        cl = findViewById(R.id.approval_cl);
        selector = findViewById(R.id.leaveapproval_selector);
        viewPager = findViewById(R.id.leaveapproval_viewpager);

        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof NotApprovaledFragment) {
                notApprovaledFragment = (NotApprovaledFragment) f;
            } else if (f instanceof ApprovaledFragment) {
                approvaledFragment = (ApprovaledFragment) f;
            }
        }
        fragments.add(notApprovaledFragment);
        fragments.add(approvaledFragment);
        viewPager.setAdapter(new ApprovalAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switchPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        notapprovaled.setOnClickListener(v->switchPage(0));
        approvaled.setOnClickListener(v->switchPage(1));
    }



    /**
     * 页面跳转回调
     *
     * @param requestCode
     * @param resultCode  10086
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10086) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof NotApprovaledFragment) {
                    ((NotApprovaledFragment) fragment).refresh();
                }else if (fragment instanceof ApprovaledFragment) {
                    ((ApprovaledFragment) fragment).refresh();
                }
            }
        }
    }

    /**
     * 反馈菜单选项点击事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //界面适配器
    class ApprovalAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public ApprovalAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 标题切换
     *
     * @param index
     */
    public void switchPage(int index) {
        switch (index) {
            case 0:
                notapprovaled.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                approvaled.setTextColor(0xff666666);
                viewPager.setCurrentItem(0);
                constraintSet.clone(cl);
                constraintSet.connect(R.id.leaveapproval_selector, ConstraintSet.TOP, R.id.leaveapproval_notapprovaled, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.leaveapproval_selector, ConstraintSet.LEFT, R.id.leaveapproval_notapprovaled, ConstraintSet.LEFT);
                constraintSet.connect(R.id.leaveapproval_selector, ConstraintSet.RIGHT, R.id.leaveapproval_notapprovaled, ConstraintSet.RIGHT);
                TransitionManager.beginDelayedTransition(cl);
                constraintSet.applyTo(cl);
                break;
            case 1:
                approvaled.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notapprovaled.setTextColor(0xff666666);
                viewPager.setCurrentItem(1);
                constraintSet.clone(cl);
                constraintSet.connect(R.id.leaveapproval_selector, ConstraintSet.TOP, R.id.leaveapproval_approvaled, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.leaveapproval_selector, ConstraintSet.LEFT, R.id.leaveapproval_approvaled, ConstraintSet.LEFT);
                constraintSet.connect(R.id.leaveapproval_selector, ConstraintSet.RIGHT, R.id.leaveapproval_approvaled, ConstraintSet.RIGHT);
                TransitionManager.beginDelayedTransition(cl);
                constraintSet.applyTo(cl);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void refreshList(EventLeave eventLeave){
        notApprovaledFragment.refresh();
        approvaledFragment.refresh();
    }
}
