/*
 * Binds an email address in two steps. The user first requests a verification code for the
 * address, then submits the address with that code. sendVerifyCode checks the address, disables
 * the code button and GETs send_phone_mail. Success starts a SendVerifyCodeThread cooldown, and
 * failure re-enables the button. bindingEmail PUTs check_phone_email, and on success it updates
 * the cached user and posts EventMyInfo so BindingActivity shows the new address.
 */
package com.quamevio.smartcampus.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventMyInfo;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;

public class BindingEmailActivity extends BaseBarActivity {
    Button getCode, submit;
    EditText inputEmail, inputVerify;
    /**
     * Created again for each successful send; it receives the code button and the shared listener.
     */
    SendVerifyCodeThread sendVerifyCodeThread;
    /**
     * Kept in a field so the same listener instance can be attached again after a failed send and
     * handed to the cooldown thread.
     */
    View.OnClickListener listener = v -> sendVerifyCode(inputEmail.getText().toString());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_email);
        viewHolderBar.txtTitle.setText("绑定邮箱");
        initView();
    }

    private void initView() {
        inputEmail = findViewById(R.id.binding_input_email);
        inputVerify = findViewById(R.id.binding_input_verify);
        getCode = findViewById(R.id.binding_get_code);
        submit = findViewById(R.id.submit);
        getCode.setOnClickListener(listener);
        submit.setOnClickListener(v -> bindingEmail(inputEmail.getText().toString(), inputVerify.getText().toString()));
    }

    private void bindingEmail(String email, String verifyCode) {
        // Both fields must be filled; the email format is checked separately afterwards.
        if (TextUtils.isEmpty(email) | TextUtils.isEmpty(verifyCode)) {
            ShowToast.showToast("输入的内容不完整，请检查后再试");
            return;
        }
        if (!UtilTextCheck.isEmailAddress(email)) {
            ShowToast.showToast(R.string.err_eamil);
            return;
        }
        // ismailphone 0 marks the target as email, the same value BindingActivity uses for email.
        OkHttpUtils.put()
                .setPath("/api/login/check_phone_email")
                .addParams("code", verifyCode)
                .addParams("mailPhone", email)
                .addParams("ismailphone", 0)
                .addParams("do_what", 0)
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {

                    @Override
                    public void onResponse(Bean bean, int id) {
                        super.onResponse(bean, id);
                        if (bean.isRequstSuccess()) {
                            UserBean beanUser = AppManager.getBeanUser();
                            // Writes the new address into the cached user and stores its JSON
                            // through AppManager. The event posted next makes BindingActivity's
                            // checkStatus show the address.
                            beanUser.setEmail(email);
                            AppManager.setUserInfo(JSON.toJSONString(beanUser));
                            EventBus.getDefault().post(new EventMyInfo());
                        }
                        // onResponse is reached only for an accepted code; a rejected one goes to
                        // onAfter, which shows the server's message and keeps the screen open.
                        finish();
                    }
                });
    }

    /**
     * 发送验证码
     *
     * @param email 邮箱地址
     */
    private void sendVerifyCode(String email) {
        // An empty or malformed address only shows a toast, and the button keeps its state.
        if (TextUtils.isEmpty(email) || !UtilTextCheck.isEmailAddress(email))
            ShowToast.showToast("请输入正确的邮箱地址");
        else {
            // The button is disabled before the request, so the user cannot send it twice while it
            // is pending.
            getCode.setEnabled(false);
            getCode.setBackgroundResource(R.drawable.disenable_btnshape);
            OkHttpUtils.get()
                    .setPath("/api/login/send_phone_mail")
                    .addParams("phone", email)
                    .addParams("ismailphone", 0)
                    .build()
                    .execute(new AppGenericsCallback<Bean>() {
                        @Override
                        public void onAfter(int id, ErrCode code, String message) {
                            super.onAfter(id, code, message);
                            // Any non-success code restores the button's background, enabled state
                            // and listener, so the user can try again at once.
                            if (code != ErrCode.SUCCESS) {
                                ShowToast.showToast("发送验证码失败，请稍后再试");
                                getCode.setBackgroundResource(R.drawable.normal_btnshape);
                                getCode.setEnabled(true);
                                getCode.setOnClickListener(listener);
                            } else {
                                setColdDownTime();
                            }
                        }

                        @Override
                        public void onResponse(Bean bean, int id) {
                            super.onResponse(bean, id);
                            if (bean.isRequstSuccess()) {
                                // On success the user sees the server's own message text.
                                ShowToast.showToast(bean.getMsg().toString());
                            }
                        }
                    });
        }
    }

    /**
     * Starts a new SendVerifyCodeThread with a cooldown value of 120 for the code button.
     */
    private void setColdDownTime() {
        sendVerifyCodeThread = new SendVerifyCodeThread(getCode, listener);
        sendVerifyCodeThread.setColdDownTime(120);
        sendVerifyCodeThread.start();
    }
}
