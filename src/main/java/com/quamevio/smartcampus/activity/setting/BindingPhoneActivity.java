/*
 * Lets the user attach a phone number to the account. The get-code button requests an SMS code.
 * After a successful send, the server is asked for the remaining cooldown and a
 * SendVerifyCodeThread counts down on that button. The submit button sends the number and code for
 * checking. On a successful check, the stored user JSON gets the new number and an EventMyInfo is
 * posted before the screen closes. The shared listener field goes to the countdown thread so the
 * button can be re-armed when the wait ends.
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
import com.quamevio.smartcampus.bean.data.VerifyColdBean;
import com.quamevio.smartcampus.bean.event.EventMyInfo;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;

public class BindingPhoneActivity extends BaseBarActivity {
    EditText inputPhone,verifyCode;
    Button getCode,submit;
    /**
     * Holds the most recently started countdown; each successful send replaces it with a new
     * thread.
     */
    SendVerifyCodeThread sendVerifyCodeThread;
    /**
     * Kept as a field so the same handler can be reattached after a failed send or by the
     * countdown thread when it finishes.
     */
    View.OnClickListener listener = view -> {
        sendVerifyCode(inputPhone.getText().toString());
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        viewHolderBar.txtTitle.setText("绑定手机号码");
        initView();
    }

    private void initView() {
        inputPhone = findViewById(R.id.binding_input_phone);
        verifyCode = findViewById(R.id.binding_input_verify);
        getCode = findViewById(R.id.binding_get_code);
        submit = findViewById(R.id.submit);

        getCode.setOnClickListener(listener);
        submit.setOnClickListener(view -> {
            bindingPhone(inputPhone.getText().toString(),verifyCode.getText().toString());
        });
    }

    private void bindingPhone(String phone,String code){
        // The single bar evaluates both checks, and either empty field stops the request with a
        // toast.
        if (TextUtils.isEmpty(phone)|TextUtils.isEmpty(code)){
            ShowToast.showToast("输入的内容不完整，请检查后再试");
            return;
        }
        // The flags ismailphone=1 and do_what=0 are sent with the same fixed values on every bind
        // request, alongside the code and the number.
        OkHttpUtils.put().setPath("/api/login/check_phone_email")
                .addParams("code",code)
                .addParams("mailPhone",phone)
                .addParams("ismailphone",1)
                .addParams("do_what",0)
                .build()
                .execute(new AppGenericsCallback<Bean>(true,true){
                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        // The cached user is read, updated with the phone and written back as
                        // JSON, so the new number is kept locally without fetching the profile
                        // again.
                        UserBean userBean = AppManager.getBeanUser();
                        userBean.setTelphone(phone);
                        AppManager.setUserInfo(JSON.toJSONString(userBean));
                        // Posted before finish so listeners can refresh the displayed profile.
                        EventBus.getDefault().post(new EventMyInfo());
                        finish();
                    }
                });
    }

    private void sendVerifyCode(String tel){
        if (TextUtils.isEmpty(tel)){
            ShowToast.showToast("请输入手机号码");
            return;
        }
        // The button is disabled and greyed before the request, so repeated taps cannot send a
        // second SMS while one is in flight.
        getCode.setEnabled(false);
        getCode.setBackgroundResource(R.drawable.disenable_btnshape);

        OkHttpUtils.get().setPath("/api/login/send_phone_mail")
                .addParams("phone",tel)
                .addParams("ismailphone",1)
                .build()
                .execute(new AppGenericsCallback<Bean>(false,true){
                    @Override
                    public void onAfter(int id, ErrCode err_code, String error_msg) {
                        super.onAfter(id, err_code, error_msg);
                        // On any failure the button is restored and re-armed. On success, the
                        // cooldown query decides how long it stays locked.
                        if (err_code!= ErrCode.SUCCESS){
                            getCode.setBackgroundResource(R.drawable.normal_btnshape);
                            getCode.setEnabled(true);
                            getCode.setOnClickListener(listener);
                        }else{
                            checkNextTimeSMS(tel);
                        }
                    }
                });
    }

    private void checkNextTimeSMS(String tel){
        OkHttpUtils.get().setPath("/appapi/login/get_next_time")
                .addParams("type",1)
                .build()
                .execute(new AppGenericsCallback<VerifyColdBean>(false,true){
                    // Default countdown of 120 seconds, kept when the cooldown query fails or
                    // reports a different phone.
                    int cold = 120;
                    @Override
                    public void onAfter(int id, ErrCode err_code, String error_msg) {
                        super.onAfter(id, err_code, error_msg);
                        // If the cooldown query fails, the countdown still starts with the default
                        // so the button is eventually restored.
                        if (err_code != ErrCode.SUCCESS){
                            sendVerifyCodeThread = new SendVerifyCodeThread(getCode,listener);
                            sendVerifyCodeThread.setColdDownTime(cold);
                            sendVerifyCodeThread.start();
                        }
                    }

                    @Override
                    public void onResponse(VerifyColdBean response, int id) {
                        super.onResponse(response, id);
                        if(response.isRequstSuccess()){
                            // The server value is used only when it belongs to the number just
                            // entered. For example, next_time 45 for the same phone gives a
                            // 45-second countdown; any other phone leaves 120.
                            if(response.getData().getPhone().equals(tel)){
                                cold = response.getData().getNext_time();
                            }
                        }
                        // Starts the countdown even when the response reports failure, using
                        // whatever cold currently holds.
                        sendVerifyCodeThread = new SendVerifyCodeThread(getCode,listener);
                        sendVerifyCodeThread.setColdDownTime(cold);
                        sendVerifyCodeThread.start();
                    }
                });

    }
}
