/*
 * Shows one recorder's live inspection as a video player above a key/value list. onCreate reads
 * the "id" extra, sets up the player and list, then calls requestData. That call fetches the live
 * info for the id, turns the response into eight labelled rows, hands them to the adapter and
 * starts playback of the returned play_url. The recorder name kept from the same response goes to
 * the player along with the URL.
 */
package com.quamevio.smartcampus.activity.campusinspection;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.bean.data.InspectionDetailBean;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂巡检详情
 */

public class InspectionDetailActivity extends GSYBaseActivityDetail {

    @BindView(R.id.live_video)
    PreViewGSYVideoPlayer gsyVideoPlayer;
    @BindView(R.id.ui_recycler)
    RecyclerView uiRecycler;

    /**
     * Each successful response replaces the adapter's rows as a whole rather than appending to
     * them.
     */
    InspectionDetailAdapter inspectionAdapter;
    /**
     * id comes from the launching intent, while livePath and recorder_name stay null until the
     * first response fills them.
     */
    private String id, livePath, recorder_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        viewHolderBar.txtTitle.setText("巡检详情");
        initVideoBuilderMode();//初始化播放器
        //直播不需要拖动进度条
        gsyVideoPlayer.setEnabledMoveProgress(false);
        uiRecycler.setLayoutManager(new LinearLayoutManager(this));
        uiRecycler.addItemDecoration(new SimpleDividerDecoration(this));
        inspectionAdapter = new InspectionDetailAdapter(this);
        uiRecycler.setAdapter(inspectionAdapter);
        requestData();
    }

    @Override
    public PreViewGSYVideoPlayer getGSYVideoPlayer() {
        return gsyVideoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get().tag(TAG).setPath("/appapi/recorder/get_live_info").addParams("id", id).tag(TAG)
                .build().execute(new AppGenericsCallback<DataBean<JSONObject>>() {
            @Override
            public void onResponse(DataBean<JSONObject> response, int id) {
                super.onResponse(response, id);
                // A null response or missing data leaves both the list and the player untouched.
                if(response != null && response.getData() != null) {
                    JSONObject data = response.getData();
                    Resources resources = InspectionDetailActivity.this.getResources();
                    // Row labels are taken from the inspection_info array by position, so the
                    // array must hold at least eight entries, since names[7] is read.
                    String[] names = resources.getStringArray(R.array.inspection_info);
                    List<InspectionDetailBean> list = new ArrayList<>();
                    recorder_name = data.getString("recorder_name");
                    list.add(new InspectionDetailBean(names[0], recorder_name));
                    list.add(new InspectionDetailBean(names[1], data.getString("class_name")));
                    list.add(new InspectionDetailBean(names[2], data.getString("comment")));
                    // A recorder_status of 1 shows the live label, and any other value shows the
                    // idle label.
                    list.add(new InspectionDetailBean(names[3], resources.getString(data.getInteger("recorder_status") == 1 ? R.string.liveing : R.string.live_free)));
                    list.add(new InspectionDetailBean(names[4], data.getString("coursename")));
                    list.add(new InspectionDetailBean(names[5], data.getString("username")));
                    String start_time = data.getString("start_time");
                    String end_time = data.getString("end_time");
                    // The time row is built from both ends: start "08:00" with end "09:00" gives
                    // "08:00-09:00", an end alone gives just the end, a start alone gives just the
                    // start, and neither gives an empty string.
                    if(TextUtils.isEmpty(start_time))
                        start_time = "";
                    if(!TextUtils.isEmpty(end_time))
                        start_time = TextUtils.isEmpty(start_time) ? end_time : start_time + "-" + end_time;
                    list.add(new InspectionDetailBean(names[6], start_time));
                    // play_url is both shown as the last row and handed to the player.
                    livePath = data.getString("play_url");
                    list.add(new InspectionDetailBean(names[7], livePath));
                    inspectionAdapter.setDataList(list);
                    // Playback starts only after the rows are set, and only on a response that
                    // carries data.
                    startPlayer(livePath);
                }
            }
        });
    }

    /**
     * Logs the URL, then passes it with recorder_name, read earlier from the same response, to the
     * base class's play logic.
     */
    private void startPlayer(String livePath) {
        L.e(TAG, "startPlayer:" + livePath);
        startPlayLogic(recorder_name, livePath, 0, 0);
    }

    @Override
    public void clickForFullScreen() {
    }

    /**
     * Binds each InspectionDetailBean to a row of two TextViews, putting the name in the key view
     * and the value in the value view.
     */
    private class InspectionDetailAdapter extends ListBaseAdapter<InspectionDetailBean> {
        public InspectionDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView txtKey = holder.getView(R.id.txt_key);
            TextView txtValue = holder.getView(R.id.txt_value);
            // position indexes the list most recently passed to setDataList.
            InspectionDetailBean bean = getDataList().get(position);
            txtKey.setText(bean.getName());
            txtValue.setText(bean.getValue());
        }

        @Override
        public int getLayoutId() {
            return R.layout.index_inspection_detail_items;
        }
    }
}
