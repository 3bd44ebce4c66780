/*
 * Decides which screen opens when the user taps a live broadcast, chaining up to three server
 * requests before starting an activity. jump() stores the LiveBean in a field, and requestLimit,
 * requestLoginInfo and the three jump helpers read that field later from inside network callbacks.
 * Only a broadcast with status 2 goes further. Its creator goes straight to the publishing or
 * detail screen. Everyone else passes the limit check, then possibly the per-user limit request,
 * then the password check against the live_pass list in the login info. A failed request shows a
 * toast from onAfter instead of opening anything.
 */
package com.quamevio.smartcampus.utils.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.CreateLiveActivity;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.live.LivePswActivity;
import com.quamevio.smartcampus.bean.data.LiveBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveJump {
    /**
     * Used for SharedPreferences and every startActivity call; if it is null, jump() returns
     * before doing anything.
     */
    private Context mContext;
    /**
     * Set at the start of each jump() call and read after asynchronous responses, so the helpers
     * see whichever bean was stored last.
     */
    private LiveBean liveBean;

    public LiveJump(Context mContext) {
        this.mContext = mContext;
    }

    public void jump(LiveBean liveBean) {
        // Assigned before the null check, so a null bean is still stored in the field.
        this.liveBean = liveBean;
        if (mContext == null || liveBean == null) {
            return;
        }
        // Any status other than 2 shows a toast made of "直播" plus the status text, and no request
        // is sent.
        if (liveBean.get_status() != 2) {
            ShowToast.showToast("直播" + liveBean.get_status_text());
            return;
        }
        //创建者直接跳转
        if (liveBean.getCreate_id() == AppManager.getUserId()) {
            // The creator check compares getCreate_id with AppManager.getUserId() using ==. A
            // creator skips the limit and password checks: is_mobile 1 opens CreateLiveActivity
            // through jumpLivePublish, and any other value opens LiveActivity.
            if (liveBean.getIs_mobile() == 1) {
                jumpLivePublish();
            } else {
                jumpLiveDetails();
            }
            return;
        }
        //检查true限制/false不限制 1、有密码走密码  2、限制量判断 3、都不会走进入直播室
        OkHttpUtils
                .get()
                .setPath("/appapi/live/live")
                .addParams("liveid", liveBean.getId())
                .addParams("userid", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<DataBean<String>>() {
                    // Any ErrCode other than SUCCESS shows the error text e as a toast.
                    @Override
                    public void onAfter(int id, ErrCode ret, String e) {
                        super.onAfter(id, ret, e);
                        if (ret != ErrCode.SUCCESS) {
                            ShowToast.showToast(e);
                        }
                    }

                    @Override
                    public void onResponse(DataBean<String> response, int id) {
                        super.onResponse(response, id);
                        // limitType defaults to 0, so a null response, null data, or data whose
                        // limit_type can't be read (the JSONException is caught) counts as
                        // unlimited. For example, {"limit_type":1} leads to requestLimit, while
                        // {"limit_type":0} or a missing key leads to the password check.
                        int limitType = 0;
                        if (response != null && response.getData() != null) {
                            try {
                                JSONObject object = new JSONObject(response.getData());
                                limitType = object.getInt("limit_type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (limitType == 0) {//不限制
                            // Here liveBean is the argument captured by the callback, while
                            // jumpLiveDetails and requestLoginInfo read the field.
                            if (TextUtils.isEmpty(liveBean.getPassword())) {//不需要密码可以跳转详情
                                jumpLiveDetails();
                            } else {//有密码 1.匹配密码不匹配跳转  2.可直接跳转详情
                                requestLoginInfo();
                            }
                        } else {
                            requestLimit();
                        }
                    }
                });
    }

    /**
     * 获取直播是否允许进入（限制量判断）
     */
    private void requestLimit() {
        OkHttpUtils
                .get()
                .setPath("/appapi/live/get_islimit_by_live_user_id")
                .addParams("live_id", liveBean.getId())
                .addParams("user_id", AppManager.getUserId())
                .addParams("current_role", AppManager.getCurrentUserRoleId())
                .build()
                .execute(new AppGenericsCallback<DataBean<String>>() {
                    @Override
                    public void onAfter(int id, ErrCode ret, String e) {
                        super.onAfter(id, ret, e);
                        if (ret != ErrCode.SUCCESS) {
                            ShowToast.showToast(e);
                        }
                    }

                    @Override
                    public void onResponse(DataBean<String> response, int id) {
                        super.onResponse(response, id);
                        // With null data, the server message is shown if there is one and nothing
                        // opens. The data string is then matched against "yes" ignoring case, so
                        // "YES" also allows entry. Any other string shows R.string.toast_live.
                        if (response.getData() == null) {
                            if (response.getMsg() != null) {
                                ShowToast.showToast(response.getMsg().toString());
                            }
                            return;
                        }
                        if (response.getData().equalsIgnoreCase("yes")) {
                            if (TextUtils.isEmpty(liveBean.getPassword())) {//不需要密码可以跳转详情
                                jumpLiveDetails();
                            } else {//有密码 1.匹配密码不匹配跳转  2.可直接跳转详情
                                requestLoginInfo();
                            }
                        } else { //满员
                            ShowToast.showToast(R.string.toast_live);
                        }
                    }
                });
    }

    /**
     * Sends a parameterless request to /api/login/login and looks for the current live id in
     * userinfo.live_pass to decide between the detail screen and the password screen.
     */
    private void requestLoginInfo() {
        OkHttpUtils
                .get()
                .setPath("/api/login/login")
                .build()
                .execute(new AppGenericsCallback<DataBean<String>>() {
                    @Override
                    public void onAfter(int id, ErrCode ret, String e) {
                        super.onAfter(id, ret, e);
                        if (ret != ErrCode.SUCCESS) {
                            ShowToast.showToast(e);
                        }
                    }

                    @Override
                    public void onResponse(DataBean<String> response, int id) {
                        super.onResponse(response, id);
                        try {
                            // Unparsable data or a missing "userinfo" key throws JSONException,
                            // which is caught at the end, and then neither screen opens.
                            JSONObject object = new JSONObject(response.getData());
                            JSONObject userinfo = object.getJSONObject("userinfo");
                            String live_pass_data = "";
                            boolean isEqualLiveId = false;
                            if (userinfo != null && !userinfo.isNull("live_pass")) {
                                live_pass_data = userinfo.getString("live_pass");
                                if (!TextUtils.isEmpty(live_pass_data)) {
                                    // live_pass is split on commas and each part is compared by
                                    // exact string equality. For example, "12,34,56" with live id
                                    // 34 matches "34" and opens details. Id 3 matches nothing and
                                    // opens the password screen, and " 34" with a space would not
                                    // match 34.
                                    String[] livePassArray = live_pass_data.split(",");
                                    for (String livePass : livePassArray) {
                                        if (livePass.equals(liveBean.getId() + "")) {//包含当前直播房间ID则跳转详情
                                            isEqualLiveId = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // A null or empty live_pass leaves isEqualLiveId false, which leads to
                            // the password screen.
                            if (!isEqualLiveId) {
                                jumpLivePsw();
                            } else {
                                jumpLiveDetails();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 直播发布跳转
     */
    private void jumpLivePublish() {
        // Saves the live id, title and profile in the "liveinfo" preferences before opening
        // CreateLiveActivity. The keys are prefixed with the user id (user 7 gives "7liveid"), so
        // each account on the device has its own entries. apply() writes asynchronously.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("liveinfo",
                Context.MODE_PRIVATE).edit();
        editor.putInt(AppManager.getUserId() + "liveid", liveBean.getId());
        editor.putString(AppManager.getUserId() + "livetitle", liveBean.getName());
        editor.putString(AppManager.getUserId() + "livedetail", liveBean.getProfile());
        editor.apply();
        Intent intent = new Intent(mContext, CreateLiveActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 直播详情跳转
     */
    private void jumpLiveDetails() {
        Intent intent = new Intent(mContext, LiveActivity.class);
        // room_id is sent as a String built with + "". LiveActivity gets the same three extras
        // that the password screen gets, without teachername.
        intent.putExtra("room_id", liveBean.getId() + "");
        intent.putExtra("room_title", liveBean.getName());
        intent.putExtra("rtmp", liveBean.getRtmp());
        mContext.startActivity(intent);
    }

    private void jumpLivePsw() {
        Intent intent = new Intent(mContext, LivePswActivity.class);
        intent.putExtra("room_id", liveBean.getId() + "");
        intent.putExtra("room_title", liveBean.getName());
        intent.putExtra("rtmp", liveBean.getRtmp());
        intent.putExtra("teachername", liveBean.getTeachername());
        mContext.startActivity(intent);
    }
}
