/*
 * Lets the user start a live broadcast or return to one already running, with the mode chosen from
 * a live id cached in the "liveinfo" preferences under keys prefixed by the user id. With a cached
 * id, the fields are locked to the cached title and detail, the server is asked whether that live
 * has ended, and the button fetches a fresh stream URL. Otherwise the button checks the fields and
 * posts a new live. Both paths end in toPublisLiveActivity, which asks for camera, audio and
 * storage permissions before opening the publisher and finishing this screen.
 */
package com.quamevio.smartcampus.activity.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.widget.LimitScrollEditText;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.utils.PermissionUtil;

/**
 * 缓存的liveid为-1时开启直播
 * 其它表示返回直播
 */
public class CreateLiveActivity extends BaseBarActivity {
    /**
     * Holds per-user entries such as userId + "liveid", where -1 means no live is cached.
     */
    SharedPreferences sp;
    EditText livetitle;
    LimitScrollEditText livedetail;
    Button startlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
        viewHolderBar.txtTitle.setText("直播信息");
        initView();
    }

    /**
     * Called from onCreate and again after a cached live is found closed, so it sets every field,
     * text and click listener for the current mode instead of relying on earlier state.
     */
    public void initView() {
        livetitle = findViewById(R.id.createlive_title);
        livedetail = findViewById(R.id.createlive_detail);
        startlive = findViewById(R.id.createlive_startbtn);
        sp = getSharedPreferences("liveinfo", Context.MODE_PRIVATE);
        int liveid = sp.getInt(AppManager.getUserId() + "liveid", -1);//是否有直播id，即直播id是否过期的问题
        if (liveid != -1) {
            //去判断直播关闭了没
            OkHttpUtils
                    .get()
                    .setPath("/appapi/live/check_is_liveend")
                    .addParams("liveid", liveid)
                    .tag(TAG)
                    .build()
                    .execute(new AppGenericsCallback<Bean>() {
                        @Override
                        public void onAfter(int id, ErrCode err, String errMsg) {
                            super.onAfter(id, err, errMsg);
                            // Only a data error with code "400" clears the cache; network failures
                            // or other codes keep the cached id, so the screen stays in return
                            // mode.
                            if (err == ErrCode.NET_err_data) {
                                if (err.getDataCode().equals("400")) {
                                    //处理直播关闭后点击回到直播进度
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt(AppManager.getUserId() + "liveid", -1);
                                    editor.putString(AppManager.getUserId() + "rtmp", "");
                                    editor.apply();
                                    // Re-running initView now reads -1 and switches the form back
                                    // to create mode with empty, editable fields.
                                    initView();
                                    ShowToast.showToast("直播已被关闭，请重新开启");
                                }
                            }
                        }
                    });
            livetitle.setEnabled(false);//直播中title和detail不能更改
            livedetail.getContent().setEnabled(false);
            livetitle.setText(sp.getString(AppManager.getUserId() + "livetitle", ""));
            livedetail.setText(sp.getString(AppManager.getUserId() + "livedetail", ""));
            startlive.setText("返回直播");
            startlive.setOnClickListener(new SingleClickListener() {
                // The stream URL is requested again on every click instead of being read from the
                // cache; the reply data is a JSON string whose "live_rtmp" value is passed on with
                // the cached live id.
                @Override
                protected void onSingleClick(View v) {
                    //跳转到直播界面，采取重新请求rtmp
                    OkHttpUtils
                            .get()
                            .setPath("/appapi/live/get_tel_live_flow")
                            .addParams("live_id", liveid)
                            .build()
                            .execute(new AppGenericsCallback<DataBean<String>>(false, true) {
                                @Override
                                public void onResponse(DataBean<String> stringDataBean, int id) {
                                    super.onResponse(stringDataBean, id);
                                    // A null data field or a JSON error ends the click without a
                                    // toast, and the user stays on this screen.
                                    if (stringDataBean.getData() != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(stringDataBean.getData());
                                            String rtmp_url = jsonObject.getString("live_rtmp");
                                            toPublisLiveActivity(rtmp_url, livetitle.getText().toString().trim(), liveid);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });


                }
            });
        } else {
            livetitle.setEnabled(true);
            livedetail.getContent().setEnabled(true);
            livetitle.setText("");
            livedetail.setText("");
            startlive.setText("开启直播");
            startlive.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The title must be non-blank after trimming, while the detail is checked as
                    // entered; only when both pass is the live created on the server.
                    if (TextUtils.isEmpty(livetitle.getText().toString().trim())) {
                        ShowToast.showToast(R.string.toast_empty_live_name);
                    } else if (TextUtils.isEmpty(livedetail.getText())) {
                        ShowToast.showToast(R.string.toast_empty_live_info);
                    } else {
                        getLiveUrl();
                    }
                }
            });
        }
    }

    /**
     * Only when the requested permissions are granted does it open the publisher with the URL,
     * title and id as extras and finish this screen; a denial shows a toast and keeps the form.
     */
    private void toPublisLiveActivity(String url, String livetitle, int liveid) {
        PermissionUtil.requestPermissions(CreateLiveActivity.this, aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent(CreateLiveActivity.this, PublishLiveSrsActivity.class);
                intent.putExtra("rtmp", url);
                intent.putExtra("livetitle", livetitle);
                intent.putExtra("liveid", liveid);
                startActivity(intent);
                finish();
            } else {
                ShowToast.showToast("我们需要通过您授予的权限来开启直播");
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO));
    }

    /**
     * Posts the trimmed title and detail as name and profile, with the user id as creator; the
     * reply's data is turned into a string and read as JSON with the keys "live_rmp" and
     * "live_id".
     */
    private void getLiveUrl() {
        OkHttpUtils
                .post()
                .setPath("/appapi/live/tel_live")
                .addParams("create_id", AppManager.getUserId())
                .addParams("name", livetitle.getText().toString().trim())
                .addParams("profile", livedetail.getText().toString().trim())
                .build()
                .execute(new AppGenericsCallback<DataBean>(false, true) {
                    @Override
                    public void onResponse(DataBean dataBean, int id) {
                        super.onResponse(dataBean, id);
                        if (dataBean != null && dataBean.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(dataBean.getData().toString());
                                String rmp = jsonObject.getString("live_rmp");
                                int liveid = jsonObject.getInt("live_id");
                                // An empty stream URL stops here without caching or a message.
                                // Otherwise the title, detail and id are saved before navigating,
                                // so reopening this screen finds the id and shows return mode.
                                if (!TextUtils.isEmpty(rmp)) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString(AppManager.getUserId() + "livetitle", livetitle.getText().toString().trim());//缓存发布直播标题
                                    editor.putString(AppManager.getUserId() + "livedetail", livedetail.getText().toString().trim());//缓存发布直播说明信息
                                    editor.putInt(AppManager.getUserId() + "liveid", liveid);//缓存liveid
                                    editor.apply();
                                    toPublisLiveActivity(rmp, livetitle.getText().toString().trim(), liveid);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ShowToast.showToast("数据异常");
                            }
                        } else {
                            ShowToast.showToast("请求失败：空数据");
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for the back key, so back() alone decides whether the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            //不继续处理
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title field is disabled only in return mode (set in initView), so its state stands for a
     * live already in progress.
     */
    @Override
    public void back() {
        //弹出确定退出吗
        if (!livetitle.isEnabled()) {
            //已经开启了直播，直接退出
            finish();
        } else {
            //已填写标题或详情时弹出确认
            if (!TextUtils.isEmpty(livetitle.getText()) | !TextUtils.isEmpty(livedetail.getText())) {
                TipDialogUtil tipDialogUtil = new TipDialogUtil(CreateLiveActivity.this);
                tipDialogUtil.DialogBuilder("确定要退出吗？"
                        , "退出将清空直播信息"
                        , view -> finish());
                tipDialogUtil.show();
            } else {
                finish();
            }
        }

    }

}
