/*
 * Shows a checkable list of classes fetched for the current user and hands the chosen ones back to
 * the caller as a JSON string. The caller passes its earlier selection as a JSON array in the
 * "data" extra. onCreate parses that into checkData before requestClass runs, so the response
 * handler can pre-check rows by id before filling ClassAdapter. Confirm serialises
 * adapter.getCheck() into the "data" result extra. The back arrow and the hardware Back key both
 * go through back(), which returns an empty "data" string instead; both paths finish the activity.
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
import com.quamevio.smartcampus.adapter.ClassAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectClassActivity extends BaseBarActivity {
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
    private ClassAdapter adapter;

    /**
     * Earlier selection used only to pre-check rows. onCreate replaces this empty list with the
     * parse result, and onResponse guards against that result being null or empty.
     */
    List<CateOrgBean> checkData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        txtTitle.setText("选择班级");
        txtMenu.setText("确认");

        // The adapter is attached before the request starts, so the response only has to call
        // addAll.
        adapter=new ClassAdapter(this);
        rvClass.setLayoutManager(new LinearLayoutManager(this));
        rvClass.addItemDecoration(new SimpleDividerDecoration(this));
        rvClass.setAdapter(adapter);

        // Must run before requestClass, because onResponse reads checkData to decide which rows
        // start checked.
        checkData= JSONArray.parseArray(getIntent().getStringExtra("data"),CateOrgBean.class);
        requestClass();
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    /**
     * Fetches the classes for the logged-in user with role_id fixed to "6". Only the success
     * callback touches the adapter, and only when both the response and its data are non-null.
     */
    private void requestClass() {
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", "6")
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);

                    }

                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            Log.i(SelectClassActivity.this.TAG, "onResponse: " + JSONObject.toJSONString(response.getData()));
                            List<CateOrgBean> list = response.getData();
                            List<CateOrgBean> temp = new ArrayList<>();
                            // With no earlier selection the server list goes to the adapter
                            // unchanged. Otherwise each row is compared by id against every
                            // earlier choice. For example, if the server returns ids 3, 4 and 5
                            // and checkData holds 4, only row 4 gets setCheck(true), and all three
                            // rows are still shown in order.
                            if (checkData != null && checkData.size() > 0) {
                                for (CateOrgBean childrenBean : list) {
                                    for (CateOrgBean needCheckBean : checkData) {
                                        if(childrenBean.getId().equals(needCheckBean.getId())){
                                            childrenBean.setCheck(true);
                                        }
                                    }
                                    // Every row is added whether it matched or not, so temp keeps
                                    // the server's order and size and only the check flags differ.
                                    temp.add(childrenBean);
                                }
                                list=temp;
                            }
                            // This is the only place rows reach the adapter, so a null response or
                            // null data leaves the list as it was.
                            adapter.addAll(list);
                        }
                    }
                });
    }

    /**
     * Both the back arrow and the confirm text route here. Any other id falls through the switch
     * and does nothing.
     */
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
     * Unlike SelectGradeActivity, this finishes even when nothing is checked; the result then
     * carries whatever adapter.getCheck() serialises to.
     */
    private void submit() {
        Intent intent = new Intent();
        intent.putExtra("data", JSONObject.toJSONString(adapter.getCheck()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reports RESULT_OK rather than a cancel code, so the caller has to recognise a back-out by
     * the empty "data" string, not by the result code.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Makes the hardware Back key give the same result as the back arrow. Returning true consumes
     * the key so the superclass does not handle it as well.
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
