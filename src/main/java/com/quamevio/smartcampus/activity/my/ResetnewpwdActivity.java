/*
 * Last step of password recovery. The user types the new password twice into masked fields, and
 * each field must pass the length check between AppConfig's minimum and maximum. Then
 * resetPassword compares the trimmed values and sends the first with a PUT to
 * /api/login/changepass. On success, it opens the login screen in a cleared task.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

/**
 * 找回密码：设置新密码（短信验证码已在 ResetpwdActivity 校验，服务器由此知道手机号）
 */
public class ResetnewpwdActivity extends BaseBarActivity {
    EditText inputPwd, repeatPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        viewHolderBar.txtTitle.setText("设置新密码");
        inputPwd = findViewById(R.id.input_new_pwd);
        repeatPwd = findViewById(R.id.repeat_new_pwd);
        inputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        repeatPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        UtilTextCheck.setCannotInputChinese(inputPwd);
        UtilTextCheck.setCannotInputChinese(repeatPwd);
        findViewById(R.id.submit_new_pwd).setOnClickListener(view -> {
            // && short-circuits, so when the first field fails its check, the repeat field is not
            // checked.
            if (UtilTextCheck.checkTextAccount(inputPwd, AppConfig.MIN_LENGTH_PWD, AppConfig.MAX_LENGTH_PWD, "密码")
                    && UtilTextCheck.checkTextAccount(repeatPwd, AppConfig.MIN_LENGTH_PWD, AppConfig.MAX_LENGTH_PWD, "密码")) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        // Both values are trimmed before comparing and sending, so "abc " and "abc" count as equal
        // and the server receives "abc".
        String pwd = inputPwd.getText().toString().trim();
        if (!pwd.equals(repeatPwd.getText().toString().trim())) {
            ShowToast.showToast("密码不一致，请检查");
            return;
        }
        OkHttpUtils.put().setPath("/api/login/changepass")
                .addParams("newPass1", pwd)
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true, false) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Only ErrCode.SUCCESS leaves the screen; any other code keeps the user
                        // here with the fields still filled.
                        if (errCode == ErrCode.SUCCESS) {
                            Intent intent = new Intent(ResetnewpwdActivity.this, LoginActivity.class);
                            // Clearing the task removes the recovery screens, so Back on the login
                            // screen does not return to them.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void checkUserLogin() {
        //不检查登录状态
    }
}
