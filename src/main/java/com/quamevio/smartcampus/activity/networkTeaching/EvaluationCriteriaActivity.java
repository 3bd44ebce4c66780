/*
 * Shows the scoring items of one evaluation standard in a divided list with no paging. onCreate
 * reads the standard id, attaches the adapter and starts a refresh. requestData fetches the items
 * through requestStandardItems; its callback ends the refresh in onAfter, then either fills the
 * adapter or shows the empty state. requestStandardItems is static and package-visible so
 * ScoreActivity can load the same items for its scoring list.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.EvaluationCriteriaAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.StandardItemChild;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

/**
 * 评估标准：标准的各评分项目和分值（extra standard_id）
 */
public class EvaluationCriteriaActivity extends BaseRefreshActivity {

    private EvaluationCriteriaAdapter adapter;
    private int standardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the id at 0, and 0 is still sent as the id parameter.
        standardId = getIntent().getIntExtra("standard_id", 0);
        viewHolderBar.txtTitle.setText("评估标准");
        // The request carries no paging parameters, so load-more is turned off and only
        // pull-to-refresh remains.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        adapter = new EvaluationCriteriaAdapter(this);
        recyclerView.setAdapter(adapter);
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        // Supplies the layout that holds the list; onCreate looks up R.id.recyclerview only after
        // super.onCreate returns.
        return R.layout.item_recyclerview;
    }

    @Override
    public void requestData() {
        super.requestData();
        // The activity object itself is the request tag here, while ScoreActivity passes its TAG
        // string.
        requestStandardItems(this, standardId, new AppGenericsCallback<ListBean<StandardItemChild>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                // onAfter receives the error code, so ending the refresh here covers both success
                // and failure.
                finishRefresh(errCode, msg);
            }

            @Override
            public void onResponse(ListBean<StandardItemChild> response, int id) {
                super.onResponse(response, id);
                // A null body, a null list and an empty list all show the empty state, and the
                // adapter is left unchanged.
                if (response == null || response.getData() == null || response.getData().isEmpty()) {
                    showEmpty();
                } else {
                    adapter.setDataList(response.getData());
                }
            }
        });
    }

    /**
     * 取评估标准的评分项目（打分界面共用）
     */
    static void requestStandardItems(Object tag, int standardId, AppGenericsCallback<ListBean<StandardItemChild>> callback) {
        OkHttpUtils.get().tag(tag)
                .setPath("/appapi/network/eva_standard")
                .addParams("id", standardId)
                .build()
                .execute(callback);
    }
}
