/*
 * Shows the settings screen: the app version, a tappable line linking the user agreement and
 * privacy policy, and a set of menu rows that SettingActivity_ViewBinding routes to onViewClicked
 * by view id. Tapping the version row five times within one second toggles AppManager's log-mode
 * flag. Logout first asks for confirmation, then sends a DELETE request. When the request's
 * callback finishes, without checking its error code, it clears the stored login flag, quits the
 * three socket managers, cancels the app notification and starts the login screen in a fresh task.
 */
package com.quamevio.smartcampus.activity.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.login.TextClick;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.notification.NotificationHelper;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.quamevio.smartcampus.websocket.SocketUserManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

public class SettingActivity extends BaseBarActivity {
    /**
     * Package-private so SettingActivity_ViewBinding can assign these views; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    TextView txtVersion;
    LinearLayout layoutVersion;
    TextView txtProtocol;

    static final int COUNTS = 5;//点击次数
    static final long DURATION = 1000;//规定有效时间
    /**
     * Uptimes of the last COUNTS taps on the version row, oldest at index 0 and newest at the end.
     */
    long[] mHits = new long[COUNTS];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the binding class looks the views up in the
        // window's decor view and throws if they are not there yet.
        ButterKnife.bind(this);

        viewHolderBar.txtTitle.setText("设置");

        txtVersion.setText(AppManager.getVersion() + "");

        layoutVersion.setOnClickListener(v -> continuousClick());

        initProtocol(txtProtocol);
    }

    /**
     * Each tap shifts the history left and appends the current uptime, so index 0 is the tap from
     * five taps ago. For example, taps at 1000, 1200, 1400, 1600 and 1900 ms give
     * [1000,1200,1400,1600,1900]; 1000 >= 1900 - 1000 holds, so the mode toggles. If the first of
     * those taps were at 800, then 800 >= 900 fails and nothing happens.
     */
    private void continuousClick() {//连续点击修改日志模式
        //使用数组copy,每次点击都会将左移
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //最后一项等于开机的时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Until five taps have filled the array, index 0 still holds 0, which fails this check
        // once the device has been up for more than one second.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing the history means a sixth quick tap cannot toggle the mode again; another
            // five taps are needed.
            mHits = new long[COUNTS];
            if (AppManager.isLogMode()) {
                AppManager.setLogMode(false);
                ShowToast.showToast("连续点击了5次" + "关闭日志模式，重启将生效");
            } else {
                AppManager.setLogMode(true);
                ShowToast.showToast("连续点击了5次" + "开启日志模式，重启将生效");
            }
        }
    }

    /**
     * Dispatches the five rows bound in SettingActivity_ViewBinding by their id. The intent is
     * built up front but only three cases use it, and an id with no case does nothing.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.uiAccountSecurity:
                intent.setClass(this, AccountSecurityActivity.class);
                startActivity(intent);
                break;
            case R.id.uiNewsNotify:
                toNotifySetting();
                break;
            case R.id.uiFeedback:
                intent.setClass(this, ReportActivity.class);
                startActivity(intent);

                break;
            case R.id.uiAboutUp:
                intent.setClass(this, AboutMeActivity.class);
                startActivity(intent);
                break;
            case R.id.uiQuit:
                logOut();
                break;
        }
    }

    /**
     * Builds "《agreement》 | 《privacy》", finds each segment's start with indexOf, and gives both
     * segments the primary colour and a TextClick span. TextClick takes index 0 for the agreement
     * and 1 for the policy. If both resource strings were identical, indexOf would return the
     * first position for both spans.
     */
    private void initProtocol(TextView txtMessage) {
        Resources resources = getResources();
        String userAgreement = "《" + resources.getString(R.string.user_agreement) + "》";
        String privacyPolicy = "《" + resources.getString(R.string.privacy_policy) + "》";
        String total = userAgreement + " | " + privacyPolicy;
        int indexOfUser = total.indexOf(userAgreement);
        int indexOfPrivacy = total.indexOf(privacyPolicy);
        SpannableStringBuilder _message = new SpannableStringBuilder();
        _message.append(total);
        _message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), indexOfUser, indexOfUser + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        _message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), indexOfPrivacy, indexOfPrivacy + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        _message.setSpan(new TextClick(this, 0, true), indexOfUser, indexOfUser + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        _message.setSpan(new TextClick(this, 1, true), indexOfPrivacy, indexOfPrivacy + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txtMessage.setText(_message);
        //让 ClickableSpan 可以被点击
        txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        //设置正常文本字体颜色
        txtMessage.setTextColor(ContextCompat.getColor(this, R.color.txt_normal));
        //设置highlighe的color为transparent，否则点击时会有灰色覆盖文字
        txtMessage.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Asks for the app's own notification settings page, putting the package and uid under both
     * the platform extra names and the "app_package"/"app_uid" keys. If starting that page throws,
     * for example when no activity handles the action, it opens the app's general details page
     * instead.
     */
    private void toNotifySetting() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", AppManager.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", AppManager.getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // The fallback page is addressed by a "package:" URI instead of by extras.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AppManager.getPackageName(), null));

            startActivity(intent);
        }
    }

    /**
     * 退出登录，销毁用户信息
     */
    private void logOut() {
        // The confirmation dialog does nothing by itself; the logout request only starts from the
        // listener passed as the third argument.
        TipDialogUtil tipDialogUtil = new TipDialogUtil(SettingActivity.this);
        tipDialogUtil.DialogBuilder("是否确认退出登录？", "退出账号后需重新登录", view -> {

            // Cancels every outstanding request first, so earlier calls stop before the session is
            // torn down.
            OkHttpUtils.getInstance().cancelAllCall();
            OkHttpUtils
                    .delete()
                    .tag(this.TAG)
                    .setPath("/api/login/login")
                    .build()
                    .execute(new AppGenericsCallback<Bean>(false, false, false) {
                        @Override
                        public void onAfter(int id, ErrCode errCode, String msg) {
                            super.onAfter(id, errCode, msg);
                            AppManager.setIsLogin(false);
                            // The flag is set in memory and in shared preferences, so a later
                            // launch also starts logged out.
                            SPUtils.put("isLogin", false);
                            WebSocketManager.getInstance().quit();
                            SocketNotifyManager.getInstance().quit();
                            SocketUserManager.getInstance().quit();
                            clearNotify();
                            tipDialogUtil.dismiss();
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes every activity in the task,
                            // including this one, so Back cannot return to the logged-in screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
        });

        tipDialogUtil.show();
    }

    /**
     * Cancels only the notification posted under NotificationHelper.ID_NOTIFY; notifications with
     * other ids stay.
     */
    final void clearNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NotificationHelper.ID_NOTIFY);
    }
}
