/*
 * Shows a pull-to-refresh list of either school or class notices for the current user. onCreate
 * wires the views, reads the "type" extra to choose the request path, title, adapter and
 * empty-state picture, then starts an automatic refresh. Each refresh calls initData, whose
 * callback builds a fresh adapter from the response and either attaches it or shows the empty
 * image. The type and url fields are set once in onCreate and read by every later request and
 * callback.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ClassNotifyAdapter;
import com.quamevio.smartcampus.adapter.SchoolNotifyAdapter;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.CustomeActionbar;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassNotifyActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    ImageView noDataImg;

    /**
     * Holds the "type" extra, or -1 when it is absent; only TYPE_CLASS selects the class variant,
     * and every other value falls back to the school variant.
     */
    private int type;

    /**
     * Request path chosen once in onCreate and reused on every pull-to-refresh.
     */
    private String url;

    public static final int TYPE_SCHOOL = 0;

    public static final int TYPE_CLASS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recyclerview);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataImg = findViewById(R.id.noDataImg);
        recyclerView.setBackgroundColor(0xfff4f4f4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging is off, so each refresh fetches and replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        Intent intent = getIntent();
        if (intent == null) {
            ShowToast.showToast("数据出错，请重试");
            finish();
            return;
        }
        // A missing extra yields -1, which takes the school branch just like TYPE_SCHOOL (0).
        type = intent.getIntExtra("type", -1);
        url = "/appapi/message/get_school_message_list";  //学校通知
        String title = "学校通知";
        if (type == TYPE_CLASS) {
            url = "/appapi/message/get_class_message_list";  //班级通知

            title = "班级通知";
        }
        CustomeActionbar.setActionbar(this, getSupportActionBar(), title);
        // Runs only after url is set, because it fires the refresh listener, which calls initData
        // and reads url.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        OkHttpUtils.get()
                .setPath(url)
                .addParams("user_id", AppManager.getUserId())
                .addParams("data_type", 0)
                .build().execute(new AppGenericsCallback<DataBeanList<BeanNotify>>(false, true) {
            @Override
            public void onAfter(int id, ErrCode code, String error) {
                super.onAfter(id, code, error);
                // On success this only stops the spinner, because onResponse has already filled
                // the list; on failure the spinner ends as failed, the empty image is shown, and
                // any adapter already attached stays in place.
                if (ErrCode.SUCCESS == code) {
                    //  加载完成
                    refreshLayout.finishRefresh();
                } else {
                    //  刷新失败
                    refreshLayout.finishRefresh(false);
                    noDataImg.setImageResource(R.drawable.nothing);
                    noDataImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(DataBeanList<BeanNotify> response, int id) {
                super.onResponse(response, id);
                // A new adapter is built for each response, so a refresh replaces the rows rather
                // than appending to them.
                ListBaseAdapter<BeanNotify> listBaseAdapter;
                if (type == TYPE_CLASS) {
                    listBaseAdapter = new ClassNotifyAdapter(ClassNotifyActivity.this);
                } else {
                    listBaseAdapter = new SchoolNotifyAdapter(ClassNotifyActivity.this);
                }
                listBaseAdapter.setDataList(response.getData().getData());
                // An empty result never attaches the new adapter. The generic picture is set first
                // and then replaced by the class-specific one for TYPE_CLASS.
                if (listBaseAdapter.getItemCount() == 0) {
                    noDataImg.setVisibility(View.VISIBLE);
                    //  没有数据
                    noDataImg.setImageResource(R.drawable.nothing);
                    if (type == TYPE_CLASS) {
                        noDataImg.setImageResource(R.drawable.no_classnotify);
                    }
                } else {
                    noDataImg.setVisibility(View.GONE);
                    recyclerView.setAdapter(listBaseAdapter);
                }
            }
        });
    }

}
