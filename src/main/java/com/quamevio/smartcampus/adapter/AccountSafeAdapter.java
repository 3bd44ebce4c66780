/*
 * Backs the account security settings list with four fixed rows: change password, phone, email and
 * account cancellation. onBindViewHolder picks each row's label from SETTING_STRING by adapter
 * position, shows the bound phone number or email of AppManager's current user, and attaches a
 * click action for each row. The phone and email rows open BindingActivity, and the cancellation
 * row opens LogOutActivity. The password row runs checkPassword, which verifies the old password
 * on the server before opening ChangePasswordActivity.
 */
package com.quamevio.smartcampus.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LogOutActivity;
import com.quamevio.smartcampus.activity.setting.ChangePasswordActivity;
import com.quamevio.smartcampus.activity.setting.BindingActivity;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.viewholder.SettingViewHolder;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

/**
 * 设置页面adapter
 */
public class AccountSafeAdapter extends RecyclerView.Adapter {

    /**
     * Row order here fixes the list order; getItemCount returns 4, matching this array's length,
     * so positions 0 to 3 index it directly.
     */
    private static final String[] SETTING_STRING = {"修改密码", "手机", "邮箱", "账号注销"};
    Context context;

    public AccountSafeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder.MainSettingViewHolder(LayoutInflater.from(context).inflate(R.layout.myinfo_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingViewHolder.MainSettingViewHolder mainSettingViewHolder = (SettingViewHolder.MainSettingViewHolder) holder;
        int pos = holder.getAdapterPosition();
        // Every row except the last has its divider height set to 2 px.
        if (pos != getItemCount() - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainSettingViewHolder.line.getLayoutParams();
            params.height = 2;
            mainSettingViewHolder.line.setLayoutParams(params);
            params.setMargins(15, 0, 15, 0);
        }
        String string = SETTING_STRING[pos];
        mainSettingViewHolder.text.setText(string);
        // The row icon is hidden for all four rows.
        mainSettingViewHolder.imageView.setVisibility(View.GONE);
        // Each branch tests whether its literal contains the row label; since no label is part of
        // another, each row reaches exactly one branch.
        if ("手机".contains(string)) {//手机号
            // A missing phone number shows 未绑定 (not bound) instead of an empty value.
            if (TextUtils.isEmpty(AppManager.getBeanUser().getTelphone())) {
                mainSettingViewHolder.value.setText("未绑定");
            } else {
                mainSettingViewHolder.value.setText(AppManager.getBeanUser().getTelphone());
            }
            mainSettingViewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, BindingActivity.class);
                // The tag extra tells BindingActivity which contact kind to edit: the phone row
                // sends 手机号 and the email row sends 邮箱.
                intent.putExtra("tag", "手机号");
                context.startActivity(intent);
            });
        } else if ("邮箱".contains(string)) {//邮箱
            if (TextUtils.isEmpty(AppManager.getBeanUser().getEmail())) {
                mainSettingViewHolder.value.setText("未绑定");
            } else {
                mainSettingViewHolder.value.setText(AppManager.getBeanUser().getEmail());
            }
            mainSettingViewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, BindingActivity.class);
                intent.putExtra("tag", "邮箱");
                context.startActivity(intent);
            });
        } else if ("修改密码".contains(string)) {//修改密码
            mainSettingViewHolder.itemView.setOnClickListener(v -> checkPassword());
        } else if ("账号注销".contains(string)) {//账号注销
            mainSettingViewHolder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, LogOutActivity.class)));
        }
    }

    /**
     * 验证旧密码
     */
    private void checkPassword() {
        // Builds a dialog from a custom layout and fills in its views only once it is shown. The
        // confirm handler checks the input locally first, then asks the server to verify the
        // entered text as the current password.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(R.layout.long_dialog_layout);
        final Dialog dialog1 = dialog.create();
        dialog1.setOnShowListener(dialogInterface -> {//监听dialog是否加载了布局文件，不然会出现空指针异常
            dialog1.getWindow().setBackgroundDrawableResource(R.drawable.whiteshape);
            LinearLayout linearLayout = dialog1.findViewById(R.id.layout);
            TextView popmassage = dialog1.findViewById(R.id.popname_text);
            TextView txt_sure = dialog1.findViewById(R.id.txt_sure);
            TextView txt_cancel = dialog1.findViewById(R.id.txt_cancel);
            EditText editText = dialog1.findViewById(R.id.input_name);
            popmassage.setText("为保障你的账号安全，修改密码前请填写原密码");
            popmassage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            editText.setHint("输入密码");
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码显示
            UtilTextCheck.setCannotInputChinese(editText);

            txt_cancel.setOnClickListener(v -> dialog1.dismiss());
            txt_sure.setOnClickListener(v -> {
                // The check receives AppConfig's minimum and maximum password lengths and the
                // label 旧密码 (old password); a request is sent only when it passes.
                if (UtilTextCheck.checkTextAccount(editText, AppConfig.MIN_LENGTH_PWD, AppConfig.MAX_LENGTH_PWD, "旧密码")) {
                    // Disabling and greying the confirm button blocks duplicate requests while one
                    // is in flight; onAfter enables it again.
                    txt_sure.setEnabled(false);
                    txt_sure.setTextColor(Color.GRAY);
                    OkHttpUtils.get().setPath("/api/login/check_password")
                            .addParams("nowPass", editText.getText().toString()).build()
                            .execute(new AppGenericsCallback<Bean>(false, false) {
                                @Override
                                public void onAfter(int id, ErrCode errCode, String info) {
                                    super.onAfter(id, errCode, info);
                                    // On success the entered password is forwarded as oldpwd with
                                    // isModifyPsw set, and the dialog closes. Any other result
                                    // shows the server's info text and leaves the dialog open.
                                    if (errCode == ErrCode.SUCCESS) {
                                        Intent intent = new Intent(context, ChangePasswordActivity.class);
                                        intent.putExtra("isModifyPsw", true);
                                        intent.putExtra("oldpwd", editText.getText().toString());
                                        context.startActivity(intent);
                                        dialog1.dismiss();
                                    } else {
                                        ShowToast.showToast(info);
                                    }
                                    // Runs after both outcomes, restoring the button and its blue
                                    // colour 0xff3b83e7 so the user can try again.
                                    txt_sure.setEnabled(true);
                                    txt_sure.setTextColor(0xff3b83e7);
                                }
                            });
                }
            });
        });
        dialog1.show();
    }

    @Override
    public int getItemCount() {
        // Fixed at 4 to match SETTING_STRING, so adding a row means changing both.
        return 4;
    }
}
