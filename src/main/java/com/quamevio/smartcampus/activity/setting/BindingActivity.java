/*
 * Shows whether the current user has a phone number or an email address bound, choosing which one
 * from the "tag" intent extra. onCreate checks the tag, registers for EventBus, finds the views
 * and starts a session check. Only a successful check runs checkStatus, which reads the cached
 * user and sets the button either to unbind (a confirmation dialog, then a DELETE request) or to
 * open BindingPhoneActivity or BindingEmailActivity. EventMyInfo events run checkStatus again, so
 * binding or unbinding refreshes the screen. Registering in onCreate is paired with unregistering
 * in onDestroy.
 */
package com.quamevio.smartcampus.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventMyInfo;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindingActivity extends BaseBarActivity {
    /**
     * Label text from the "tag" extra. It fills the titles and decides between phone mode and
     * email mode.
     */
    String contentTag;
    /**
     * True only when the tag contains the word for phone. It stays false for an email tag and also
     * for a tag that names neither, so that case is handled as email.
     */
    boolean isPhone;
    ImageView bindingImage;
    TextView bindingTitle, bindingDetail;
    Button bindingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        contentTag = getIntent().getStringExtra("tag");
        // A missing or empty tag closes the screen and returns before the EventBus registration
        // and the view setup.
        if (TextUtils.isEmpty(contentTag)) {
            finish();
            ShowToast.showToast("界面加载失败，请重试");
            return;
        }
        EventBus.getDefault().register(this);
        initView();
        // Locale.CHINA is only the formatting locale; for example, tag "手机" makes the title "绑定手机"
        // (bind phone).
        viewHolderBar.txtTitle.setText(String.format(Locale.CHINA, "绑定%s", contentTag));
        bindingTitle.setText(String.format(Locale.CHINA, getString(R.string.notBinding), contentTag));
        bindingDetail.setText(String.format(Locale.CHINA, getString(R.string.notBindingTips), contentTag));
        bindingBtn.setText(String.format(Locale.CHINA, "绑定%s", contentTag));
        if (contentTag.contains("手机")) {
            bindingImage.setImageResource(R.drawable.shezhi_icon_bangdingshouji_defalut);
            isPhone = true;
        } else if (contentTag.contains("邮箱")) {
            bindingImage.setImageResource(R.drawable.shezhi_icon_youxiang_defalut);
            isPhone = false;
        }
    }

    /**
     * Each branch resets the title, the button text, the background and the listener. That is why
     * the method can run again after every EventMyInfo. The phone is checked only in phone mode
     * and the email only in email mode, so a bound email never shows on the phone screen.
     */
    private void checkStatus() {
        String phone = AppManager.getBeanUser().getTelphone();
        String email = AppManager.getBeanUser().getEmail();
        if (!TextUtils.isEmpty(phone) && isPhone) {
            bindingTitle.setText(phone);
            bindingBtn.setBackgroundResource(R.drawable.red_shape);
            bindingBtn.setText("解除绑定");
            bindingBtn.setOnClickListener(v -> unbinding());
        } else if (!TextUtils.isEmpty(email) && !isPhone) {
            bindingTitle.setText(email);
            bindingBtn.setBackgroundResource(R.drawable.red_shape);
            bindingBtn.setText("解除绑定");
            bindingBtn.setOnClickListener(v -> unbinding());
        } else {
            // Unbound state: the button opens the matching binding screen, and the texts go back
            // to the "not bound" strings set in onCreate.
            if (isPhone)
                bindingBtn.setOnClickListener(v -> startActivity(new Intent(this, BindingPhoneActivity.class)));
            else
                bindingBtn.setOnClickListener(v -> startActivity(new Intent(this, BindingEmailActivity.class)));
            bindingTitle.setText(String.format(Locale.CHINA, getString(R.string.notBinding), contentTag));
            bindingBtn.setText(String.format(Locale.CHINA, "绑定%s", contentTag));
            bindingBtn.setBackgroundResource(R.drawable.bg_btn_next);
        }
    }

    /**
     * Asks for confirmation first. The DELETE sends ismailphone 1 for a phone and 0 for an email,
     * the same 0 that BindingEmailActivity sends for email.
     */
    private void unbinding() {
        TipDialogUtil dialogUtil = new TipDialogUtil(this);
        dialogUtil.DialogBuilder("确定解除绑定吗？", "",
                v -> {
                    OkHttpUtils.delete()
                            .setPath("/api/login/delete_emailphone")
                            .addParams("ismailphone", isPhone ? 1 : 0)
                            .build()
                            .execute(new AppGenericsCallback<Bean>(false, false) {
                                @Override
                                public void onAfter(int id, ErrCode code, String message) {
                                    super.onAfter(id, code, message);
                                    // On success, EventMyInfo reaches updateInfo here and any
                                    // other subscriber, and the dialog is dismissed.
                                    if (code == ErrCode.SUCCESS) {
                                        EventBus.getDefault().post(new EventMyInfo());
                                        dialogUtil.dismiss();
                                    } else if (code == ErrCode.NET_ERR) {
                                        ShowToast.showToast("无网络访问，请检查网络状态");
                                    } else {
                                        // A server message containing "无登录信息" (no login
                                        // information) sends the user to login.
                                        // NEW_TASK|CLEAR_TASK clears the back stack first.
                                        if (message.contains("无登录信息")) {
                                            ShowToast.showToast("登录信息已过期，请重新登录");
                                            Intent intent = new Intent(BindingActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else
                                            ShowToast.showToast("请求失败，请稍后再试");
                                    }
                                }

                                @Override
                                public void onResponse(Bean bean, int id) {
                                    super.onResponse(bean, id);
                                    // The local copy is set to an empty string, which
                                    // checkStatus's isEmpty test reads as unbound. It is saved as
                                    // JSON under "userinfo" before leaving the screen.
                                    if (bean.isRequstSuccess()) {
                                        UserBean beanUser = AppManager.getBeanUser();
                                        if (isPhone) {
                                            beanUser.setTelphone("");
                                        } else {
                                            beanUser.setEmail("");
                                        }
                                        SPUtils.put("userinfo", JSON.toJSONString(beanUser));
                                        ShowToast.showToast("解绑成功！");
                                        back();
                                    }
                                }
                            });
                });
        dialogUtil.show();
    }

    private void initView() {
        bindingImage = findViewById(R.id.binding_img);
        bindingTitle = findViewById(R.id.binding_title);
        bindingDetail = findViewById(R.id.binding_detail);
        bindingBtn = findViewById(R.id.binding_button);
        // The status is not shown until the server confirms the session, so the button has no
        // listener from this class until checkSession succeeds.
        checkSession();
    }

    /**
     * GETs /api/login/login to validate the session. Only ErrCode.SUCCESS goes on to checkStatus.
     * An expired login sends the user to LoginActivity, and other failures change nothing.
     */
    public void checkSession() {
        OkHttpUtils.get()
                .setPath("/api/login/login")
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode code, String message) {
                        super.onAfter(id, code, message);
                        if (code == ErrCode.SUCCESS) {
                            checkStatus();
                        } else {
                            if (message.contains("无登录信息")) {
                                ShowToast.showToast("登录信息已过期，请重新登录");
                                Intent intent = new Intent(BindingActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void updateInfo(EventMyInfo eventMyInfo) {
        checkStatus();
    }
}
