/*
 * Lets the user pick grades from the organisation tree and returns them to the caller as JSON.
 * onCreate parses the caller's earlier selection from the "data" extra into checkData.
 * requestGrade then fetches the tree and flattens its three nested levels into one list of grade
 * rows, each stamped with its school and period ids. It marks rows whose id appears in checkData
 * and hands the list to GradeAdapter. Confirm returns the checked rows only when at least one is
 * checked; otherwise it shows a toast and stays open. The back arrow and the hardware Back key
 * both return an empty "data" string.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.GradeAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.Org;
import com.quamevio.smartcampus.bean.data.OrgChildren;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectGradeActivity extends BaseBarActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_menu)
    TextView txtMenu;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.rvClass)
    RecyclerView rvClass;
    private GradeAdapter adapter;

    List<CateOrgBean> checkData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the class-selection layout, which is why the list still binds to the rvClass id.
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        txtTitle.setText("选择年级");
        txtMenu.setText("确认");

        adapter=new GradeAdapter(this);
        rvClass.setLayoutManager(new LinearLayoutManager(this));
        rvClass.addItemDecoration(new SimpleDividerDecoration(this));
        rvClass.setAdapter(adapter);

        // Must run before requestGrade, because the response handler reads checkData to mark
        // earlier choices.
        checkData= JSONArray.parseArray(getIntent().getStringExtra("data"),CateOrgBean.class);
        requestGrade();
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    /**
     * Requests the organisation tree with fixed query filters. The callback expects a ListBean of
     * Org whose nested children are re-read below.
     */
    private void requestGrade() {
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/api/org/org")
                .addParams("level_string", "<4")
                .addParams("data_type", "manage_tree")
                .addParams("status", "1")
                .build()
                .execute(new AppGenericsCallback<ListBean<Org>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);

                    }

                    @Override
                    public void onResponse(ListBean<Org> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            Log.i(SelectGradeActivity.this.TAG, "onResponse: " + JSONObject.toJSONString(response.getData()));
                            List<Org> list = response.getData();
                            // Collects the grade-level nodes as OrgChildren, the type the check
                            // loop and the adapter work with.
                            List<OrgChildren> temp = new ArrayList<>();
                            if(list!=null && list.size()>0){
                                for(Org org:list){
                                    if(org.getChildren()!=null){
                                        // The children are round-tripped through a JSON string so
                                        // fastjson rebuilds them as typed Org.PeriodOrg objects,
                                        // whatever element type they held before.
                                        List<Org.PeriodOrg> periodOrgList=JSONArray.parseArray(JSONObject.toJSONString(org.getChildren()), Org.PeriodOrg.class);
                                        if(periodOrgList!=null && periodOrgList.size()>0){
                                            for(Org.PeriodOrg periodOrg:periodOrgList){
                                                // A period with null or empty children adds nothing,
                                                // just as a school with null children is skipped one
                                                // level up.
                                                if(periodOrg.getChildren()!=null&&periodOrg.getChildren().size()>0){
                                                    for(Org.GradeOrg gradeOrg:periodOrg.getChildren()){
                                                        // Each grade is stamped with its parent ids, so a
                                                        // flat row still records where it sat in the tree.
                                                        // For example, school 10 with period 20 holding
                                                        // grades 31 and 32 yields two rows, both with
                                                        // school_id 10 and period_id 20.
                                                        gradeOrg.setSchool_id(org.getId());
                                                        gradeOrg.setPeriod_id(periodOrg.getId());
                                                        temp.add(gradeOrg);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Unlike SelectClassActivity, this loop walks the earlier choices and
                            // stops at the first matching row for each. If two grade rows share an
                            // id, only the first one found gets checked.
                            if (checkData != null) {
                                for (CateOrgBean childrenBean : checkData) {
                                    for (OrgChildren needCheckBean : temp) {
                                        if(needCheckBean.getId().equals(childrenBean.getId())){
                                            needCheckBean.setCheck(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Runs even when the tree produced no grades, passing an empty list;
                            // only a null response or null data skips it.
                            adapter.addAll(temp);
                        }
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.txt_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
        }
    }

    /**
     * A null or empty selection keeps the activity open with a prompt toast, so confirm never
     * returns an empty grade list.
     */
    private void submit() {
        if(adapter.getCheck()!=null && adapter.getCheck().size()>0 ){
            Intent intent = new Intent();
            intent.putExtra("data", JSONObject.toJSONString(adapter.getCheck()));
            setResult(RESULT_OK, intent);
            finish();
        }else{
            ShowToast.showToast("请选择年级");
        }
    }

    /**
     * Uses RESULT_OK with an empty "data" string, so the caller has to detect a back-out from the
     * extra rather than from the result code.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Makes the hardware Back key give the same empty result as the back arrow. Returning true
     * stops the superclass from also handling the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
