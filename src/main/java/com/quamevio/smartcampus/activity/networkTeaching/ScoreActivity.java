/*
 * Lets the user score each item of an evaluation standard, add a comment and post the result.
 * onCreate reads the standard id and the evaluation id, and sets the right-hand bar text to call
 * submit. It also adds the comment box below the list and starts a refresh. requestData reuses
 * EvaluationCriteriaActivity.requestStandardItems to fill ScoreAdapter. submit reads the scores
 * back from that adapter, posts them and closes the page on success.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ScoreAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.bean.data.StandardItemChild;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.Map;

/**
 * 评课打分：按评估标准的每一项打分并写评语（extras standard_id、NetworkTeachingDetailBean）
 */
public class ScoreActivity extends BaseRefreshActivity {

    private ScoreAdapter adapter;
    private EditText etComment;
    private int standardId;
    /**
     * Taken from the id of the NetworkTeachingDetailBean passed as a JSON string; it stays 0 when
     * that extra is absent.
     */
    private int evaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        standardId = getIntent().getIntExtra("standard_id", 0);
        String detail = getIntent().getStringExtra("NetworkTeachingDetailBean");
        if (detail != null) {
            // fastjson parses the whole bean, but only its id is kept.
            evaId = JSONObject.parseObject(detail, NetworkTeachingDetailBean.class).getId();
        }
        viewHolderBar.txtTitle.setText("评课打分");
        viewHolderBar.txtRight.setText("提交");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // The bottom layout is added before et_eva_comment is looked up; otherwise findViewById
        // would return null for the EditText.
        loadContentBottom(R.layout.layout_eva_score_comment);
        etComment = findViewById(R.id.et_eva_comment);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        adapter = new ScoreAdapter(this);
        recyclerView.setAdapter(adapter);
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void requestData() {
        super.requestData();
        // Same request as EvaluationCriteriaActivity, tagged with this activity's TAG string
        // instead of the activity object.
        EvaluationCriteriaActivity.requestStandardItems(TAG, standardId, new AppGenericsCallback<ListBean<StandardItemChild>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                finishRefresh(errCode, msg);
            }

            @Override
            public void onResponse(ListBean<StandardItemChild> response, int id) {
                super.onResponse(response, id);
                if (response == null || response.getData() == null || response.getData().isEmpty()) {
                    showEmpty();
                } else {
                    adapter.setDataList(response.getData());
                }
            }
        });
    }

    /**
     * 每项都打分后提交，分数以 item_<项目id> 为参数名
     */
    private void submit() {
        Map<String, Integer> scores = adapter.getScore();
        // When the adapter reports no scores, no request is sent and no message is shown.
        if (scores == null || scores.isEmpty()) return;
        // The comment is trimmed and may be empty; it is sent either way.
        PostFormBuilder builder = OkHttpUtils.post()
                .setPath("/appapi/network/eva_scroe_submit")
                .addParams("userid", AppManager.getUserId())
                .addParams("eva_id", evaId)
                .addParams("comment", etComment.getText().toString().trim());
        // Each score becomes its own form field named by its map key. For example, {"item_3": 8,
        // "item_5": 10} adds item_3=8 and item_5=10 beside userid, eva_id and comment.
        for (Map.Entry<String, Integer> entry : scores.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.build().execute(new AppGenericsCallback<Bean>(true, true) {
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                // Only success shows the toast and closes the page; on any other code the form
                // stays open.
                if (errCode == ErrCode.SUCCESS) {
                    ShowToast.showToast("评课成功");
                    finish();
                }
            }
        });
    }
}
