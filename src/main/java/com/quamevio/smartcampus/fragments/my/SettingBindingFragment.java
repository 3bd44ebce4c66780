/*
 * Shows one settings screen that either changes the login password or binds and unbinds a phone
 * number or email, chosen by the fragment arguments "pwd", "oldpwd" and "isPhone". onCreateView
 * picks the path: the password path wires one submit handler, while the binding path calls
 * initView then initData, which read the cached user from AppManager to choose between a bind flow
 * and an unbind flow. Binding asks for a code through sendVerifyCode, then checkNextTimeSMS
 * fetches the wait time and starts a Getsms_colddown thread that counts down on the get-code
 * button. That thread and the text watchers share coldDownAlive and isEnd with the UI thread, and
 * a successful bind or unbind updates the cached user and re-runs initView and initData to redraw.
 */
package com.quamevio.smartcampus.fragments.my;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.data.VerifyColdBean;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.Locale;

public class SettingBindingFragment extends Fragment {
    /**
     * Set by initView to the phone or email label, then reused in the format strings and in the
     * input hint "输入" + func.
     */
    private String func;
    /**
     * True selects the phone flow and sends ismailphone=1 to the server, false the email flow with
     * ismailphone=0.
     */
    boolean isPhone = false;
    private TextView curBinding;
    private EditText inputNew, repeatNew;
    private Button submit, getSms;
    private View rootView;
    /**
     * Holds only the countdown thread started last; onDestroyView interrupts this one.
     */
    Getsms_colddown getsms_colddown;
    private TextView tips;
    private ImageView imageView;
    /**
     * The password path is taken only when changePwd is true and oldPwd is not empty; otherwise
     * the binding screen is built.
     */
    private boolean changePwd = false;
    private String oldPwd = "";
    /**
     * Set in onDestroyView and read by the countdown thread, so that thread stops posting updates
     * to views that are gone.
     */
    private boolean isEnd = false;
    /**
     * True from the moment a code is requested until the countdown thread ends, so the text
     * watchers do not re-enable the get-code button mid-countdown.
     */
    private boolean coldDownAlive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isEnd = false;
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.change_userinfo_layout, container, false);
        Bundle bundle = getArguments();
        // Without arguments no view is returned at all, and none of the fields below get set.
        if (bundle == null) return null;
        changePwd = bundle.getBoolean("pwd", false);
        oldPwd = bundle.getString("oldpwd", "");
        isPhone = bundle.getBoolean("isPhone");
        if (changePwd && !TextUtils.isEmpty(oldPwd)) {   //修改密码
            // Returns early, so the password screen gets no text watcher and initData never runs.
            initPwdView();
            return rootView;
        } else {    //绑定修改
            initView();
        }
        // The watcher is added before initData, so getSms, created by initView, already exists
        // when text changes.
        if (isPhone)
            inputNew.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button enables only at exactly 11 characters; at any other length it is
                    // disabled even during a countdown.
                    if (s.length() != 11) {
                        getSms.setEnabled(false);
                        getSms.setBackgroundResource(R.drawable.disenable_btnshape);
                    } else if (!coldDownAlive){
                        getSms.setEnabled(true);
                        getSms.setBackgroundResource(R.drawable.normal_btnshape);
                    }
                }
            });
        else if (!changePwd) //邮箱
            inputNew.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text that fails UtilTextCheck.isEmailAddress disables the button, for
                    // example "a@" while the address is still being typed.
                    if (!UtilTextCheck.isEmailAddress(s.toString())) {
                        getSms.setEnabled(false);
                        getSms.setBackgroundResource(R.drawable.disenable_btnshape);
                    } else if (!coldDownAlive){
                        getSms.setEnabled(true);
                        getSms.setBackgroundResource(R.drawable.normal_btnshape);
                    }
                }
            });
        initData();
        return rootView;
    }

    /**
     * Reuses the same layout as the binding screen, but only the two inputs and submit are looked
     * up, so getSms and the other views stay as the layout left them.
     */
    private void initPwdView() {
        inputNew = rootView.findViewById(R.id.changeinfo_new);
        repeatNew = rootView.findViewById(R.id.changeinfo_repeat);
        submit = rootView.findViewById(R.id.changeinfo_submit);
        inputNew.setVisibility(View.VISIBLE);
        inputNew.setHint("设置新密码");
        repeatNew.setVisibility(View.VISIBLE);
        repeatNew.setHint("确认新密码");
        inputNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        repeatNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        submit.setText("确定");
        submit.setBackgroundResource(R.drawable.bg_btn_next);
        submit.setOnClickListener(v -> {
            //判断密码长度
            boolean tooShort = repeatNew.length() < AppConfig.MIN_LENGTH_PWD;
            boolean tooLong = repeatNew.length() > AppConfig.MAX_LENGTH_PWD;
            if (tooShort | tooLong) {
                ShowToast.showToast("密码长度必须为6-16个字符");
                return;
            }
            // This check runs on the untrimmed confirmation, so "abc12345 " is rejected here even
            // though the trimmed comparison below would have matched "abc12345".
            if (repeatNew.getText().toString().contains(" ")) {
                ShowToast.showToast("密码内不能包含空格，请重新输入");
                return;
            }
            if (inputNew.getText().toString().trim().equals(repeatNew.getText().toString().trim())) {
                // Sends the old password from the arguments together with the trimmed new one; the
                // typed confirmation itself is not sent.
                OkHttpUtils.put().setPath("/api/login/changepass")
                        .addParams("nowPass", oldPwd)   //原密码
                        .addParams("newPass1", inputNew.getText().toString().trim()) //新密码
                        .build().execute(new AppGenericsCallback<Bean>(false, false) {
                    @Override
                    public void onAfter(int id, ErrCode code, String msg) {
                        super.onAfter(id, code, msg);
                        if (code == ErrCode.SUCCESS)
                            ShowToast.showToast("操作成功！");
                        else if (code == ErrCode.NET_ERR) {
                            ShowToast.showToast("无网络访问，请检查网络状态");
                        } else if (msg.contains("无登录信息")) {
                            ShowToast.showToast("登录信息已过期，请重新登录");
                        } else ShowToast.showToast("请求失败：登录失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        // On a parsed response the server's own message is shown, beside the toast
                        // that onAfter may show.
                        ShowToast.showToast(response.getMsg().toString());
                    }
                });
            } else
                ShowToast.showToast("密码不一致，请检查");
        });

    }

    /**
     * Resets the binding screen to its starting state: clears both inputs, disables get-code and
     * sets func, the icon and the "not bound" texts for phone or email.
     */
    final void initView() {
        imageView = rootView.findViewById(R.id.changeinfo_img);
        curBinding = rootView.findViewById(R.id.changeinfo_info);
        tips = rootView.findViewById(R.id.changeinfo_tips);
        inputNew = rootView.findViewById(R.id.changeinfo_new);
        repeatNew = rootView.findViewById(R.id.changeinfo_repeat);
        submit = rootView.findViewById(R.id.changeinfo_submit);
        getSms = rootView.findViewById(R.id.changeinfo_getsms);
        inputNew.setText("");
        repeatNew.setText("");
        getSms.setEnabled(false);
        getSms.setBackgroundResource(R.drawable.disenable_btnshape);
        if (isPhone){
            func = "手机号";
            imageView.setImageResource(R.drawable.shezhi_icon_bangdingshouji_defalut);
        } else {
            func = "邮箱";
            imageView.setImageResource(R.drawable.shezhi_icon_youxiang_defalut);
        }
        // Both strings are format templates that take func as their one argument.
        tips.setText(String.format(Locale.CHINA, getString(R.string.notBindingTips), func));
        curBinding.setText(String.format(Locale.CHINA, getString(R.string.notBinding), func));
    }

    /**
     * Four cases: phone or email, each either not bound yet, which offers a two-step bind, or
     * bound, which shows the value and an unbind button.
     */
    final void initData() {
        if (isPhone) {
            if (TextUtils.isEmpty(AppManager.getBeanUser().getTelphone())) {
                submit.setBackgroundResource(R.drawable.bg_btn_next);
                submit.setText("绑定手机号码");
                // The first tap only turns the screen into the entry form; it then replaces its
                // own listener so the second tap submits the value and code.
                submit.setOnClickListener(v -> {
                    submit.setText("完成");
                    tips.setVisibility(View.GONE);
                    repeatNew.setVisibility(View.VISIBLE);
                    repeatNew.setHint("输入验证码");
                    inputNew.setVisibility(View.VISIBLE);
                    inputNew.setHint("输入" + func);
                    getSms.setVisibility(View.VISIBLE);
                    // Reads the input at click time, so the code goes to whatever is typed when
                    // get-code is tapped.
                    getSms.setOnClickListener(v1 -> sendVerifyCode(inputNew.getText().toString()));
                    curBinding.setText(String.format(Locale.CHINA, getString(R.string.bindingCode), func));
                    submit.setOnClickListener(v1 -> bindingPhone(inputNew.getText().toString(), repeatNew.getText().toString()));
                });
            } else {
                // The bound state hides both inputs and shows the current number in curBinding.
                inputNew.setVisibility(View.GONE);
                repeatNew.setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
                curBinding.setText(AppManager.getBeanUser().getTelphone());
                submit.setBackgroundResource(R.drawable.red_shape);
                submit.setText("解除绑定");
                submit.setOnClickListener(v -> unbinding());
            }
        } else {
            if (TextUtils.isEmpty(AppManager.getBeanUser().getEmail())) {
                submit.setBackgroundResource(R.drawable.bg_btn_next);
                submit.setText("绑定邮箱");
                submit.setOnClickListener(v -> {
                    submit.setText("完成");
                    tips.setVisibility(View.GONE);
                    repeatNew.setVisibility(View.VISIBLE);
                    repeatNew.setHint("输入验证码");
                    inputNew.setVisibility(View.VISIBLE);
                    inputNew.setHint("输入" + func);
                    getSms.setVisibility(View.VISIBLE);
                    getSms.setOnClickListener(v1 -> sendVerifyCode(inputNew.getText().toString()));
                    curBinding.setText(String.format(Locale.CHINA, getString(R.string.bindingCode), func));
                    // Email binding goes through the same bindingPhone method; its first argument
                    // carries the email address here.
                    submit.setOnClickListener(v1 -> bindingPhone(inputNew.getText().toString(), repeatNew.getText().toString()));
                });
            } else {
                inputNew.setVisibility(View.GONE);
                repeatNew.setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
                curBinding.setText(AppManager.getBeanUser().getEmail());
                submit.setBackgroundResource(R.drawable.red_shape);
                submit.setText("解除绑定");
                submit.setOnClickListener(v -> unbinding());
            }
        }
    }

    // 解绑
    private void unbinding() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(R.layout.normal_dialog_layout);
        AlertDialog alertDialog = dialog.create();
        // The dialog's views are looked up in the show listener because they only exist once the
        // dialog's layout has been installed.
        alertDialog.setOnShowListener(dialog1 -> {
            TextView title = alertDialog.findViewById(R.id.dialog_title);
            TextView cancel = alertDialog.findViewById(R.id.txt_cancel);
            TextView sure = alertDialog.findViewById(R.id.txt_sure);
            title.setText("确定要解除绑定吗？");
            cancel.setOnClickListener(v -> alertDialog.dismiss());
            sure.setOnClickListener(v -> {
                alertDialog.dismiss();
                // One endpoint removes either value; ismailphone selects which one, 1 for phone
                // and 0 for email.
                OkHttpUtils.delete().setPath("/api/login/delete_emailphone")
                        .addParams("ismailphone", isPhone ? 1 : 0)
                        .build()
                        .execute(new AppGenericsCallback<Bean>(false, false) {
                            @Override
                            public void onAfter(int id, ErrCode code, String msg) {
                                super.onAfter(id, code, msg);
                                if (code == ErrCode.SUCCESS)
                                    ShowToast.showToast("解绑成功！");
                                else if (code == ErrCode.NET_ERR) {
                                    ShowToast.showToast("无网络访问，请检查网络状态");
                                } else if (msg.contains("无登录信息")) {
                                    ShowToast.showToast("登录信息已过期，请重新登录");
                                } else ShowToast.showToast("请求失败，请稍后再试");
                            }

                            @Override
                            public void onResponse(Bean response, int id) {
                                super.onResponse(response, id);
                                // Only a successful response clears the cached field, saves the
                                // user as JSON under "userinfo" and redraws, which switches the
                                // screen to the unbound state.
                                if (response.isRequstSuccess()) {
                                    UserBean beanUser = AppManager.getBeanUser();
                                    if (isPhone)
                                        beanUser.setTelphone("");
                                    else beanUser.setEmail("");
                                    SPUtils.put("userinfo", JSON.toJSONString(beanUser));
                                    initView();
                                    initData();
                                }
                            }
                        });
            });
        });
        alertDialog.show();
    }

    /**
     * 获取短信验证码
     */
    private void sendVerifyCode(String phone) {
        // The button is locked before the request goes out, so a second tap cannot send another
        // code while this one is pending.
        coldDownAlive = true;
        getSms.setEnabled(false);
        getSms.setBackgroundResource(R.drawable.disenable_btnshape);
        OkHttpUtils.get().setPath("/api/login/send_phone_mail")
                .addParams("phone", phone)
                .addParams("ismailphone", isPhone ? 1 : 0)
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode code, String msg) {
                        super.onAfter(id, code, msg);
                        if (code != ErrCode.SUCCESS) {
                            ShowToast.showToast("发送验证码失败，请稍后再试");
                            // On a failed send the wait time is still asked for, so the button
                            // still goes through a countdown before it can be used again.
                            checkNextTimeSMS(phone);
                        }
                    }

                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        if (response.isRequstSuccess())
                            ShowToast.showToast(response.getMsg().toString());
                        // The countdown starts whether or not the server accepted the request.
                        checkNextTimeSMS(phone);    //无论成功失败都去开启定时器
                    }
                });
    }

    /**
     * Gets the wait before the next code may be sent and starts a countdown thread with it; every
     * branch that runs here starts one.
     */
    private void checkNextTimeSMS(String phonenum) {
        OkHttpUtils.get().setPath("/appapi/login/get_next_time")
                .addParams("type", 1)
                .build()
                .execute(new AppGenericsCallback<VerifyColdBean>(false, true) {
                    // Fallback of 120 seconds, kept when the server fails, reports another number
                    // or the data cannot be read.
                    int cold = 120;

                    @Override
                    public void onAfter(int id, ErrCode code, String msg) {
                        super.onAfter(id, code, msg);
                        if (code != ErrCode.SUCCESS) {
                            getsms_colddown = new Getsms_colddown();
                            getsms_colddown.setColddown(cold);
                            getsms_colddown.start();
                        }
                    }

                    @Override
                    public void onResponse(VerifyColdBean response, int id) {
                        super.onResponse(response, id);
                        try {
                            if (response.isRequstSuccess()) {
                                // The server's time is used only when it belongs to the same
                                // number; for example a reply for another number keeps the
                                // 120-second default.
                                if (response.getData().getPhone().equals(phonenum)) {
                                    cold = response.getData().getNext_time();
                                }
                            }
                            getsms_colddown = new Getsms_colddown();
                            getsms_colddown.setColddown(cold);
                            getsms_colddown.start();
                        } catch (Exception e) {
                            getsms_colddown = new Getsms_colddown();
                            getsms_colddown.setColddown(cold);
                            getsms_colddown.start();
                        }
                    }
                });
    }

    private void bindingPhone(String phone, String verifyCode) {
        try {
            // A code that is not all digits, such as "12a4" or an empty field, throws here and
            // ends in the toast in the catch block.
            int code = Integer.parseInt(verifyCode);
            OkHttpUtils.put().setPath("/api/login/check_phone_email")
                    .addParams("code", code)
                    .addParams("mailPhone", phone)
                    .addParams("ismailphone", isPhone ? 1 : 0)
                    .addParams("do_what", 0)
                    .build().execute(new AppGenericsCallback<Bean>(false, false) {
                @Override
                public void onAfter(int id, ErrCode code, String msg) {
                    super.onAfter(id, code, msg);
                    if (code == ErrCode.SUCCESS) {
                        // Success is left to onResponse, which decides from the response body
                        // whether binding worked.
                        return;
                    }
                    if (code == ErrCode.NET_ERR) {
                        ShowToast.showToast("无网络访问，请检查网络状态");
                    } else if (msg.contains("无登录信息")) {
                        ShowToast.showToast("登录信息已过期，请重新登录");
                    } else ShowToast.showToast("请求失败：登录失败，请稍后再试");
                }

                @Override
                public void onResponse(Bean response, int id) {
                    super.onResponse(response, id);
                    if (response.isRequstSuccess()) {
                        ShowToast.showToast("绑定成功");
                        UserBean beanUser = AppManager.getBeanUser();
                        if (isPhone)
                            beanUser.setTelphone(phone);
                        else beanUser.setEmail(phone);
                        // The bound value is written to the cached user before initView and
                        // initData run, so initData sees it as bound and shows the unbind state.
                        AppManager.setUserInfo(JSON.toJSONString(beanUser));
                        initView();
                        initData();
                    }
                }
            });
        } catch (Exception e) {
            ShowToast.showToast("输入内容不正确，请检查！");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells a running or later started countdown to stop touching the views. They no longer
        // exist after this point.
        isEnd = true;
        // No countdown was ever started, so there is nothing to interrupt.
        if (getsms_colddown == null) return;
        // Interrupting wakes the thread from its sleep; its next loop pass sees isEnd and sets the
        // count to zero, so it exits without touching views.
        if (!getsms_colddown.isInterrupted()) {
            getsms_colddown.interrupt();
        }
    }

    /**
     * Counts down once per second on a worker thread and posts each value to the get-code button
     * through runOnUiThread, then restores the button when the count ends.
     */
    class Getsms_colddown extends Thread {

        /**
         * Seconds left; setColddown must be called before start() for a value other than 120 to be
         * used.
         */
        private int colddown = 120;

        private void setColddown(int colddown) {
            this.colddown = colddown;
        }


        @Override
        public void run() {
            super.run();
            while (colddown > 0) {
                // Set on every pass, so the flag stays true for as long as the thread runs.
                coldDownAlive = true;
                try {
                    if (!isEnd)
                        getActivity().runOnUiThread(() -> getSms.setText(colddown + " S"));
                    else colddown = 0;
                    Thread.sleep(1000);
                    colddown--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The button is restored only while the view still exists; it is enabled here whatever
            // the input holds, until the next text change runs the watcher again.
            if (!isEnd) {
                this.interrupt();
                getActivity().runOnUiThread(() -> {
                    getSms.setBackgroundResource(R.drawable.normal_btnshape);
                    getSms.setText("重新获取");
                    getSms.setEnabled(true);
                    // Reattaches the send handler, so a tap resends to the number or address typed
                    // at that moment.
                    getSms.setOnClickListener(v -> sendVerifyCode(inputNew.getText().toString()));
                });
            }
            // Cleared even when the view was destroyed, so a later watcher can enable the button
            // again.
            coldDownAlive = false;
        }
    }

}
