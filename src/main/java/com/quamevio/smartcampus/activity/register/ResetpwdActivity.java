/*
 * Drives one screen used for either password recovery or phone registration, chosen by the "TAG"
 * intent extra. On every button click, onClick first normalizes the typed server address, saves
 * it, and fetches an access token from that server. Only after the token arrives does
 * resetViewClick act on the clicked button. The SMS button requests a code, then asks the server
 * for the remaining cooldown and runs a Getsms_colddown thread that re-enables the button when the
 * cooldown ends. The next button verifies the code and opens the following screen. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and closes itself when it
 * receives "register_ok".
 */
package com.quamevio.smartcampus.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.ResetnewpwdActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.VerifyColdBean;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.widget.LimitEditText;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.callback.JsonCallback;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.IOException;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码 / 注册界面
 */
public class ResetpwdActivity extends BaseBarActivity implements View.OnClickListener {
    /**
     * Compared against the "TAG" extra; if the extra matches neither tag, the title stays empty
     * and neither navigation branch runs.
     */
    private static final String TAG_RESETPWD = "RESET_PWD";
    private static final String TAG_REGISTER = "REGISTER";
    /**
     * Read from the intent in onCreate and dereferenced without a null check, so callers must
     * always pass the "TAG" extra.
     */
    String SCREENTAG;
    /**
     * 手机号
     */
    LimitEditText phonenum;
    /**
     * 验证码
     */
    LimitEditText verify;

    LimitEditText ipaddress; //地址edittext
    Button getsms, next;
    /**
     * Created on the thread that builds the activity, so Runnables posted from the countdown
     * thread run there and can touch the button.
     */
    Handler handler = new Handler();
    /**
     * Holds the phone number to forward to RegisterRoleSelectActivity; it is set when a code is
     * sent (trimmed) and again on the developer shortcut path.
     */
    private String getSMSPhone = "";

    /**
     * 响应toolbar 返回键的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击 toolbar（菜单）里面的返回按钮
        if (item.getItemId() == android.R.id.home) {
            // Only the home item finishes the screen; super is still called for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        // Registration is paired with the unregister call in onDestroy; without that call the bus
        // would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
        SCREENTAG = getIntent().getStringExtra("TAG");
        String title="";
        if (SCREENTAG.equals(TAG_RESETPWD)) {
            title = "找回密码";

        } else if (SCREENTAG.equals(TAG_REGISTER)) {
            title = "注册";
        }
        // viewHolderBar comes from BaseBarActivity and must be set up by the super.onCreate call
        // above.
        viewHolderBar.txtTitle.setText(title);

        initview();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRegister(String event) {
        // Every String posted on the default bus arrives here; only "register_ok" closes the
        // screen, which lets a later registration step close this one.
        if (event.equals("register_ok")) {
            finish();
        }
    }

    public void initview() {
        ipaddress = (LimitEditText) findViewById(R.id.resetpwd_ipaddress);
        phonenum = (LimitEditText) findViewById(R.id.resetpwd_phonenum);
        verify = (LimitEditText) findViewById(R.id.resetpwd_verifycode);
        getsms = (Button) findViewById(R.id.resetpwd_getsms);
        next = (Button) findViewById(R.id.resetpwd_next);
        getsms.setOnClickListener(this);
        next.setOnClickListener(this);
        // The address field is prefilled with the application's current server address, so users
        // usually only confirm it.
        ipaddress.setText(MyApplication.getHttp());
    }

    @Override
    public void onClick(final View v) {
        String weburl = "";
        // This address check runs for both buttons, because every action needs a token from the
        // chosen server first.
        if (ipaddress.getText().length() == 0) {
            ShowToast.showToast("请输入IP地址");
            return;
        } else {
            weburl = ipaddress.getText().toString();
            try {
                if (!"http".equals(weburl.substring(0, 4))) {
                    weburl = "http://" + weburl;
                }
                if (!"/".equals(weburl.substring(weburl.length() - 1))) {
                    weburl = weburl + "/";
                }
            } catch (Exception e) {
                e.printStackTrace();
                ShowToast.showToast("输入的地址无效，请重新输入");
                return;
            }
        }

        /**
         * 检查地址是否正确
         */
        boolean isurl = UtilTextCheck.checkUrl(weburl);
        L.e("登录", "ip:weburl:" + isurl + ":" + weburl);
        // The normalized address is saved under "IP" with its trailing slash, and only when
        // checkUrl accepts it.
        if (isurl) {
            SPUtils.put("IP", weburl);
        } else {
            ShowToast.showToast("输入的网址无效，请重新输入");
            return;
        }
        if (weburl.endsWith("/")) {
            weburl = weburl.substring(0, weburl.length() - 1);
        }
        // A final copy is needed because the anonymous callback captures it.
        final String finalWeburl = weburl;
        // The token request goes out without an authorization header and authenticates with the
        // app's client id and secret.
        OkHttpUtils
                .get()
                .url(weburl + "/accessToken")
                .tag(TAG)
                .setHasAuthorization(false)
                .addParams("client_id", OkHttpUtils.APP_client_id)
                .addParams("secret", OkHttpUtils.APP_secret)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onAfter(int requestId, ErrCode code, String errMsg) {
                        super.onAfter(requestId, code, errMsg);
                        // Any non-success outcome, including an unreachable host, ends here with a
                        // generic connection error, and the click is dropped.
                        if (code != ErrCode.SUCCESS) {
                            ShowToast.showToast("请求失败：无法连接到服务器");
                        }

                    }

                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws IOException {
                        // The host, port and scheme are taken from the URL that was actually
                        // requested and stored only when the HTTP status is successful.
                        if (response.isSuccessful()) {
                            MyApplication.setHttpPort(response.request().url().host(), response.request().url().port(), response.request().url().isHttps());
                        }
                        return super.parseNetworkResponse(response, id);
                    }

