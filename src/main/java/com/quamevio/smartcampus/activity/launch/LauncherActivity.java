/*
 * Decides the first screen after launch. On a first start, the user must accept a privacy-policy
 * dialog before anything else. After that, the guide pager shows while the "FirstRun" preference
 * reads true; otherwise the user goes to the main or login screen. Accepting stores
 * "first_protocol_show", so later launches call next() directly; cancelling just finishes the
 * activity. Crash handler and SDK setup are called only from the accept callback, so this class
 * does not call them on later launches.
 */
package com.quamevio.smartcampus.activity.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.crash.CrashHandler;
import com.quamevio.smartcampus.fragments.launch.FirstRunPage;
import com.quamevio.smartcampus.pop.PrivacyPolicyDialog;
import com.quamevio.smartcampus.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：首次先同意隐私政策，首次运行显示引导页，之后按登录状态进入首页或登录页
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The flag is written only in the accept callback, so a user who cancelled sees the dialog
        // again on the next launch.
        if (SPUtils.getBoolean("first_protocol_show", false)) {
            next();
            return;
        }
        final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setOnSureClickListener(new PrivacyPolicyDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                // Saved before navigating, so consent is kept even if the later steps leave this
                // activity.
                SPUtils.put("first_protocol_show", true);
                CrashHandler.getInstance().init(getApplicationContext());
                MyApplication.getInstance().initSDKPermission();
                dialog.dismiss();
                next();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOutCancel(false);
        dialog.show();
    }

    private void next() {
        // Defaults to true, so a device with no stored value shows the guide; this class never
        // writes "FirstRun" itself.
        if (SPUtils.getBoolean("FirstRun", true)) {
            showFirstRun();
            return;
        }
        Intent intent = new Intent(this, AppManager.isLogin() ? MainActivity.class : LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back on the destination exits
        // instead of returning to this launcher.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** 引导页，最后一页点击进入登录页 */
    private void showFirstRun() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new FirstRunPage().setTextTitle("校园动态").setInfoText("通知、请假、课表，校园事务随时掌握"));
        pages.add(new FirstRunPage().setTextTitle("在线学习").setInfoText("公开课、直播与学习资源，随时随地学习"));
        // Only the last page is built with the true argument and showClick(true); the first two
        // pages get neither.
        FirstRunPage last = new FirstRunPage(true).setTextTitle("家校互通").setInfoText("老师、家长、学生即时沟通");
        last.showClick(true);
        pages.add(last);
        ViewPager viewPager = new ViewPager(this);
        // A pager created in code has no id by default; generateViewId gives it a unique one
        // before it hosts fragments.
        viewPager.setId(View.generateViewId());
        setContentView(viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), pages));
    }
}
