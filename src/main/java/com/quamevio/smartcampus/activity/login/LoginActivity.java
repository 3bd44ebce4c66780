/*
 * Runs the sign-in screen: it reads a server address, user name and password, normalises the
 * address, posts the credentials, then fetches the user profile and opens the main screen. A
 * successful login stores the token and adds the address and credentials to the local login
 * history. The two dropdowns read that history back to refill the fields. Login starts only while
 * the agreement checkbox is ticked, and the loading spinner and login button swap visibility: each
 * failure path hides the spinner and shows the button again.
 */
package com.quamevio.smartcampus.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.register.ResetpwdActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.bean.data.LoginUser;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DBUserLoginManager;
import com.quamevio.smartcampus.pop.login.PopValuesSelect;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.widget.ChrysanthemumView;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Values of the "TAG" extra that tell the shared ResetpwdActivity which of the two links
     * opened it.
     */
    private static final String TAG_RESETPWD = "RESET_PWD";
    private static final String TAG_REGISTER = "REGISTER";

    EditText ipaddress;
    RelativeLayout layoutIp;
    ImageView icClearIp;
    ImageView icValuesIp;

    RelativeLayout layoutUsername;
    EditText username;
    ImageView icClearUsername;
    ImageView icValuesUsername;

    EditText password;
    ImageView checkpwd;

    TextView resetpwd;
    TextView register;

    Button loginbtn;

    ChrysanthemumView chrysanthemumView;
    CheckBox mCheckBox;

    private TextView txtProtocol;
    /**
     * Source of both dropdown lists; a record is added to it only after a login response carries a
     * token.
     */
    private DBUserLoginManager dbUserLoginManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        StatusBarUtil.immersive(this);
        // Created before initview registers the click listeners, because the dropdown cases in
        // onClick read it.
        dbUserLoginManager = new DBUserLoginManager(this);
        initview();
    }

    public void initview() {
        ipaddress = findViewById(R.id.login_ipaddress);
        username=findViewById(R.id.login_username);
        layoutIp = findViewById(R.id.layout_ipaddress);
        layoutUsername = findViewById(R.id.layout_login_username);
        password=findViewById(R.id.login_pwd);
        icClearIp = findViewById(R.id.ic_clear_ip);
        icValuesIp = findViewById(R.id.ic_values_ip);
        icClearUsername = findViewById(R.id.ic_clear_username);
        icValuesUsername = findViewById(R.id.ic_values_username);
        mCheckBox = findViewById(R.id.is_checkbox);

        resetpwd=findViewById(R.id.login_resetpwd);
        register=findViewById(R.id.login_register);
        chrysanthemumView = findViewById(R.id.chrysanthemumView);
        loginbtn= findViewById(R.id.login_btn);
        checkpwd=findViewById(R.id.login_checkpwd);
        txtProtocol = findViewById(R.id.txtProtocol);

        icClearIp.setOnClickListener(this);
        icValuesIp.setOnClickListener(this);
        icClearUsername.setOnClickListener(this);
        icValuesUsername.setOnClickListener(this);
        resetpwd.setOnClickListener(this);
        register.setOnClickListener(this);
        loginbtn.setOnClickListener(this);
        checkpwd.setOnClickListener(this);

        // Prefills the address field with the value MyApplication currently holds, so a returning
        // user need not retype it.
        ipaddress.setText(MyApplication.getHttp());

        // Both fields refuse Chinese characters, so account and password stay in the character set
        // the length checks expect.
        UtilTextCheck.setCannotInputChinese(username);
        UtilTextCheck.setCannotInputChinese(password);

        initProtocol();
    }

    /**
     * Builds the text "app 《agreement》\n 《policy》" and colours both titles. For example, with a
     * 10-character app text and a 7-character th, the first colour and click span cover offsets 10
     * to 17, and the second colour span runs from 17 to the end.
     */
    private void initProtocol() {
        final Resources res = getResources();
        final String app = res.getString(R.string.app_protocol);
        final String th = " 《" + res.getString(R.string.user_agreement) + "》";
        final String yszc = " 《" + res.getString(R.string.privacy_policy) + "》";

        int len = app.length();
        String str = app + th + "\n" + yszc;
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(str);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), len, len + th.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), len + th.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Type 0 goes with the user-agreement title; TextClick passes the type on to
        // ProtocolActivity.
        style.setSpan(new TextClick(this, 0), len, len + th.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The type-1 span covers the final th.length() characters of the text, which is where the
        // privacy-policy title sits.
        style.setSpan(new TextClick(this, 1), str.length() - th.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txtProtocol.setText(style);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops the tapped range from showing a coloured background.
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        txtProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_clear_ip: ipaddress.setText("");break;
            case R.id.ic_clear_username: username.setText("");break;
            case R.id.ic_values_ip: {
                List<String> ips = dbUserLoginManager.getIPs();
                // With no saved addresses, the user gets a toast and no popup opens.
                if(ips.size() < 1) {
                    ShowToast.showToast(R.string.toast_empty_login_ip);
                    return;
                }
                // The arrow icon points up while the popup is open and is set back in onDismiss.
                icValuesIp.setImageResource(R.drawable.login_but_shang_defalut);
                // The popup is as wide as the address row so that it lines up under it.
                PopValuesSelect<String> popValues = new PopValuesSelect<String>(this, layoutIp.getWidth(), ips);
                popValues.setOnItemClickListener(new PopValuesSelect.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(int pos, String itemData) {
                        ipaddress.setText(itemData + "");
                        // Saved credentials belong to an address, so choosing a different address
                        // clears both credential fields.
                        username.setText("");
                        password.setText("");
                    }

                    @Override
                    public void onItemDelete(int pos, String itemData) {
                        // Deleting an entry in the popup removes that address from the stored
                        // history as well.
                        dbUserLoginManager.deleteIP(itemData);
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        icValuesIp.setImageResource(R.drawable.login_but_xia_defalut);
                    }
                }).show(layoutIp);

                } break;
            case R.id.ic_values_username: {
                // Only the records saved under the address currently typed are offered; an address
                // with none shows the empty-list toast.
                String ip = ipaddress.getText().toString();
                List<LoginUser> users= dbUserLoginManager.getUsers(ip);
                if(users.size() < 1) {
                    ShowToast.showToast(R.string.toast_empty_login_user);
                    return;
                }
                icValuesUsername.setImageResource(R.drawable.login_but_shang_defalut);
                PopValuesSelect<LoginUser> popValues = new PopValuesSelect<LoginUser>(this, layoutUsername.getWidth(), users);
                popValues.setOnItemClickListener(new PopValuesSelect.OnItemClickListener<LoginUser>() {
                    @Override
                    public void onItemClick(int pos, LoginUser itemData) {
                        ipaddress.setText(itemData.getIp() + "");
                        username.setText(itemData.getUser());
                        password.setText(itemData.getPsw());
                    }

                    @Override
                    public void onItemDelete(int pos, LoginUser itemData) {
                        // Users are deleted by record id, so other records with the same name
                        // under other addresses stay.
                        dbUserLoginManager.deleteId(itemData.getId() + "");
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        icValuesUsername.setImageResource(R.drawable.login_but_xia_defalut);
                    }
                }).show(layoutUsername);
                } break;
            case R.id.login_btn:
                // Login is blocked until the agreement checkbox is ticked; otherwise the user is
                // asked to agree to the privacy terms.
                if(mCheckBox.isChecked()){
                    checkLogin();
                }else{
                    ShowToast.showToast(LoginActivity.this,getString(R.string.please_agree_privacy));
                }
                break;
            case R.id.login_checkpwd: {
                // Changing the transformation method resets the selection, so the caret position
                // is saved and restored afterwards.
                int index=password.getSelectionStart();
                // An identity comparison is enough here because
                // PasswordTransformationMethod.getInstance() returns a shared instance.
                if(password.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    checkpwd.setImageResource(R.drawable.login_icon_chakan_defalut);
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    checkpwd.setImageResource(R.drawable.login_icon_buchakan_defalut);
                }
                password.setSelection(index);
            }break;
            case R.id.login_register: {
                Intent intent = new Intent(LoginActivity.this, ResetpwdActivity.class);
                intent.putExtra("TAG", TAG_REGISTER);
                startActivity(intent);
            } break;
            case R.id.login_resetpwd: {
                Intent intent = new Intent(LoginActivity.this, ResetpwdActivity.class);
                intent.putExtra("TAG", TAG_RESETPWD);
                startActivity(intent);
            } break;
        }
    }

    @Override
    public void checkUserLogin() {
    }

    /** 检查登陆 */
    public void checkLogin() {
        // 用户名检查4-30
        if (!UtilTextCheck.checkTextAccount(username, 4, 30, "用户名")) return;
        // 用户密码检查6-16
        if (!UtilTextCheck.checkTextAccount(password, AppConfig.MIN_LENGTH_PWD, AppConfig.MAX_LENGTH_PWD, "密码")) return;
        // The address is checked last, after the user-name (4 to 30 characters) and password
        // length checks have passed.
        if (TextUtils.isEmpty(ipaddress.getText())) {
            ShowToast.showToast("请输入IP地址");
            return;
        }
        //输入字符串中的冒号被识别为中文，改为英文冒号
        if (ipaddress.getText().toString().contains("：")) {
            ipaddress.setText(ipaddress.getText().toString().replace("：", ":"));
        }

        // The single & evaluates all three emptiness checks; the else branch shows a generic
        // input-error toast.
        if (!TextUtils.isEmpty(ipaddress.getText()) & !TextUtils.isEmpty(username.getText()) & !TextUtils.isEmpty(password.getText())) {
            String weburl = ipaddress.getText().toString();
            try {
                if (!"http".equals(weburl.substring(0, 4))) {
                    weburl = "http://" + weburl;
                }
                // The trailing slash is needed only for the checkUrl validation below and is
                // removed again before login.
                if (!"/".equals(weburl.substring(weburl.length() - 1))) {
                    weburl += '/';
                }
            } catch (Exception e) {
                e.printStackTrace();
                ShowToast.showToast("输入的网址无效，请重新输入");
                return;
            }

            // A URL that fails validation stops the login with the same invalid-address toast.
            boolean isPhone = UtilTextCheck.checkUrl(weburl);
            L.e("登录", "ip:weburl:" +isPhone+":" +weburl);

            if(!isPhone){
                ShowToast.showToast("输入的网址无效，请重新输入");
                return;
            }
            if(AppConfig.DEVELOPER_MODE && username.getText().toString().equals("10077889900") &&password.getText().toString().equals("999999")){
                startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                ShowToast.showToast(LoginActivity.this,"测试专用账号登录成功，部分功能会失效，请知悉");
                return;
            }

            if(weburl.endsWith("/")) {
                weburl = weburl.substring(0, weburl.length() - 1);
            }
            // The spinner takes the button's place until one of the callbacks restores it.
            chrysanthemumView.setVisibility(View.VISIBLE);
            loginbtn.setVisibility(View.GONE);
            login(weburl);
        }else{
            ShowToast.showToast("输入有误，请重新检查");
        }
    }

    /**登录*/
    private void login(final String ips) {
        // The field text is captured now, so the values saved to history are the ones that were
        // sent, even if the fields change during the request.
        final String userNameStr = username.getText().toString();
        final String passwordStr = password.getText().toString();
        OkHttpUtils.post().setHost(ips).setPath("/api/login/login")
                .addParams("usernum", userNameStr)
                .addParams("userpassword", passwordStr)
                .addParams("platform_flag", 2)
                .build().execute(new AppGenericsCallback<DataBean<JSONObject>>(false, true, false) {
            @Override
            public void onAfter(final int id, @Nullable final ErrCode errCode, @Nullable final String response) {
                super.onAfter(id, errCode, response);
                // Any result code other than SUCCESS restores the button and marks the app as
                // logged out.
                if(errCode != ErrCode.SUCCESS) {
                    chrysanthemumView.setVisibility(View.GONE);
                    loginbtn.setVisibility(View.VISIBLE);
                    AppManager.setIsLogin(false);
                }
            }
            @Override
            public DataBean<JSONObject> parseNetworkResponse(final Response response, int id) throws IOException {
                // On an HTTP success, records the host, port and scheme that the request actually
                // used, before the body is parsed.
                if(response.isSuccessful()) {
                    MyApplication.setHttpPort(response.request().url().host(), response.request().url().port(), response.request().isHttps());
                }
                return super.parseNetworkResponse(response, id);
            }
            @Override
            public void onResponse(final DataBean<JSONObject> response, final int id) {
                super.onResponse(response, id);
                // Only a data object containing "token" counts as a login. Without one, the UI is
                // restored and a login-failure toast is shown.
                if (response != null && response.getData() != null && response.getData().containsKey("token")) {
                    SPUtils.put("IP", ips);
                    // The credentials are saved to history only after the server has accepted
                    // them.
                    dbUserLoginManager.add(ips, userNameStr, passwordStr);
                    AppManager.setLoginToken(response.getData().getString("token"));
                    AppManager.setIsLogin(true);
                    // The profile request starts only after the token and login flag have been
                    // stored.
                    saveUserData();
                } else {
                    chrysanthemumView.setVisibility(View.GONE);
                    loginbtn.setVisibility(View.VISIBLE);
                    AppManager.setIsLogin(false);
                    ShowToast.showToast(R.string.toast_login_fail);
                }
            }
        });
    }

    /** 登录成功获取用户信息 */
    public void saveUserData() {
        // This request names no host, only the path.
        OkHttpUtils.get().setPath("/api/login/login").build().execute(new AppGenericsCallback<DataBean<JSONObject>>(false, true) {
            @Override
            public void onAfter(int id, @Nullable ErrCode errCode, @Nullable String response) {
                super.onAfter(id, errCode, response);
                // A failed profile request only restores the button; the login flag stays as the
                // previous step left it.
                if(errCode != ErrCode.SUCCESS) {
                    chrysanthemumView.setVisibility(View.GONE);
                    loginbtn.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onResponse(DataBean<JSONObject> response, int id) {
                super.onResponse(response, id);
                // The profile is accepted only when the data object contains "userinfo"; otherwise
                // the login flag is cleared and an error toast is shown.
                if(response != null && response.getData() != null && response.getData().containsKey("userinfo")) {
                    JSONObject userInfo = response.getData().getJSONObject("userinfo");
                    SPUtils.put("id", userInfo.getIntValue("id"));
                    AppManager.setAppCode(userInfo.getString("app_code"));
                    AppManager.setCurrentUserRoleId(userInfo.getString("check_role"));
                    AppManager.setHasClass(userInfo.getIntValue("haveClass") == 1);

                    // Pairs role ids with role names by index, so "rolename" needs an entry for
                    // every index in "role". For example, ids [3,5] with names ["a","b"] give
                    // ",3,5" and ",a,b", along with the objects {id:3,name:"a"} and
                    // {id:5,name:"b"}.
                    JSONArray roles = userInfo.getJSONArray("role");
                    JSONArray roleTexts = userInfo.getJSONArray("rolename");
                    StringBuilder roleId = new StringBuilder();
                    StringBuilder roleName = new StringBuilder();
                    JSONArray roleTemp = new JSONArray();
                    for(int i=0; i<roles.size(); i++) {
                        JSONObject role = new JSONObject();
                        role.put("id", roles.getIntValue(i));
                        role.put("name", roleTexts.getString(i));
                        roleId.append(",").append(roles.getIntValue(i));
                        roleName.append(",").append(roleTexts.getString(i));
                        roleTemp.add(role);
                    }
                    // Drops the leading comma, so ",3,5" becomes "3,5". An empty role list gives
                    // "" for both values.
                    AppManager.setUserRole(roleId.toString().startsWith(",") ? roleId.substring(1, roleId.length()) : roleId.toString(),
                            roleName.toString().startsWith(",") ? roleName.substring(1, roleName.length()) : roleName.toString());
                    // The stored user info keeps the role objects built above in place of the
                    // plain id array.
                    userInfo.put("role", roleTemp);
                    L.d("登录信息", userInfo.toString());
                    AppManager.setUserInfo(userInfo.toString());
                    AppManager.setIsLogin(true);

                    // Clearing the task removes this login screen from the back stack, so Back
                    // from the main screen does not return here.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    AppManager.setIsLogin(false);
                    ShowToast.showToast(R.string.toast_err_login);
                    chrysanthemumView.setVisibility(View.GONE);
                    loginbtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
