/*
 * Builds the main settings list as a fixed seven-row layout: four menu rows, a logout button, a
 * divider, and a row showing the app name with its version. getItemViewType and onBindViewHolder
 * both choose a row by its distance from the end, so the two must stay in step with getItemCount.
 * Menu rows open other screens or the system notification settings. Logout asks for confirmation,
 * then clears the login state and the WebSocket before restarting at the login screen. The context
 * must be an Activity, because it is cast to one in the constructor.
 */
package com.quamevio.smartcampus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.setting.AboutMeActivity;
import com.quamevio.smartcampus.activity.setting.ReportActivity;
import com.quamevio.smartcampus.activity.setting.SettingActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.viewholder.SettingViewHolder;
import com.quamevio.smartcampus.websocket.WebSocketManager;

import java.util.Locale;

/**
 * 主界面设置界面的list适配器
 */
public class MainSettingAdapter extends RecyclerView.Adapter {

    private Context context;
    private Activity activity;
    //普通样式
    private static final int TEXT_STYLE = 0x01;
    //分界线样式
    private static final int TEXT_PROTOCOL = 0x02;
    //按钮样式
    private static final int BUTTON_STYLE = 0x03;

    /**
     * Indexed directly by position, so its length must equal getItemCount minus the three trailing
     * rows.
     */
    private static final String[] MAIN_SETTING_MENU = new String[]{
            "账号与安全", "新消息通知", "意见反馈", "关于我们",
    };

    public MainSettingAdapter(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    /**
     * With 7 rows, position 6 is the version row, 5 the divider, 4 logout, and 0 to 3 the menu
     * items. The version and logout rows share a view type and so a holder class.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {//最后会显示版本名字
            return BUTTON_STYLE;
        } else if (position == getItemCount() - 2) {//分界线
            return TEXT_PROTOCOL;
        } else if (position == getItemCount() - 3) {//这里是退出登陆
            return BUTTON_STYLE;
        } else {
            return TEXT_STYLE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BUTTON_STYLE) {
            // The button rows are built in code with no inflated layout params, which is one
            // reason the width is forced in onViewAttachedToWindow.
            LinearLayout linearLayout = new LinearLayout(context);
            return new SettingViewHolder.OnlyButtonViewHolder(linearLayout);
        } else if (viewType == TEXT_PROTOCOL) {
            return new SettingViewHolder.OnlyProtocolViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_txt, parent, false));
        } else {
            return new SettingViewHolder.MainSettingViewHolder(LayoutInflater.from(context).inflate(R.layout.myinfo_layout, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Stretches every row to full width, whatever params the holder's view was given.
        super.onViewAttachedToWindow(holder);
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        if (pos == getItemCount() - 1) {//最后会显示版本名字
            // Shows "app name + version"; if the package lookup fails, it falls back to the app
            // name alone.
            try {
                ((SettingViewHolder.OnlyButtonViewHolder) holder).button.setText(String.format(Locale.CHINA, "%s %s", context.getString(R.string.app_name),
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
            } catch (PackageManager.NameNotFoundException e) {
                ((SettingViewHolder.OnlyButtonViewHolder) holder).button.setText(context.getString(R.string.app_name));
                e.printStackTrace();
            }
        } else if (pos == getItemCount() - 2) {//分界线

        } else if (pos == getItemCount() - 3) {//这里是退出登陆
            ((SettingViewHolder.OnlyButtonViewHolder) holder).button.setText("退出登录");
            holder.itemView.setBackgroundColor(Color.WHITE);
            // The same listener is set on the row and on the button, so tapping either one opens
            // the logout dialog.
            holder.itemView.setOnClickListener(v -> {
                logOut();
            });
            ((SettingViewHolder.OnlyButtonViewHolder) holder).button.setOnClickListener(v -> {
                logOut();
            });
        } else {
            ((SettingViewHolder.MainSettingViewHolder) holder).imageView.setVisibility(View.GONE);
            ((SettingViewHolder.MainSettingViewHolder) holder).text.setText(MAIN_SETTING_MENU[pos]);
            // Every menu row except feedback gets a 20px grey gap below it; feedback gets a 1px
            // line with 15px side margins.
            if (pos != 2) {//其余项使用较粗的分隔条
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ((SettingViewHolder.MainSettingViewHolder) holder).line.getLayoutParams();
                p.height = 20;
                ((SettingViewHolder.MainSettingViewHolder) holder).line.setBackgroundColor(0xfff4f4f4);
                ((SettingViewHolder.MainSettingViewHolder) holder).line.setLayoutParams(p);
            } else {//意见反馈
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ((SettingViewHolder.MainSettingViewHolder) holder).line.getLayoutParams();
                p.height = 1;
                ((SettingViewHolder.MainSettingViewHolder) holder).line.setLayoutParams(p);
                p.setMargins(15, 0, 15, 0);
            }
            ((SettingViewHolder.MainSettingViewHolder) holder).itemView.setOnClickListener(view -> {
                //点击监听
                Intent intent = new Intent();
                // pos is captured when the row is bound, so the switch uses the position at that
                // time.
                switch (pos) {
                    case 0://账号与安全
                        intent.putExtra("isMainSetting", false);
                        intent.setClass(activity, SettingActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 1://消息通知
                        toNotifySetting();
                        break;
                    case 2://意见反馈
                        intent.setClass(activity, ReportActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 3://关于我们
                        intent.setClass(activity, AboutMeActivity.class);
                        activity.startActivity(intent);
                        break;
                }
            });
        }
    }

    /**
     * 点击退出登录事件
     */
    private void logOut() {
        // Nothing changes until the user confirms in the dialog.
        TipDialogUtil tipDialogUtil = new TipDialogUtil(activity);
        tipDialogUtil.DialogBuilder("是否确认退出登录？", "退出账号后需重新登录",
                v1 -> {
                    // Clears the login flag both in memory and in preferences, so a later start
                    // does not treat the user as logged in.
                    AppManager.setIsLogin(false);
                    SPUtils.put("isLogin", false);
                    WebSocketManager.getInstance().destroy();
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login
                    // screen cannot return to a logged-in screen.
                    context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                });
        tipDialogUtil.show();
    }

    /**
     * 跳转系统通知设置
     */
    private void toNotifySetting() {
        // Sends the package and uid under both the platform extra names and the older
        // "app_package"/"app_uid" keys.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", AppManager.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            intent.putExtra("app_package", AppManager.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", AppManager.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count: 4 menu rows plus logout, divider and version.
        return 7;
    }
}
