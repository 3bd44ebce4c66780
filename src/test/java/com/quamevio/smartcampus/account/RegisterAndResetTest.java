/*
 * Walks registration and the password reset from the login screen. phoneStep is the first step for
 * both flows. It types the server's address and a phone number, checks that a short number is
 * refused without any SMS request, asks for a code with the full number, and has the server check
 * the code. Registration then goes through role choice, class by invitation code, child by student
 * number and password, and a details form, and ends in an application post and a fresh login task.
 * The reset sets a new password on a screen started without extras and then returns to login.
 */
package com.quamevio.smartcampus.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.my.ResetnewpwdActivity;
import com.quamevio.smartcampus.activity.register.RegconfirmActivity;
import com.quamevio.smartcampus.activity.register.RegisterAddChildActivity;
import com.quamevio.smartcampus.activity.register.RegisterAddClassActivity;
import com.quamevio.smartcampus.activity.register.RegisterRoleSelectActivity;
import com.quamevio.smartcampus.activity.register.ResetpwdActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.widget.LimitEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering (four steps) and the forgotten password, from the login screen, against the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest extends AccountTestBase {
    /**
     * Eleven digits; phoneStep first types a ten-digit form of it to hit the phone-format check.
     */
    static final String PHONE = "13800000000";

    /** Login screen → step 1 in the given mode, with the server's address typed and an SMS code asked for and checked. */
    private Activity phoneStep(int entry, String sms) throws Exception {
        // entry is the login-screen view to tap. sms is the path of the PUT that sends the code,
        // which differs between registering and resetting.
        LoginActivity login = start(LoginActivity.class, new Intent(MyApplication.getInstance(), LoginActivity.class));
        click(login.findViewById(entry));
        ResetpwdActivity step = follow(login);
        // The test server's own address goes in the address field, so the flow's requests reach
        // the scripted answers.
        type(step, R.id.resetpwd_ipaddress, server.url());
        type(step, R.id.resetpwd_phonenum, "1380000000");
        click(step.findViewById(R.id.resetpwd_getsms));
        assertEquals(step.getString(R.string.toast_err_phone), toast());
        // The ten-digit number is refused with the phone-error toast, and no SMS request is sent.
        assertTrue(server.requests("PUT", sms).isEmpty());
        type(step, R.id.resetpwd_phonenum, PHONE);
        // get_next_time is answered before the code is asked for.
        server.answer("GET", "/appapi/login/get_next_time", ok("{\"phone\":\"" + PHONE + "\",\"next_time\":1}"));
        click(step.findViewById(R.id.resetpwd_getsms));
        // In both flows the SMS request is a PUT form with the phone and type=1.
        assertEquals("{phone=" + PHONE + ", type=1}", last("PUT", sms).form.toString());
        // The check answer is given raw: a success status with an empty data array.
        server.answer("GET", "/appapi/login/check_code", "{\"status\":\"success\",\"code\":200,\"msg\":\"验证成功\",\"data\":[]}");
        type(step, R.id.resetpwd_verifycode, "123456");
        click(step.findViewById(R.id.resetpwd_next));
        // The code is checked through a GET query with type=1.
        assertEquals("{code=123456, type=1}", last("GET", "/appapi/login/check_code").query.toString());
        return step;
    }

    @Test
    public void registerTakesPhoneRolesClassChildAndDetailsToTheApplication() throws Exception {
        Activity step1 = phoneStep(R.id.login_register, "/appapi/login/send_phone_by_register");
        // The role screen receives the phone from step one.
        RegisterRoleSelectActivity roles = follow(step1);
        assertEquals(PHONE, roles.getIntent().getStringExtra("phone"));
        RecyclerView roleList = roles.findViewById(R.id.recycler_view);
        Thread.sleep(1100); // the next button drops taps less than a second after another (SingleClickListener)
        // The first tap, with no role chosen, is refused with the select-role toast.
        click(roles.findViewById(R.id.btn_next));
        assertEquals(roles.getString(R.string.toast_select_role), toast());
        click(roleList.getChildAt(0)); // teacher
        click(roleList.getChildAt(2)); // parent
        Thread.sleep(1100);
        click(roles.findViewById(R.id.btn_next));

        RegisterAddClassActivity classes = follow(roles);
        // Next with no class chosen is refused.
        click(classes.findViewById(R.id.reg_next));
        assertEquals("还未选择任何一个班级", toast());
        server.answer("GET", "/appapi/login/get_class_by_classpassword", ok("[{\"id\":31,\"name\":\"一班\",\"grade_name\":\"一年级\",\"study_section_name\":\"小学\"}]"));
        type(classes, R.id.editInvited, "ABCD");
        // Tapping the field's icClose view looks the class up, sending the typed code as password.
        click(((LimitEditText) classes.findViewById(R.id.editInvited)).icClose);
        assertEquals("{password=ABCD}", last("GET", "/appapi/login/get_class_by_classpassword").query.toString());
        click(classes.findViewById(R.id.reg_next));

        RegisterAddChildActivity children = follow(classes);
        // The class name passed on joins section, grade and class with spaces.
        assertArrayEquals(new String[]{"小学 一年级 一班"}, children.getIntent().getStringArrayExtra("classname"));
        server.answer("GET", "/appapi/login/get_user_by_numpassword", ok("{\"id\":51,\"name\":\"小明\",\"class\":[{\"study_section_name\":\"小学\",\"rename\":\"一年级一班\"}]}"));
        // The add button opens a dialog for a student's number and password; confirming looks the
        // child up with both as query parameters.
        click(children.findViewById(R.id.layoutAdd));
        Dialog add = dialog();
        ((TextView) add.findViewById(R.id.in_user)).setText("stu01");
        ((TextView) add.findViewById(R.id.in_userpsw)).setText("pw1234");
        click(add.findViewById(R.id.txt_sure));
        assertEquals("{number=stu01, password=pw1234}", last("GET", "/appapi/login/get_user_by_numpassword").query.toString());
        click(children.findViewById(R.id.uiNext));

        RegconfirmActivity details = follow(children);
        type(details, R.id.editViewNumber, "teacher_01");
        type(details, R.id.editViewName, "张三");
        click(details.findViewById(R.id.layout_reg_sex));
        // Row 0 of the sex dialog comes out as sex=1 in the post.
        click(row((RecyclerView) dialog().findViewById(R.id.rv_view), 0));
        server.answer("GET", "/api/cate/subject", ok("[{\"id\":3,\"name\":\"语文\"}]"));
        // The subject dialog lists the scripted subjects; row 0 then sure picks subject 3.
        click(details.findViewById(R.id.layout_reg_subject));
        Dialog subjects = dialog();
        click(row((RecyclerView) subjects.findViewById(R.id.recycler_view), 0));
        click(subjects.findViewById(R.id.bt_sure));
        type(details, R.id.editViewPsw, "abc123");
        type(details, R.id.editViewPswSure, "abc124");
        ((CheckBox) details.findViewById(R.id.is_checkbox)).setChecked(true);
        // Differing passwords are refused with the errorresetpwd toast, and no application is
        // posted.
        click(details.findViewById(R.id.reg_confirm_submit));
        assertEquals(details.getString(R.string.errorresetpwd), toast());
        assertTrue(server.requests("POST", "/api/user/user_apply").isEmpty());

        type(details, R.id.editViewPswSure, "abc123");
        click(details.findViewById(R.id.reg_confirm_submit));
        // The roles at rows 0 and 2 are sent as role_id 5,6, along with the child 51, class 31,
        // subject 3 and the phone from step one.
        assertEquals("{number=teacher_01, name=张三, Tpassword=abc123, repassword=abc123, telphone=" + PHONE + ", role_id=5,6, sex=1, "
                + "children_ids=51, class_ids=31, subject_ids=3}", last("POST", "/api/user/user_apply").form.toString());
        Intent next = nextStarted(details);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is started in a new, cleared task, and every earlier registration step is
        // finishing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(roles.isFinishing() && classes.isFinishing() && children.isFinishing() && step1.isFinishing());
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenSetsTheNewPasswordAndReturnsToLogin() throws Exception {
        // Same first step as registering, entered from the reset link with its own SMS path.
        Activity step1 = phoneStep(R.id.login_resetpwd, "/appapi/login/send_phone_mail");
        Intent next = nextStarted(step1);
        assertEquals(ResetnewpwdActivity.class.getName(), next.getComponent().getClassName());
        // The new-password screen gets no extras, so the test starts it itself from that intent.
        assertNull(next.getExtras());
        ResetnewpwdActivity reset = start(ResetnewpwdActivity.class, next);
        assertFalse(reset.isFinishing());

        // Each case is a new password, its repeat and the expected refusal: five characters is too
        // short, and a differing repeat is refused.
        String[][] refused = {{"abc12", "abc12", "密码长度应为6-16位"}, {"abc123", "abc124", "密码不一致，请检查"}};
        for (String[] c : refused) {
            type(reset, R.id.input_new_pwd, c[0]);
            type(reset, R.id.repeat_new_pwd, c[1]);
            click(reset.findViewById(R.id.submit_new_pwd));
            assertEquals(c[2], toast());
        }
        assertTrue(server.requests("PUT", "/api/login/changepass").isEmpty());

        server.answer("PUT", "/api/login/changepass", "{\"status\":\"success\",\"code\":200,\"msg\":\"密码已重置\",\"data\":[]}");
        // The new field still holds abc123 from the last refused case, so only the repeat is
        // retyped.
        type(reset, R.id.repeat_new_pwd, "abc123");
        click(reset.findViewById(R.id.submit_new_pwd));
        // Only the new password is sent, as newPass1.
        assertEquals("{newPass1=abc123}", last("PUT", "/api/login/changepass").form.toString());
        assertEquals("密码已重置", toast());
        next = nextStarted(reset);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The reset screen closes as login is started.
        assertTrue(reset.isFinishing());
    }
}
