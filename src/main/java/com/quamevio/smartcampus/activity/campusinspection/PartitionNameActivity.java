/*
 * Lists the recorders of one partition in a two-column grid with pull-to-refresh and paging.
 * initView reads the partition id, name and inspection_type from the intent, shows the name as the
 * title, and starts a refresh. requestData then fetches a page of ten for the current user's role
 * and either replaces the grid on refresh or appends to it when loading more. onAfter ends the
 * refresh or load with the result's error code and message.
 */
package com.quamevio.smartcampus.activity.campusinspection;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.PartitionNameAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.PartitionNameBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

/**
 * 分区列表
 */

public class PartitionNameActivity extends BaseRefreshActivity {

    @BindView(R.id.rv_inspection_list)
    RecyclerView rvPartitionList;

    private PartitionNameAdapter partitionNameAdapter;
    /**
     * Both values default to 0 when the intent lacks them.
     */
    private int id, inspection_type;
    private String name = "";

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        inspection_type = intent.getIntExtra("inspection_type", 0);
        viewHolderBar.txtTitle.setText(name);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvPartitionList.setLayoutManager(gridLayoutManager);
        partitionNameAdapter = new PartitionNameAdapter(this);
        rvPartitionList.setAdapter(partitionNameAdapter);
        // Loading starts only after the adapter is attached, so the first response has an adapter
        // to fill.
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_partition_name_list;
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get().tag(TAG).setPath("/appapi/recorder/recorder_list")
                .addParams("role_id", new String[]{AppManager.getCurrentUserRoleId()})
                .addParams("inspection_type", inspection_type)
                .addParams("inspection_id", id)
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build().execute(new AppGenericsCallback<DataBeanList<PartitionNameBean>>() {
            @Override
            public void onResponse(DataBeanList<PartitionNameBean> response, int id) {
                super.onResponse(response, id);
                if(response != null && response.getData() != null && response.getData().getData() != null) {
                    // setHasMore runs before the adapter changes, so it sees the count from before
                    // this page; with ten items shown and page two arriving, it is passed 10.
                    setHasMore(partitionNameAdapter.getItemCount(), response.getData());
                    if(isRefresh)
                        partitionNameAdapter.setDataList(response.getData().getData());
                    else
                        partitionNameAdapter.addAll(response.getData().getData());

                } else if (isRefresh)
                    showEmpty();
            }

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                finishRefresh(errCode, errMsg);
            }
        });
    }
}
