/*
 * Shows the details of one live broadcast, chosen by the "liveid" intent extra and fetched from
 * /appapi/live/live, and offers one action button whose label and request depend on the
 * broadcast's status_2 value and on whether the current user created it. onCreate checks the id,
 * binds the views and calls requestData. Each response rebuilds the row list, the status image and
 * the button through initUIData. Stopping, cancelling and continuing send their own requests; on
 * success they set resultCode to RESULT_OK, which the caller receives when the screen closes.
 * Continuing also saves the broadcast in SharedPreferences and opens PublishLiveSrsActivity.
 */
package com.quamevio.smartcampus.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.PublishLiveSrsActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.LiveDetailBean;
import com.quamevio.smartcampus.bean.event.EventLive;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.bumptech.glide.Glide;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.utils.PermissionUtil;

public class MyLiveInfoActivity extends BaseBarActivity {
    /**
     * Stays RESULT_CANCELED until a stop, cancel or continue request succeeds; back() and
     * jmupPublishLive hand it to setResult so the caller can tell whether the broadcast changed.
     */
    int resultCode =RESULT_CANCELED;
    /**
     * Holds -1 when the intent has no "liveid" extra, and onCreate closes the screen in that case.
     */
    int liveid;

    RecyclerView recyclerView;

    private LiveDetailBean liveDetailBean;

    /**
     * One icon per list row, in the same order as the values added to mData: name, duration,
     * recorder name, category, class string, profile, and a seventh comment row that exists only
     * when status_2 is 6.
     */
    private final int[] ICONS = {
            R.drawable.live_icon_name_default, R.drawable.live_icon_time_default,
            R.drawable.live_icon_shebei_default, R.drawable.live_icon_xinxi_default, R.drawable.live_icon_banji_default,
            R.drawable.live_icon_jianjie_default,R.drawable.live_icon_jujue_default
    };
    /**
     * Indexed directly by status_2, so the server value must lie between 0 and 8; index 0 holds no
     * drawable, which leaves real statuses at 1 to 8.
     */
    private final int[] STATUS_ICONS = {0,R.drawable.zhibo_zhuangtai_weikaishi_defaliut,R.drawable.zhibo_zhuangtai_jinxingzhong_defaliut,
            R.drawable.zhibo_zhuangtai_yijieshu_defaliut,R.drawable.zhibo_zhuangtai_yiguoqi_defaliut,R.drawable.zhibo_zhuangtai_daishenhe_defaliut,
            R.drawable.zhibo_zhuangtai_yijujue_defaliut,R.drawable.zhibo_zhuangtai_yichexiao_defaliut,R.drawable.zhibo_zhuangtai_yigunbi_defaliut};
    ImageView statusImage;

    LinearLayout btnLl;
    Button leftBtn,rightBtn;

