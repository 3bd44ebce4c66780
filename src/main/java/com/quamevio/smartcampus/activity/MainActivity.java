/*
 * Hosts the main screen, a four-page ViewPager driven by four bottom TabMenuItem views, where the
 * third page is a DiscoverFragment or a DiscoverAttenFragment depending on
 * AppManager.isHasClass(). onCreate builds the fragments and adapter before attaching them, then
 * sends two requests: one loads upload size limits into AppConfig and AppManager, the other looks
 * for a mobile live stream of this user and offers a dialog to close or restart it. Restarting
 * fetches an RTMP address, asks for permissions and opens PublishLiveSrsActivity. The activity
 * stays registered on EventBus from onCreate to onDestroy and forwards back presses, results and
 * network changes to the discover page.
 */
package com.quamevio.smartcampus.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.PublishLiveSrsActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.base.FixedPagerAdapter;
import com.quamevio.smartcampus.bean.data.LiveBean;
import com.quamevio.smartcampus.bean.event.EventLoginInvalid;
import com.quamevio.smartcampus.bean.event.EventSwitchRole;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.discover.DiscoverAttenFragment;
import com.quamevio.smartcampus.fragments.main.DiscoverFragment;
import com.quamevio.smartcampus.fragments.main.IndexFragment;
import com.quamevio.smartcampus.fragments.main.MyFragment;
import com.quamevio.smartcampus.fragments.main.NewsFragment;
import com.quamevio.smartcampus.listener.OnReadChangeListener;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.widget.TabMenuItem;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.utils.PermissionUtil;

/**
 * 主页
 */
