/*
 * Paged list of the current user's own diary entries, fetched 10 at a time from
 * /appapi/resource/journal into a DiaryAdapter. autoRefresh is called on create, on every return
 * through onRestart, and whenever an UpdateBean event arrives on EventBus. requestData then
 * replaces the adapter's list on a refresh or appends to it on load-more, according to isRefresh.
 * EventBus registration runs in onCreate and is undone in onDestroy, so events arrive for the
 * activity's whole lifetime, including while it is stopped.
 */
package com.quamevio.smartcampus.activity.mydiary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.DiaryAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的日志：自己的日志（含私密），可新建、编辑、设置公开/私密、删除
 */
public class MyDiaryActivity extends BaseRefreshActivity {

    private DiaryAdapter diaryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first autoRefresh, so an UpdateBean posted during the initial load
        // still triggers a reload.
        EventBus.getDefault().register(this);
        viewHolderBar.txtTitle.setText("我的日志");
        viewHolderBar.icMenu.setImageResource(R.drawable.tiji_but_tianjia_defalut);
        viewHolderBar.icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditNewDiary.initIntent(MyDiaryActivity.this));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        diaryAdapter = new DiaryAdapter(this);
        recyclerView.setAdapter(diaryAdapter);
        autoRefresh();
    }

    /**
     * 从新建、编辑日志返回时刷新
     */
    @Override
    protected void onRestart() {
        // onRestart does not run on first launch, so the first load comes only from onCreate.
        super.onRestart();
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 公开/私密修改成功后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorityChanged(DiaryAdapter.UpdateBean bean) {
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        // The recycler view looked up in onCreate must come from this layout, which is in place
        // once super.onCreate has run.
        return R.layout.item_recyclerview;
    }

    @Override
    public void requestData() {
        super.requestData();
        // Tagged with TAG; each call asks for one page of 10 rows at the current page_index.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/resource/journal")
                .addParams("type", 2)
                .addParams("create_id", AppManager.getUserId())
                .addParams("data_type", 2)
                .addParams("page", page_index)
                .addParams("size", 10)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<UserDiaryBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // The refresh layout is finished here with the error code, so the
                        // indicator ends whether or not rows were delivered.
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<UserDiaryBean> response, int id) {
                        super.onResponse(response, id);
                        // Any null level of the nested response ends handling; on a refresh the
                        // empty view shows, while a failed load-more keeps the rows already
                        // listed.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh) showEmpty();
                            return;
                        }
                        // setHasMore gets the adapter's row count from before this page replaces
                        // or extends the list, together with the page data.
                        setHasMore(diaryAdapter.getItemCount(), response.getData());
                        // A refresh replaces all rows, so entries deleted since the last load
                        // disappear; load-more appends up to 10 new rows.
                        if (isRefresh) {
                            diaryAdapter.setDataList(response.getData().getData());
                        } else {
                            diaryAdapter.addAll(response.getData().getData());
                        }
                    }
                });
    }
}