    /**
     * Rows shown by MyLiveInfoAdapter, rebuilt from scratch on every response so their indexes
     * keep matching ICONS.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Taken from the intent rather than the response; if the extra is absent it is null, and the
     * adapter then shows "无" for that row.
     */
    private String duration = "";
    /**
     * Set from is_mobile == 1; it chooses the stop endpoint and, for status 8, whether the button
     * row can appear.
     */
    boolean isMobile;
    ImageView livePicture;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_live_info);
        viewHolderBar.txtTitle.setText("直播信息");
        // getIntExtra falls back to -1, the value the check below treats as missing data.
        liveid = getIntent().getIntExtra("liveid",-1);
        duration = getIntent().getStringExtra("duration");
        if (liveid == -1){
            ShowToast.showToast("数据出错，请重试");
            finish();
            return;
        }

        initView();
        requestData();
    }

    @Override
    public void back() {
        // setResult must run before super.back() closes the screen, or the caller would not
        // receive the updated code.
        setResult(resultCode);
        super.back();
    }

    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.mylive_info_list);
        statusImage = (ImageView) findViewById(R.id.mylive_status_img);
        btnLl = (LinearLayout) findViewById(R.id.btns_ll);
        leftBtn = (Button) findViewById(R.id.leftbtn);
        rightBtn = (Button) findViewById(R.id.rightbtn);
        livePicture = (ImageView) findViewById(R.id.mylive_picture);
        // The right button is hidden once here and initUIData never touches it, so every action
        // goes through leftBtn.
        rightBtn.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveClosed(EventLive event) {
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();

        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/live/live")
                .addParams("liveid",liveid)
                .build()
                .execute(new AppGenericsCallback<LiveDetailBean>() {

                    @Override
                    public void onAfter(int id, ErrCode e, String desc) {
                        super.onAfter(id, e, desc);
                        if (e != ErrCode.SUCCESS){
                            ShowToast.showToast("无法获取到数据："+desc);
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(LiveDetailBean response, int id) {
                        super.onResponse(response, id);
                        // Must be stored before initUIData runs, because that method and
                        // getItemCount read the broadcast from this field.
                        liveDetailBean = response;
                        final LiveDetailBean.DataBean data = liveDetailBean.getData();

                        initUIData();
                        // The list is emptied when the response arrives, so every refresh rebuilds
                        // all rows from the new response instead of appending to the old ones.
                        mData.clear();
                        // The order of these adds has to match ICONS, since the adapter reads both
                        // arrays at the same position.
                        mData.add(data.getName());
                        mData.add(duration);
                        mData.add(data.getRecorder_name());
                        mData.add(data.getCategory());
                        // An empty or null class string shows the fixed text "不通知" instead of the
                        // adapter's generic "无".
                        if (TextUtils.isEmpty(data.getClass_string())){
                            mData.add("不通知");
                        }else {
                            mData.add(data.getClass_string());
                        }
                        mData.add(data.getProfile());
                        // Status 6 adds a seventh row with the comment, matching getItemCount
                        // returning 7 and ICONS[6].
                        if (data.getStatus_2() == 6){
                            mData.add(data.getComment());
                        }
                        if (livePicture != null){
                            Glide.with(MyLiveInfoActivity.this)
                                    .load(GlideUtils.formatImgPath(data.getPicture()))
                                    .into(livePicture);
                            livePicture.setOnClickListener(v -> JumpUtils.goImgPreview(MyLiveInfoActivity.this,GlideUtils.formatImgPath(data.getPicture())));
                            // A new adapter is attached on each response, so the list redraws from
                            // the rebuilt mData.
                            recyclerView.setAdapter(new MyLiveInfoAdapter());
                        }
                    }
                });
    }

    private void initUIData(){
        // Example: status_2 2 shows STATUS_ICONS[2]; a value of 0 passes resource id 0, which
        // shows no image.
        statusImage.setImageResource(STATUS_ICONS[liveDetailBean.getData().getStatus_2()]);
        isMobile = liveDetailBean.getData().getIs_mobile() == 1;
        // The user counts as the creator only when create_id equals AppManager.getUserId().
        boolean isMyLive = liveDetailBean.getData().getCreate_id() == AppManager.getUserId();
        // For statuses 2, 5, 6 and 7 the button row is shown only to the creator, and status 8
        // also needs isMobile; any other value leaves the row's visibility as it was.
        switch (liveDetailBean.getData().getStatus_2()){
            //未开始、已结束和已过期隐藏底部按钮
            case 1:
            case 3:
            case 4:
                btnLl.setVisibility(View.GONE);
                break;
            case 2:
                if (isMyLive){
                    btnLl.setVisibility(View.VISIBLE);
                }else {
                    btnLl.setVisibility(View.GONE);
                }

                // The label and listener are set even when the row is hidden, so the hidden button
                // is configured but cannot be reached.
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("关闭直播");
                leftBtn.setTextColor(0xff3b83e7);
                leftBtn.setOnClickListener( v -> {
                    stopLive();
                });
                break;
            case 5:
                if (isMyLive){
                    btnLl.setVisibility(View.VISIBLE);
                }else {
                    btnLl.setVisibility(View.GONE);
                }

                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("撤销申请");
                leftBtn.setTextColor(0xff3b83e7);
                leftBtn.setOnClickListener( v -> {
                    // Asks for confirmation first; the PUT to cancel_live_status only runs from
                    // the dialog's confirm button.
                    TipDialogUtil dialogUtil = new TipDialogUtil(this);
                    dialogUtil.setButtonColor(0xff3b83e7,0xff666666);
                    dialogUtil.DialogBuilder("确定撤销申请吗？", "", view1 -> OkHttpUtils.put().tag(TAG)
                            .setPath("/appapi/live/cancel_live_status")
                            .addParams("id",liveid)
                            .build()
                            .execute(new AppGenericsCallback<Bean>(true,true) {

                                @Override
                                public void onAfter(int id, ErrCode e, String desc) {
                                    super.onAfter(id, e, desc);
                                    // The dialog closes whatever the outcome; only success marks
                                    // the result as changed and refetches the new status.
                                    dialogUtil.dismiss();
                                    if (e == ErrCode.SUCCESS){
                                        resultCode = RESULT_OK;
                                        requestData();
                                    }
                                }
                            }));
                    dialogUtil.show();
                });
                break;
            case 6:
            case 7:
                if (isMyLive){
                    btnLl.setVisibility(View.VISIBLE);
                }else {
                    btnLl.setVisibility(View.GONE);
                }

                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("重新申请");
                leftBtn.setTextColor(0xff3b83e7);
                leftBtn.setOnClickListener( v -> {
                    showReLive();
                });
                break;
            case 8:
                if (isMyLive && isMobile){
                    btnLl.setVisibility(View.VISIBLE);
                }else {
                    btnLl.setVisibility(View.GONE);
                }

                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("继续直播");
                leftBtn.setTextColor(0xff3b83e7);
                leftBtn.setOnClickListener( v -> {
                    // Both the camera and the microphone permission are requested, and the
                    // continue dialog opens only when the callback reports true.
                    PermissionUtil.requestPermissions(this, new PermissionUtil.Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean){
                                showDialogLive();
                            }else {
                                ShowToast.showToast(R.string.permission_camera_mic);
                            }
                        }
                    },Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO);
                });
                break;
        }
    }

    private void stopLive(){
        // Confirms first, then stops the broadcast using the id from the response rather than the
        // intent's liveid.
        TipDialogUtil dialogUtil = new TipDialogUtil(this);
        dialogUtil.DialogBuilder("确定关闭直播吗？",
                "退出将关闭直播。",
                view -> {
                    (isMobile
                            ? OkHttpUtils.delete()
                                .tag(TAG)
                                .setPath("/appapi/live/tel_live")
                                .addParams("id",liveDetailBean.getData().getId())
                                .build()
                            : OkHttpUtils.put()
                                .tag(TAG)
                                .setPath("/appapi/live/stop_live")
                                .addParams("id",liveDetailBean.getData().getId())
                                .build())
                            .execute(new AppGenericsCallback<Bean>(true,true) {
                        @Override
                        public void onAfter(int id, ErrCode e, String desc) {
                            super.onAfter(id, e, desc);
                            if (e == ErrCode.SUCCESS){
                                resultCode = RESULT_OK;
                                requestData();
                            }
                            // Dismissed after any outcome; on success the refetch updates the
                            // status image and button row.
                            dialogUtil.dismiss();
                        }
                    });
                });
        dialogUtil.show();
    }

    private void showReLive(){
        // Builds a custom dialog from pop_delete_msg, whose title and text are replaced with the
        // reapply strings.
        new DialogBuilder()
                .setLayoutId(R.layout.pop_delete_msg)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(final BaseDialog dialog, View view) {
                        TextView tvTitle = (TextView) view.findViewById(R.id.txt_title);
                        TextView tvInfo =  ((TextView)view.findViewById(R.id.txt_info));
                        tvTitle.setText(getResources().getString(R.string.reapply));
                        tvInfo.setText(getResources().getString(R.string.info_reapply_live));
                        view.findViewById(R.id.txt_cancel).setOnClickListener(v->{
                            dialog.cancel();
                        });

                        view.findViewById(R.id.txt_sure).setOnClickListener(v->{
                            // PUT to restart_live_status with the intent's liveid; on failure the
                            // dialog stays open so the user can retry or cancel.
                            OkHttpUtils.put()
                                    .setPath("/appapi/live/restart_live_status")
                                    .addParams("id",liveid)
                                    .build()
                                    .execute(new AppGenericsCallback<Bean>(true,true) {

                                        @Override
                                        public void onAfter(int id, ErrCode e, String desc) {
                                            super.onAfter(id, e, desc);
                                            if (e == ErrCode.SUCCESS){
                                                dialog.cancel();
                                                requestData();
                                            }
                                        }
                                    });
                        });
                    }
                })
                .build(this)
                .show();
    }

    /**
     * 重新推流的时候，开启直播前提示
     */
    final void showDialogLive(){
        // On confirmation this sends a PUT to tel_live, the same path that stopLive calls with
        // DELETE for mobile broadcasts, and moves on to the publish screen only if that succeeds.
        TipDialogUtil dialogUtil = new TipDialogUtil(this);
        dialogUtil.DialogBuilder("确定继续直播吗？","继续直播将跳转到推流页", view -> {
            OkHttpUtils.put()
                    .tag(TAG)
                    .setPath("/appapi/live/tel_live")
                    .addParams("id",liveDetailBean.getData().getId())
                    .build()
                    .execute(new AppGenericsCallback<Bean>(false,true) {
                        @Override
                        public void onAfter(int id, ErrCode e, String desc) {
                            super.onAfter(id, e, desc);
                            if (e == ErrCode.SUCCESS){
                                resultCode = RESULT_OK;
                                // The dialog is closed only on success; after a failure it stays
                                // open.
                                dialogUtil.dismiss();
                                jmupPublishLive();
                            }
                        }
                    });
        });
        dialogUtil.show();
    }

    /**
     * 跳转到推流页
     */
    final void jmupPublishLive(){
        // Passes the stream address, title and id to the publish screen and keeps a copy in
        // preferences.
        LiveDetailBean.DataBean data = liveDetailBean.getData();
        Intent intent = new Intent(this, PublishLiveSrsActivity.class);
        intent.putExtra("rtmp", data.getRtmp());
        intent.putExtra("livetitle", data.getName());
        intent.putExtra("liveid",data.getId());

        //保存数据
        SharedPreferences.Editor editor = getSharedPreferences("liveinfo", Context.MODE_PRIVATE).edit();
        editor.putString(AppManager.getUserId() + "livetitle", data.getName());
        editor.putString(AppManager.getUserId() + "livedetail", data.getProfile());
        editor.putInt(AppManager.getUserId() + "liveid", data.getId());
        // The stream address is stored Base64-encoded with DEFAULT flags, from bytes in the
        // platform default charset.
        editor.putString(AppManager.getUserId() + "rtmp", Base64.encodeToString(data.getRtmp().getBytes(),Base64.DEFAULT));
        // apply() writes the preferences asynchronously, so startActivity does not wait for the
        // disk write.
        editor.apply();

        // The publish screen is started before this one sets its result and finishes, so the user
        // goes straight to the stream and does not come back here.
        startActivity(intent);
        setResult(resultCode);
        finish();
    }

    /**
     * Reuses the leaveapply_item row layout; the "isnecessary" label exists there but is hidden
     * for every row here.
     */
    class MyLiveInfoViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView text;
        TextView isnecessary;

        public MyLiveInfoViewHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.leaveapply_item_img);
            text = (TextView)itemView.findViewById(R.id.leaveapply_item_text);
            isnecessary = (TextView)itemView.findViewById(R.id.leaveapply_item_isnecessary);
        }
    }

    class MyLiveInfoAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(MyLiveInfoActivity.this).inflate(R.layout.leaveapply_item, viewGroup, false);
            return new MyLiveInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Safe cast, because onCreateViewHolder only ever creates MyLiveInfoViewHolder.
            MyLiveInfoViewHolder holder = (MyLiveInfoViewHolder) viewHolder;

            holder.isnecessary.setVisibility(View.INVISIBLE);
            // The same adapter position indexes ICONS and mData, so both must keep the same row
            // order.
            holder.img.setImageResource(ICONS[holder.getAdapterPosition()]);
            String data = mData.get(holder.getAdapterPosition());
            // Null or empty values show "无", so missing server fields still produce a visible row.
            data = TextUtils.isEmpty(data) ? "无" : data;
            holder.text.setText(data);
            // Clears any hint from the shared layout so only the value text appears.
            holder.text.setHint("");
        }

        @Override
        public int getItemCount() {
            // Six rows normally and seven for status 6; this must equal the number of values
            // requestData added to mData, or binding would read past the list.
            int count = 6;
            if (liveDetailBean.getData().getStatus_2() == 6){
                count = 7;
            }
            return count;
        }
    }

}
