/*
 * Collects a new password twice and sends it to the change-password endpoint, together with the
 * old password taken from the "oldpwd" intent extra. Both fields are masked and filtered against
 * Chinese input, then length-checked against the AppConfig bounds before the two trimmed values
 * are compared. On success the session is torn down: the login flags in AppManager and SPUtils are
 * cleared, the three socket managers quit, the app notification is cancelled, and LoginActivity
 * opens in a fresh task. Failures are mapped to toasts by error code and message text.
 */
package com.quamevio.smartcampus.activity.setting;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.utils.WindowUtil;
import com.quamevio.smartcampus.utils.notification.NotificationHelper;
import com.quamevio.smartcampus.websocket.SocketNotifyManager;
import com.quamevio.smartcampus.websocket.SocketUserManager;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseBarActivity {
    EditText inputPwd, repeatPwd;
    Button submitPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        viewHolderBar.txtTitle.setText("修改密码");
        initView();
    }

    private void initView() {
        inputPwd = findViewById(R.id.input_new_pwd);
        repeatPwd = findViewById(R.id.repeat_new_pwd);
        submitPwd = findViewById(R.id.submit_new_pwd);
        inputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        repeatPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        UtilTextCheck.setCannotInputChinese(inputPwd);
        UtilTextCheck.setCannotInputChinese(repeatPwd);
        // The old password comes from the launching screen and is the credential sent as nowPass
        // with the change.
        String oldPwd = getIntent().getStringExtra("oldpwd");
        if(oldPwd == null){
            finish();
            ShowToast.showToast("旧密码不可为空，请重试");
        }
        submitPwd.setOnClickListener(view -> {
            // The && short-circuits, so the repeat field is checked only after the first field
            // passes.
            if(UtilTextCheck.checkTextAccount(inputPwd, AppConfig.MIN_LENGTH_PWD, AppConfig.MAX_LENGTH_PWD, "密码")
                    &&UtilTextCheck.checkTextAccount(repeatPwd, AppConfig.MIN_LENGTH_PWD, AppConfig.MAX_LENGTH_PWD, "密码")){
                changePassword(oldPwd);
            }
        });
    }

    private void changePassword(String oldPwd) {
        // Both values are trimmed before comparing, and the trimmed new value is what gets sent,
        // so leading or trailing spaces never become part of the password.
        if (inputPwd.getText().toString().trim().equals(repeatPwd.getText().toString().trim())) {
            WindowUtil.closeKeyboard(ChangePasswordActivity.this);
            OkHttpUtils.put().setPath("/api/login/changepass")
                    .addParams("nowPass", oldPwd)
                    .addParams("newPass1", inputPwd.getText().toString().trim())
                    .build()
                    .execute(new AppGenericsCallback<Bean>(false,false) {
                        @Override
                        public void onAfter(int id, ErrCode err_code, String error_msg) {
                            super.onAfter(id, err_code, error_msg);
                            // Branch order matters: a network error is tested before the message
                            // text, and the "no login info" text check comes before NET_err_data,
                            // so the expired-session toast wins over showing the raw server
                            // message.
                            if (err_code == ErrCode.SUCCESS){
                                finish();
                                ShowToast.showToast("修改密码成功，请牢记你的新密码！");
                                // Runs after finish so the login screen replaces the whole task.
                                quit();
                            }else if (err_code == ErrCode.NET_ERR){
                                ShowToast.showToast(ChangePasswordActivity.this,"无网络访问，请检查网络状态");
                            }else if (error_msg.contains("无登录信息")){
                                ShowToast.showToast(ChangePasswordActivity.this,"登录信息已过期，请重新登录");
                            }else if(err_code == ErrCode.NET_err_data){
                                ShowToast.showToast(error_msg);
                            }else {
                                ShowToast.showToast(ChangePasswordActivity.this,"修改密码失败，请稍后再试");
                            }
                        }

                        @Override
                        public void onResponse(Bean response, int id) {
                            super.onResponse(response, id);
                            ShowToast.showToast(response.getMsg().toString());
                        }
                    });
        } else {
            ShowToast.showToast("密码不一致，请检查");
        }
    }

    /**
     * Logging out here means the user has to sign in again, with the new password.
     */
    private void quit(){
        AppManager.setIsLogin(false);
        SPUtils.put("isLogin", false);
        WebSocketManager.getInstance().quit();
        SocketNotifyManager.getInstance().quit();
        SocketUserManager.getInstance().quit();
        clearNotify();

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, so Back cannot return
        // to the logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    private void clearNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels only the notification posted with ID_NOTIFY.
        manager.cancel(NotificationHelper.ID_NOTIFY);
    }
}
