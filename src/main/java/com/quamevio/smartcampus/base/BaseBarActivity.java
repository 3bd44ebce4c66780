/*
 * Base activity that locks portrait orientation and fills the support action bar, either with a
 * subclass layout or with a default bar whose left image goes back. The back key is routed to
 * back(). Between onStart and onStop it holds a connectivity receiver, and only changes of
 * connection state reach onNetInfo. onNetInfo starts the chat, notify and login services when
 * connected, and forwards the state to each BaseFragment child. Subclasses control the bar through
 * isShowActionBar and loadTopLayoutId.
 */
package com.quamevio.smartcampus.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ViewHolderBar;
import com.quamevio.smartcampus.service.ChattingService;
import com.quamevio.smartcampus.service.NotifyService;
import com.quamevio.smartcampus.service.UserLoginService;
import com.net.NetworkConnectChangedReceiver;
import com.net.okhttp.utils.L;

public class BaseBarActivity extends BaseActivity {
    public ActionBar actionBar;
    public LayoutInflater inflater;
    public View barView = null;
    private NetworkConnectChangedReceiver netWorkChangReceiver;
    /**
     * Set only when the default bar layout is used; it stays null with a custom layout.
     */
    public ViewHolderBar viewHolderBar;
    /**
     * Starts true, so a first broadcast reporting a connection is dropped and does not start the
     * services. Only a later change, or a first report of no connection, gets through.
     */
    boolean isNetConnect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater must be ready before initActionBar, which uses it.
        orientationPortrait();
        inflater = LayoutInflater.from(this);
        actionBar = getSupportActionBar();
        initActionBar();
    }

    //统一竖屏显示
    public void orientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void initActionBar() {
        if (isShowActionBar()) {
            int resId = loadTopLayoutId();
            // A non-zero id from a subclass replaces the default bar, and the subclass then wires
            // its own clicks.
            if (0 != resId) {
                barView = inflater.inflate(resId, null, false);
            } else {
                barView = inflater.inflate(R.layout.layout_bar, null, false);
                viewHolderBar = new ViewHolderBar(this, barView);
                viewHolderBar.imgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
            }
            loadActionBarView(barView);
            actionBar.setElevation(0);
        } else if (null != actionBar) {
            // With the bar turned off, the support bar is hidden if the theme provides one.
            actionBar.hide();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered here and removed in onStop, so network changes reach only a
        // started activity.
        registerNetReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void loadActionBarView(View view) {
        if (null != view) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d(TAG, "onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key is consumed, so the default handling does not run; subclasses change
            // the behaviour by overriding clickKeyBack.
            clickKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clickKeyBack() {
        back();
    }

    /**
     * Being connected starts the background services. Fragments receive every change, connected or
     * not.
     */
    public void onNetInfo(boolean isConnect, int networkType, String networkName) {
        if (isConnect) {
            initStartServer();
        }
        // Only direct BaseFragment children of this activity are told; nested child fragments are
        // not visited.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onNetInfo(isConnect, networkType, networkName);
            }
        }
    }

    public void requestData() {

    }

    public void registerNetReceiver() {
        // A new receiver is made on each start. Its override compares the state with isNetConnect
        // before calling the activity, which filters out repeats.
        netWorkChangReceiver = new NetworkConnectChangedReceiver() {
            @Override
            public void onNetInfo(boolean isConnect, int networkType, String networkName) {
                super.onNetInfo(isConnect, networkType, networkName);
                if (BaseBarActivity.this.isNetConnect == isConnect) {
                    return;
                }
                // The state is stored before dispatch, so later duplicate broadcasts are dropped.
                BaseBarActivity.this.isNetConnect = isConnect;
                BaseBarActivity.this.onNetInfo(isConnect, networkType, networkName);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
    }

    public void unregisterNetReceiver(){
        // Guards against a receiver that was never registered.
        if (null != netWorkChangReceiver) {
            unregisterReceiver(netWorkChangReceiver);
        }

    }

    protected void initStartServer() {
        // Each service is queued through enqueueWork with an intent naming its own class.
        ChattingService.enqueueWork(this, new Intent(this, ChattingService.class));
        NotifyService.enqueueWork(this, new Intent(this, NotifyService.class));
        UserLoginService.enqueueWork(this, new Intent(this, UserLoginService.class));
    }

    public boolean isShowActionBar() {
        return true;
    }

    @LayoutRes
    public int loadTopLayoutId() {
        return 0;
    }
}
