/*
 * Shows one lesson-evaluation activity and its videos through a single adapter. onCreate reads the
 * activity id and starts a refresh. requestData fetches the detail for that id and the logged-in
 * user, ends the refresh in onAfter, and hands the whole bean to the adapter. When the body or its
 * data is null it shows the empty state instead.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.NetworkTeachingVideoAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

/**
 * 评课活动详情：活动信息和待评的视频（extra id 为评课活动id）
 */
public class NetworkTeachingDetailActivity extends BaseRefreshActivity {

    private NetworkTeachingVideoAdapter adapter;
    private int evaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the id is 0, and 0 is still sent as the id parameter.
        evaId = getIntent().getIntExtra("id", 0);
        viewHolderBar.txtTitle.setText("评课详情");
        // The detail arrives as one object with nothing to page, so load-more is off.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NetworkTeachingVideoAdapter(this);
        recyclerView.setAdapter(adapter);
        autoRefresh();
    }

    /**
     * 评课后返回时刷新评分和状态
     */
    @Override
    protected void onRestart() {
        // onRestart is not called on first launch, so onCreate's autoRefresh covers that case and
        // this call covers each return to the page.
        super.onRestart();
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void requestData() {
        super.requestData();
        // TAG is the subclass's simple name from BaseActivity, so the request is tagged per
        // activity class.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/network/eva_list")
                .addParams("id", evaId)
                .addParams("login_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<DataBean<NetworkTeachingDetailBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBean<NetworkTeachingDetailBean> response, int id) {
                        super.onResponse(response, id);
                        // Only a null body or null data count as empty; otherwise the bean goes to
                        // the adapter as it is.
                        if (response == null || response.getData() == null) {
                            showEmpty();
                        } else {
                            adapter.setData(response.getData());
                        }
                    }
                });
    }
}
