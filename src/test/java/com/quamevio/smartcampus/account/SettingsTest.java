/*
 * Checks the settings screen and the account screens reached from it, each test starting logged in
 * through loggedIn. open reuses a single intent field and only changes its target class. confirm
 * taps the positive button of the latest dialog, and button finds a bottom-dialog choice by its
 * label. bindThenUnbind is the whole bind-then-unbind flow, shared by the phone and email tests.
 * Server requests, toasts and started intents are the evidence throughout.
 */
package com.quamevio.smartcampus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.NotifySettingActivity;
import com.quamevio.smartcampus.activity.login.LogOutActivity;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.setting.AboutMeActivity;
import com.quamevio.smartcampus.activity.setting.AccountSecurityActivity;
import com.quamevio.smartcampus.activity.setting.BindingActivity;
import com.quamevio.smartcampus.activity.setting.ChangePasswordActivity;
import com.quamevio.smartcampus.activity.setting.ReportActivity;
import com.quamevio.smartcampus.activity.setting.SettingActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Settings, account security, password, phone and email binding, cancelling, feedback, about, log out, notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {
    /**
     * JUnit builds a fresh test instance for each test, so this intent never carries over from one
     * test to the next.
     */
    private final Intent app = new Intent();

    /**
     * Runs before every test, so every screen here opens with user 7 logged in.
     */
    @Before
    public void loggedIn() {
        login("6", "教师", "6", false);
    }

    private <A extends Activity> A open(Class<A> type) throws Exception {
        return start(type, app.setClass(MyApplication.getInstance(), type));
    }

    /**
     * Expects the latest dialog to be an AlertDialog; for any other dialog the cast throws.
     */
    private static void confirm() throws InterruptedException {
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Scans every row of the bottom dialog's list for a button whose text equals label, and fails
     * with the label when none matches.
     */
    private static View button(Dialog d, String label) throws InterruptedException {
        RecyclerView rows = d.findViewById(R.id.bottomdialog_rv);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView b = row(rows, i).findViewById(R.id.bottomdialog_btn_item);
            if (label.contentEquals(b.getText())) return b;
        }
        throw new AssertionError(label);
    }

    @Test
    public void settingsShowTheVersionAndOpenEachRowAndBothAgreements() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        assertEquals("1.0", text(setting, R.id.txtVersion));
        TextView protocol = setting.findViewById(R.id.txtProtocol);
        // Each clickable span is clicked in order, and its type extra is added as one digit, type
        // plus one, in base ten. Types 0 then 1 give 1 and then 12, and a missing extra would add
        // a 0.
        int types = 0;
        for (ClickableSpan span : ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)) {
            span.onClick(protocol);
            types = types * 10 + 1 + nextStarted(setting).getIntExtra("type", -1);
        }
        assertEquals(12, types); // the agreement (0), then the privacy policy (1)

        // Parallel arrays: each row id and the screen its tap must start.
        int[] rows = {R.id.uiAccountSecurity, R.id.uiFeedback, R.id.uiAboutUp};
        Class<?>[] screens = {AccountSecurityActivity.class, ReportActivity.class, AboutMeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(setting.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted(setting).getComponent().getClassName());
        }
        // The notification row opens the system's app notification settings for this package, not
        // a screen of the app.
        click(setting.findViewById(R.id.uiNewsNotify));
        Intent notify = nextStarted(setting);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notify.getAction());
        assertEquals(setting.getPackageName(), notify.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Five taps on the version row switch log mode on and toast that it takes effect after a
        // restart.
        for (int i = 0; i < 5; i++) setting.findViewById(R.id.layoutVersion).performClick();
        assertTrue(AppManager.isLogMode());
        assertEquals("连续点击了5次开启日志模式，重启将生效", toast());
    }

    @Test
    public void logOutTellsTheServerClearsTheLoginAndReturnsToLogin() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        click(setting.findViewById(R.id.uiQuit));
        confirm();
        // Logging out sends exactly one DELETE for the login.
        assertEquals(1, server.requests("DELETE", "/api/login/login").size());
        assertFalse(AppManager.isLogin());
        Intent next = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is started in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void accountSecurityListsTheBoundValuesAndOpensEachRow() throws Exception {
        // Only the phone is set in the stored user, so the email row reads 未绑定.
        AppManager.setUserInfo("{\"id\":7,\"telphone\":\"13800000000\"}");
        AccountSecurityActivity safe = open(AccountSecurityActivity.class);
        RecyclerView rows = safe.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("修改密码", "手机", "邮箱", "账号注销"), texts(rows, R.id.myinfo_key));
        assertEquals(Arrays.asList("13800000000", "未绑定"), texts(rows, R.id.myinfo_value).subList(1, 3));
        click(rows.getChildAt(1));
        // The phone and email rows pass the tags 手机号 and 邮箱, the same tags bindThenUnbind starts
        // the binding screen with.
        assertEquals("手机号", nextStarted(safe).getStringExtra("tag"));
        click(rows.getChildAt(2));
        assertEquals("邮箱", nextStarted(safe).getStringExtra("tag"));
        click(rows.getChildAt(3));
        assertEquals(LogOutActivity.class.getName(), nextStarted(safe).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksTheOldOneThenSendsBothAndLogsOut() throws Exception {
        AccountSecurityActivity safe = open(AccountSecurityActivity.class);
        click(((RecyclerView) safe.findViewById(R.id.recyclerview)).getChildAt(0));
        // Row 0 opens a dialog for the old password. A three-character entry is refused locally;
        // an eight-character one is checked by a GET.
        Dialog old = dialog();
        ((TextView) old.findViewById(R.id.input_name)).setText("abc");
        click(old.findViewById(R.id.txt_sure));
        assertEquals("旧密码长度应为6-16位", toast());
        ((TextView) old.findViewById(R.id.input_name)).setText("oldpass1");
        click(old.findViewById(R.id.txt_sure));
        assertEquals("{nowPass=oldpass1}", last("GET", "/api/login/check_password").query.toString());

        // A passed check opens the change screen.
        ChangePasswordActivity change = follow(safe);
        type(change, R.id.input_new_pwd, "newpass1");
        type(change, R.id.repeat_new_pwd, "newpass2");
        click(change.findViewById(R.id.submit_new_pwd));
        assertEquals("密码不一致，请检查", toast());
        type(change, R.id.repeat_new_pwd, "newpass1");
        click(change.findViewById(R.id.submit_new_pwd));
        // Both the old and the new password are sent; the user is then logged out and sent to
        // login.
        assertEquals("{nowPass=oldpass1, newPass1=newpass1}", last("PUT", "/api/login/changepass").form.toString());
        assertFalse(AppManager.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
    }

    /** Binds through the bind screen the binding screen opens, then unbinds; returns the binding screen. */
    private BindingActivity bindThenUnbind(String tag, int input, String value, int isMailPhone) throws Exception {
        // tag picks phone or email mode and input is that mode's field. isMailPhone is the flag
        // sent with each request: 1 for phone and 0 for email, as the two callers pass. The
        // button's label is 绑定 followed by the tag.
        BindingActivity binding = start(BindingActivity.class, new Intent(MyApplication.getInstance(), BindingActivity.class).putExtra("tag", tag));
        assertEquals("绑定" + tag, text(binding, R.id.binding_button));
        click(binding.findViewById(R.id.binding_button));
        Activity bind = follow(binding);
        type(bind, input, value);
        // Submitting without a code is refused as incomplete.
        click(bind.findViewById(R.id.submit));
        assertEquals("输入的内容不完整，请检查后再试", toast());
        // get_next_time is answered before the code is asked for.
        server.answer("GET", "/appapi/login/get_next_time", ok("{\"phone\":\"" + value + "\",\"next_time\":1}"));
        click(bind.findViewById(R.id.binding_get_code));
        // Here the code request is a GET query, unlike the PUT used when registering.
        assertEquals("{phone=" + value + ", ismailphone=" + isMailPhone + "}", last("GET", "/api/login/send_phone_mail").query.toString());
        type(bind, R.id.binding_input_verify, "4321");
        click(bind.findViewById(R.id.submit));
        // Binding checks the code with do_what=0.
        assertEquals("{code=4321, mailPhone=" + value + ", ismailphone=" + isMailPhone + ", do_what=0}",
                last("PUT", "/api/login/check_phone_email").form.toString());
        assertTrue(bind.isFinishing());
        // The bind screen closes; the binding screen then shows the bound value and switches its
        // button to unbinding.
        assertEquals(value, text(binding, R.id.binding_title));
        assertEquals("解除绑定", text(binding, R.id.binding_button));

        click(binding.findViewById(R.id.binding_button));
        confirm();
        // Unbinding, after confirming, sends only the flag and closes the binding screen.
        assertEquals("{ismailphone=" + isMailPhone + "}", last("DELETE", "/api/login/delete_emailphone").form.toString());
        assertEquals("解绑成功！", toast());
        assertTrue(binding.isFinishing());
        return binding;
    }

    @Test
    public void phoneIsBoundWithItsCodeAndUnbound() throws Exception {
        bindThenUnbind("手机号", R.id.binding_input_phone, "13800000000", 1);
        // After unbinding, the stored user's phone is an empty string.
        assertEquals("", AppManager.getBeanUser().getTelphone());
    }

    @Test
    public void emailIsCheckedBoundWithItsCodeAndUnbound() throws Exception {
        BindingActivity binding = start(BindingActivity.class, new Intent(MyApplication.getInstance(), BindingActivity.class).putExtra("tag", "邮箱"));
        click(binding.findViewById(R.id.binding_button));
        Activity bind = follow(binding);
        // This address is refused by the email check even with a code typed, so no check request
        // is sent; the .cn address later passes.
        type(bind, R.id.binding_input_email, "teacher@school");
        type(bind, R.id.binding_input_verify, "4321");
        click(bind.findViewById(R.id.submit));
        assertEquals(bind.getString(R.string.err_eamil), toast());
        assertTrue(server.requests("PUT", "/api/login/check_phone_email").isEmpty());

        bindThenUnbind("邮箱", R.id.binding_input_email, "teacher@school.cn", 0);
        assertEquals("", AppManager.getBeanUser().getEmail());
    }

    @Test
    public void cancellingTheAccountDialsSupportOnlyOnceTheNoticeIsTicked() throws Exception {
        LogOutActivity cancel = open(LogOutActivity.class);
        // Before the notice box is ticked, the help tap starts nothing.
        click(cancel.findViewById(R.id.tv_call_help));
        assertEquals(null, nextStarted(cancel));
        ((CheckBox) cancel.findViewById(R.id.is_look)).setChecked(true);
        click(cancel.findViewById(R.id.tv_call_help));
        Intent dial = nextStarted(cancel);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void feedbackNeedsContentAndAValidEmailThenSendsTheUploadedImage() throws Exception {
        allowMedia();
        ReportActivity report = open(ReportActivity.class);
        // Empty content is refused.
        click(report.findViewById(R.id.txt_menu));
        assertEquals("反馈内容不能为空", toast());
        type(report, R.id.report_input, "操场灯坏了");
        // The counter shows the typed length over the limit of 200: five characters gives 5/200.
        assertEquals("5/200", text(report, R.id.report_count));
        click(report.findViewById(R.id.report_img));
        click(button(dialog(), "相册"));
        pickAndCrop(report);
        // The delete button for the image appears once a picture has been picked.
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_deleteImg).getVisibility());

        server.answer("POST", "/index/helper/picture_up", ok("\"/upload/fb.jpg\""));
        // An invalid email is refused, and no feedback is posted.
        type(report, R.id.report_information, "not-an-email");
        click(report.findViewById(R.id.txt_menu));
        assertEquals("电子邮箱格式不正确！请检查后再试", toast());
        assertTrue(server.requests("POST", "/api/user/user_feedback").isEmpty());

        type(report, R.id.report_information, "a@school.cn");
        click(report.findViewById(R.id.txt_menu));
        // A valid submit uploads the picture, and the feedback then carries the path the upload
        // returned.
        assertEquals(128, last("POST", "/index/helper/picture_up").files.get("filename").length);
        Map<String, String> sent = new HashMap<>();
        sent.put("content", "操场灯坏了");
        sent.put("type_id", "7");
        sent.put("create_id", "7");
        sent.put("picture", "/upload/fb.jpg");
        sent.put("email", "a@school.cn");
        assertEquals(sent, last("POST", "/api/user/user_feedback").form);
        assertEquals("提交反馈成功！", toast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void aboutShowsTheSchoolsText() throws Exception {
        server.answer("GET", "/api/setting/school_culture", ok("{\"picture\":\"\",\"content\":\"<p>实验小学创办于1950年</p>\"}"));
        AboutMeActivity about = open(AboutMeActivity.class);
        assertEquals(about.getString(R.string.app_name), text(about, R.id.aboutme_appname));
        // The HTML content is shown as plain text without its tags; trim removes the whitespace
        // around it.
        assertEquals("实验小学创办于1950年", text(about, R.id.aboutme_detail).trim());
    }

    @Test
    public void doNotDisturbIsSentAndTurnedBackWhenTheServerRefuses() throws Exception {
        // Opened as if from the notices with type 1 and disturb off, so the switch starts
        // unchecked.
        Intent fromNotices = new Intent(MyApplication.getInstance(), NotifySettingActivity.class).putExtra("type", 1).putExtra("is_disturb", 0);
        // Two answers are scripted for the same path, and the test relies on them being used in
        // order: the first toggle succeeds and the second gets the error.
        server.answer("POST", "/appapi/message/message_disturb_user", ok("\"1\""));
        server.answer("POST", "/appapi/message/message_disturb_user", "{\"status\":\"error\",\"code\":400,\"msg\":\"设置失败\",\"data\":[]}");
        NotifySettingActivity notify = start(NotifySettingActivity.class, fromNotices);
        SwitchButton disturb = notify.findViewById(R.id.uiDisturbing);
        assertFalse(disturb.isChecked());
        click(disturb);
        // The toggle posts the user id and the type it was opened with.
        assertEquals("{user_id=7, type=1}", last("POST", "/appapi/message/message_disturb_user").form.toString());
        assertTrue(disturb.isChecked());
        click(disturb);
        // After the refused second toggle, the switch is set back to checked.
        assertTrue(disturb.isChecked());
    }
}