                    @Override
                    public void onResponse(JSONObject object, int requestId) {
                        try {
                            // A reply without "access_token" throws JSONException, so the click is
                            // not handled and only a toast is shown.
                            AppManager.setAuthorization(object.getString("access_token"));
                            // The originally clicked view decides which action resetViewClick
                            // performs.
                            resetViewClick(v, finalWeburl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowToast.showToast("请求失败");
                        }
                    }
                });
    }

    /**
     * 找回密码 / 注册功能的点击事件
     */
    private void resetViewClick(View v, String weburl) {

        switch (v.getId()) {
            case R.id.resetpwd_next:
                // In developer mode, the code "999999" skips the server check entirely. Only the
                // code argument is tested.
                if (TESTTOREG(phonenum.getText().toString(), verify.getText().toString())) {
                    Intent intent = new Intent();
                    getSMSPhone = phonenum.getText().toString();
                    if (SCREENTAG.equals(TAG_RESETPWD)) {
                        intent.setClass(this, ResetnewpwdActivity.class);
                        startActivity(intent);
                        // The recovery flow finishes this screen. The registration flow keeps it
                        // open until "register_ok" arrives on the bus.
                        finish();
                    } else if (SCREENTAG.equals(TAG_REGISTER)) {
                        intent.setClass(this, RegisterRoleSelectActivity.class);
                        intent.putExtra("phone", getSMSPhone);
                        startActivity(intent);
                    }
                    return;
                }
                //判断控件是否为空
                if (!TextUtils.isEmpty(ipaddress.getText()) & !TextUtils.isEmpty(phonenum.getText().toString()) & !TextUtils.isEmpty(verify.getText().toString())) {
                    // The code check is built with setPath rather than the typed address. It sends
                    // only the code and type 1, not the phone number.
                    OkHttpUtils.get()
                            .setPath("/appapi/login/check_code")
                            .addParams("code", verify.getText().toString().trim())
                            .addParams("type", 1)
                            .build()
                            .execute(new AppGenericsCallback<Bean>(false, true) {
                                @Override
                                public void onAfter(int requestId, ErrCode code, String errMsg) {
                                    super.onAfter(requestId, code, errMsg);
                                }

                                @Override
                                public void onResponse(final Bean bean, int requestId) {
                                    super.onResponse(bean, requestId);
                                    // Navigation is forced onto the UI thread. A failed check does
                                    // nothing here beyond what the base callback does.
                                    runOnUiThread(() -> {
                                        if (bean.isRequstSuccess()) {
                                            //验证码有效，跳转到下一步界面
                                            ShowToast.showToast(bean.getMsg().toString());
                                            Intent intent = new Intent();

                                            if (SCREENTAG.equals(TAG_RESETPWD)) {
                                                intent.setClass(ResetpwdActivity.this, ResetnewpwdActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else if (SCREENTAG.equals(TAG_REGISTER)) {
                                                intent.setClass(ResetpwdActivity.this, RegisterRoleSelectActivity.class);
                                                // This forwards the phone captured when the SMS was
                                                // sent, not the field's current text.
                                                intent.putExtra("phone", getSMSPhone);
                                                startActivity(intent);
                                            }

                                        }
                                    });
                                }

                            });
                } else {
                    // Messages follow field order, so only the first empty field is reported.
                    if (TextUtils.isEmpty(ipaddress.getText())) {
                        ShowToast.showToast("请输入IP地址");
                    } else if (TextUtils.isEmpty(phonenum.getText().toString())) {
                        ShowToast.showToast("请输入手机号码");
                    } else if (TextUtils.isEmpty(verify.getText().toString())) {
                        ShowToast.showToast("请输入验证码");
                    }
                }

                break;
            case R.id.resetpwd_getsms:
                String phone = phonenum.getText();                                                          //获取输入的手机号码
                if (TextUtils.isEmpty(phone)) {                                                                    //判断输入框是否为空
                    ShowToast.showToast(R.string.toast_empty_phone);                                           //提示用户输入手机号码
                    return;
                }
                // The pattern requires exactly 11 digits starting with 1: "13800000000" passes,
                // while "23800000000" and "1380000000" fail.
                if (!UtilTextCheck.isRegex(phone, "^1[0-9]{10}$")) {                                       //判断输入框内的字符串是否符合手机号码规则
                    ShowToast.showToast(R.string.toast_err_phone);
                    return;
                }
                //修改验证码按键的样式
                v.setEnabled(false);
                // The listener is removed as well as the button disabled, so repeated taps cannot
                // send another SMS until the countdown or a failure restores it.
                v.setOnClickListener(null);
                v.setBackgroundResource(R.drawable.disenable_btnshape);
                String request_api;
                // Any tag other than the recovery tag uses the registration endpoint.
                if (SCREENTAG.equals(TAG_RESETPWD)) {
                    request_api = "/appapi/login/send_phone_mail";
                } else {
                    request_api = "/appapi/login/send_phone_by_register";
                }
                getSMSPhone = phonenum.getText().toString().trim();
                // The request is a PUT to the full typed address plus the endpoint path.
                OkHttpUtils.put()
                        .url(weburl + request_api)
                        .addParams("phone", phonenum.getText())
                        .addParams("type", 1)
                        .build()
                        .execute(new AppGenericsCallback<Bean>(false, true) {
                            @Override
                            public void onAfter(int requestId, ErrCode code, String errMsg) {
                                super.onAfter(requestId, code, errMsg);
                                //发送短信未成功，直接恢复按键
                                if (code != ErrCode.SUCCESS) {
                                    getsms.setBackgroundResource(R.drawable.normal_btnshape);
                                    getsms.setEnabled(true);
                                    getsms.setOnClickListener(ResetpwdActivity.this);

                                }
                            }

                            @Override
                            public void onResponse(Bean bean, int requestId) {
                                super.onResponse(bean, requestId);
                                //成功发送短信
                                if (bean.isRequstSuccess()) {
                                    ShowToast.showToast("发送成功，请注意查收");
                                }
                                //获取验证码冷却时间并开始倒计时
                                checkNextTimeSMS();
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy so that no bus event reaches the activity
        // while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Interrupting the countdown stops it from scheduling further updates to this screen's
        // button.
        if (getsms_thread == null)
            return;
        if (!getsms_thread.isInterrupted())
            getsms_thread.interrupt();
    }

    /**
     * 获取验证码冷却
     */
    Getsms_colddown getsms_thread;

    /**
     * Counts down once per second from colddown, posting the remaining seconds to the button. When
     * it reaches zero, it restores the button's look, text and listener.
     */
    class Getsms_colddown extends Thread {
        /**
         * This default of 60 seconds applies unless setColddown is called before start.
         */
        private int colddown = 60;

        private void setColddown(int colddown) {
            this.colddown = colddown;
        }

        @Override
        public void run() {
            super.run();
            // With colddown 3, the button shows "3 S", "2 S" and "1 S" about a second apart, then
            // switches to the retry text.
            while (colddown > 0) {
                try {
                    handler.post(() -> {
                        getsms.setText((colddown) + " S");
                    });
                    Thread.sleep(1000);
                    colddown--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Setting its own interrupt flag makes isInterrupted true, so onDestroy skips
            // interrupting a finished countdown.
            interrupt();
            handler.post(() -> {
                getsms.setBackgroundResource(R.drawable.normal_btnshape);
                getsms.setText("重新获取");
                getsms.setEnabled(true);
                getsms.setOnClickListener(ResetpwdActivity.this);
            });
        }
    }

    /**
     * 开发者模式下，验证码 999999 可直接通过
     */
    private boolean TESTTOREG(String username, String pwd) {
        return AppConfig.DEVELOPER_MODE && pwd.equals("999999");
    }

    /**
     * 获取验证码下次可发送的剩余时间，并开始倒计时
     */
    private void checkNextTimeSMS() {
        // Asks the server how many seconds remain before another code may be sent.
        OkHttpUtils.get()
                .setPath("/appapi/login/get_next_time")
                .addParams("type", 1)
                .build()
                .execute(new AppGenericsCallback<VerifyColdBean>(false, true) {
                    // This default of 60 is used when the request fails, the data is missing, or
                    // the data belongs to another phone.
                    int cold = 60;

                    @Override
                    public void onAfter(int requestId, ErrCode code, String errMsg) {
                        super.onAfter(requestId, code, errMsg);
                        // A failed request still starts the countdown with the default, so the
                        // button is not left disabled.
                        if (code != ErrCode.SUCCESS) {
                            getsms_thread = new Getsms_colddown();
                            getsms_thread.setColddown(cold);
                            getsms_thread.start();
                        }
                    }

                    @Override
                    public void onResponse(VerifyColdBean bean, int requestId) {
                        super.onResponse(bean, requestId);
                        try {
                            // The server value is used only when it refers to the number currently
                            // typed. For example, next_time 42 for the same phone gives a
                            // 42-second countdown.
                            if (bean.isRequstSuccess() && bean.getData().getPhone().equals(phonenum.getText().toString()))
                                cold = bean.getData().getNext_time();
                            getsms_thread = new Getsms_colddown();
                            getsms_thread.setColddown(cold);
                            getsms_thread.start();
                        } catch (Exception e) {
                            getsms_thread = new Getsms_colddown();
                            getsms_thread.setColddown(cold);
                            getsms_thread.start();
                        }
                    }
                });
    }

    /**
     * An empty override, so this screen performs no login check.
     */
    @Override
    public void checkUserLogin() {
        //不检查登录状态
    }
}