public class MainActivity extends BaseBarActivity implements OnReadChangeListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call and after unbind.
     */
    ViewPager mainViewpager;
    public LinearLayout layoutBottom;
    TextView txtCount;
    FixedPagerAdapter fixedPagerAdapter;
    /**
     * Target page chosen by the last tab click; it keeps its old value when an unknown view id is
     * clicked.
     */
    int position = 0;

    /**
     * Pages in tab order: 0 index, 1 news, 2 discover (either kind), 3 my; the same indexes are
     * used for the menus array, the adapter and every cast below.
     */
    Fragment[] mainFragments;
    TabMenuItem[] menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this);
        // The layout must be set before bind, because bind looks up the ViewPager, bottom bar and
        // badge inside it.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Needed for the @Subscribe methods changeRoleAfter and eventLoginInvalid to receive
        // events; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        L.i(TAG, "onCreate");
        // Array order must match mainFragments so that menus[i] is highlighted when page i is
        // selected.
        menus = new TabMenuItem[]{
                (TabMenuItem) findViewById(R.id.menu_index),
                (TabMenuItem) findViewById(R.id.menu_news),
                (TabMenuItem) findViewById(R.id.menu_discover),
                (TabMenuItem) findViewById(R.id.menu_my),
        };
        // Must run before setAdapter, since it creates both the fragments and fixedPagerAdapter.
        initMainFragment();
        // With four pages, a limit of 3 keeps every page alive on either side of the current one,
        // so switching tabs never recreates a fragment.
        mainViewpager.setOffscreenPageLimit(3);
        mainViewpager.setAdapter(fixedPagerAdapter);
        mainViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only the DiscoverFragment variant is told about the new page; a
                // DiscoverAttenFragment in slot 2 gets nothing.
                if (mainFragments[2] instanceof DiscoverFragment) {
                    ((DiscoverFragment) mainFragments[2]).onPageSelected(position);
                }
                // Exactly one tab is marked selected, the one whose index equals the new page,
                // e.g. page 2 selects the discover tab and clears the other three.
                for (int index = 0; index < menus.length; index++) {
                    menus[index].setUiSelect(position == index);
                }
                // Closes any open menu in the news page on every page change; the cast holds
                // because slot 1 is always a NewsFragment.
                if (mainFragments[1] != null) ((NewsFragment) mainFragments[1]).closeMenu();
            }
        });
        //获取app信息配置信息
        requestAPPSystem();
        initStartServer();
        //查询连麦直播
        requestMobileLive();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the one just delivered, not
        // the one that launched the activity.
        setIntent(intent);
        L.i(TAG, "onNewIntent");
        initStartServer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i(TAG, "onStart");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11002: result of the QR code scan
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            // The scanned text is handed to the browser as a URL.
            String url = data.getExtras().getString("qr_scan_result");
            JumpUtils.openBrowser(MainActivity.this, url);
        } else {
            // All results other than a successful scan go to the discover page when it is a
            // DiscoverFragment, so it can handle its own request codes.
            Fragment fragment = mainFragments[2];
            L.e(TAG, "onActivityResult:" + fragment);
            if (fragment != null && fragment instanceof DiscoverFragment) {
                ((DiscoverFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNetInfo(boolean isOnline, int type, String tag) {
        super.onNetInfo(isOnline, type, tag);
        // Network changes are passed on to the discover page only when it is a DiscoverFragment.
        Fragment fragment = mainFragments[2];
        if (fragment != null && fragment instanceof DiscoverFragment) {
            ((DiscoverFragment) fragment).onNetInfo(isOnline, type, tag);
        }
    }

    @Override
    public void back() {
        //发现模块关闭侧视图
        Fragment fragment = mainFragments[2];
        if (fragment != null && fragment instanceof DiscoverFragment) {
            // When the discover page consumes the back press (pressedBack returns true), the exit
            // prompt is skipped.
            if (((DiscoverFragment) fragment).pressedBack()) return;
        }
        exitApp();
    }

    @Override
    protected void onResume() {
        L.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        L.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        L.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        L.i(TAG, "onDestroy");
        // Unregistered before super so no event is delivered while the activity is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Drops the fragment references; methods that index mainFragments must not run after this.
        mainFragments = null;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_index: {
                position = 0;
            }
            break;
            case R.id.menu_news: {
                position = 1;
            }
            break;
            case R.id.menu_discover: {
                position = 2;
            }
            break;
            case R.id.menu_my: {
                position = 3;
            }
            break;
        }
        // Setting the page fires onPageSelected, which updates the tab highlights; clicking the
        // tab already shown does nothing.
        if (mainViewpager.getCurrentItem() != position) {
            mainViewpager.setCurrentItem(position, true);
        }
    }

    private void initMainFragment() {
        mainFragments = new Fragment[4];
        mainFragments[0] = new IndexFragment();
        mainFragments[1] = new NewsFragment();
        // The discover page type is chosen here and again in refreshDiscoverFragment; both must
        // keep the same rule.
        if (AppManager.isHasClass()) {
            mainFragments[2] = new DiscoverFragment();
        } else {
            mainFragments[2] = new DiscoverAttenFragment();
        }

        mainFragments[3] = new MyFragment();
        fixedPagerAdapter = new FixedPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mainFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mainFragments[position];
            }

            @Override
            public Fragment getItemData(int position) {
                return mainFragments[position];
            }

            // Compares by reference, so a fragment is equal only to itself; a new instance put
            // into a slot by refreshDiscoverFragment never equals the old one.
            @Override
            public boolean equals(Fragment fragment, Fragment obI) {
                boolean isEquals = fragment == obI;
                L.i(TAG, "equals:" + isEquals + ":" + fragment.getClass().getSimpleName() + ":" + obI.getClass().getSimpleName());
                return isEquals;
            }
        };
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }


    private boolean mIsExit = false;

    /**
     * Back must be pressed twice within 2000 ms to finish: the first press shows a toast and sets
     * mIsExit, and a delayed task clears it again.
     */
    private void exitApp() {
        if (mIsExit) {
            finish();
        } else {
            ShowToast.showToast(R.string.exit_app);
            mIsExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onNoReadCountChange(int count) {
        // The badge can be null before binding or after unbind, so updates are ignored then.
        if (txtCount == null) return;
        // A count of 0 or less hides the badge; for example 3 shows it with the text "3".
        txtCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        txtCount.setText(count + "");
    }

    /**
     * Rebuilds slot 2 from the current AppManager.isHasClass() value and tells the adapter its
     * data changed.
     */
    public void refreshDiscoverFragment() {
        if (AppManager.isHasClass()) {
            mainFragments[2] = new DiscoverFragment();
        } else {
            mainFragments[2] = new DiscoverAttenFragment();
        }
        fixedPagerAdapter.notifyDataSetChanged();
        // Reselects page 2 when it is showing, so the pager settles on the new fragment.
        if (mainViewpager.getCurrentItem() == 2) mainViewpager.setCurrentItem(2);
    }

    @Subscribe
    public void changeRoleAfter(EventSwitchRole event) {
        //获取系统配置（切换角色后刷新上传视频大小）
        requestAPPSystem();
    }

    /**
     * 登录失效
     */
    @Subscribe
    public void eventLoginInvalid(EventLoginInvalid eventLoginInvalid) {
        L.i(TAG, "EventLoginInvalid:isFinishing:" + isFinishing());
        // A finishing activity does not start the login flow.
        if (!isFinishing()) toLogin();
    }

    //获取SystemConfig
    private void requestAPPSystem() {
        // The response data is a JSON string holding an upload_setting object with
        // teacher_max_size and manage_max_size.
        OkHttpUtils.get().
                setPath("/api/video/video_setting")
                .build()
                .execute(new AppGenericsCallback<DataBean<String>>() {
                    @Override
                    public void onResponse(DataBean<String> bean, int id) {
                        super.onResponse(bean, id);
                        if (bean != null && bean.getData() != null) {
                            String data = bean.getData();
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject upload_setting = jsonObject.getJSONObject("upload_setting");
                                int teacherMax = upload_setting.getInt("teacher_max_size");
                                int managerMax = upload_setting.getInt("manage_max_size");
                                UserRoleFactory userRoleFactory = new UserRoleFactory();
                                // Admins get the manager limit and everyone else the teacher
                                // limit; e.g. with teacher 100 and manage 500, an admin ends up
                                // with 500.
                                if (userRoleFactory.getRole().isAdmin()) {
                                    AppConfig.MAX_UPLOAD_SIZE = managerMax;
                                } else {
                                    AppConfig.MAX_UPLOAD_SIZE = teacherMax;
                                }
                                AppManager.setFileMaxUploadSize(AppConfig.MAX_UPLOAD_SIZE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //查询自带的手机直播
    private void requestMobileLive() {
        // Asks for lives of type 2 under review flag 1 for the current user.
        OkHttpUtils.get().
                tag(TAG)
                .setPath("/appapi/live/live_list")
                .addParams("live_type", 2)
                .addParams("review", 1)
                .addParams("userid", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<DataBeanList<LiveBean>>() {
                    @Override
                    public void onResponse(DataBeanList<LiveBean> response, int id) {
                        super.onResponse(response, id);
                        // Nothing is shown when the list is empty or missing.
                        if (response != null && response.getData() != null && response.getData().getData_sum() > 0) {
                            for (LiveBean live : response.getData().getData()) {
                                if (live.getIs_mobile() == 1) {
                                    showMobileLiving(live);
                                    // Only the first live with is_mobile equal to 1 is offered, so
                                    // at most one dialog opens per request.
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    private void showMobileLiving(LiveBean liveBean) {
        // The dialog cannot be cancelled from outside, so the user must pick close (left) or
        // restart (right).
        new DialogBuilder()
                .setOutCancel(false)
                .setLayoutId(R.layout.pop_mobile_living)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(BaseDialog baseDialog, View view) {
                        ((TextView) view.findViewById(R.id.txt_info))
                                .setText(String.format(getResources().getString(R.string.mobile_living), "" + liveBean.getName()));
                        view.findViewById(R.id.txt_left).setOnClickListener(v -> referLiveClose(baseDialog, liveBean));
                        view.findViewById(R.id.txt_right).setOnClickListener(v -> referLiveRestart(baseDialog, liveBean));
                    }
                })
                .build(this)
                .show();
    }

    /**
     * 移除连麦直播
     */
    private void referLiveClose(BaseDialog dialog, LiveBean liveBean) {
        // Deletes the live on the server by its id.
        OkHttpUtils.delete()
                .tag(TAG)
                .setPath("/appapi/live/tel_live")
                .addParams("id", liveBean.getId())
                .build().execute(new AppGenericsCallback<Bean>(true, true) {
            @Override
            public void onAfter(int id, ErrCode code, String msg) {
                super.onAfter(id, code, msg);
                // The dialog stays open unless the server reports SUCCESS.
                if (code == ErrCode.SUCCESS) {
                    dialog.cancel();
                    SharedPreferences sp = getSharedPreferences("liveinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Stores -1 under the user id followed by "liveid" in the "liveinfo"
                    // preferences, e.g. key "42liveid" for user 42.
                    editor.putInt(AppManager.getUserId() + "liveid", -1);
                    editor.apply();
                }
            }
        });
    }

    /**
     * 重启连麦直播
     */
    private void referLiveRestart(BaseDialog dialog, LiveBean liveBean) {
        // Asks the server for the stream address of this live.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/live/get_tel_live_flow")
                .addParams("live_id", liveBean.getId())
                .build()
                .execute(new AppGenericsCallback<DataBean<String>>(false, true) {
                    @Override
                    public void onAfter(int id, ErrCode code, String msg) {
                        super.onAfter(id, code, msg);
                        // The dialog closes only when the request ends with SUCCESS.
                        if (code == ErrCode.SUCCESS) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onResponse(DataBean<String> response, int id) {
                        super.onResponse(response, id);
                        // The data is a JSON string whose live_rtmp value is the address to
                        // publish to; a parse failure is printed and nothing starts.
                        if (response.getData() != null) {
                            try {
                                JSONObject object = new JSONObject(response.getData());
                                String rtmp = object.getString("live_rtmp");
                                startLiveWithVolley(rtmp, liveBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    private void startLiveWithVolley(final String rtmp, final LiveBean liveBean) {
        // Asks for external storage permissions plus camera, audio settings and audio recording;
        // the stream opens only if all are granted, otherwise a toast explains why.
        PermissionUtil.requestPermissions(this, isGranted -> {
            if (isGranted) {
                toPublishLiveActivity(rtmp, liveBean);
            } else {
                ShowToast.showToast("我们需要通过您授予的权限来开启直播");
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO));
    }

    private void toPublishLiveActivity(String rtmp, LiveBean liveBean) {
        // Opens the publishing screen with the address, title and id of the live under the keys
        // rtmp, livetitle and liveid.
        Intent intent = new Intent(this, PublishLiveSrsActivity.class);
        intent.putExtra("rtmp", rtmp);
        intent.putExtra("livetitle", liveBean.getName());
        intent.putExtra("liveid", liveBean.getId());
        startActivity(intent);
    }
}
