/*
 * Shows a paged list of notices from the server and opens a detail screen for the notice the user
 * taps. initView sets up the list and calls autoRefresh from the base class. requestData,
 * overridden here, asks for page page_index. Its callback either replaces the adapter's data on a
 * refresh or appends to it on a load-more, using the page_index and isRefresh state kept by
 * BaseRefreshActivity. When a request ends, the refresh state is closed and a new NoticeBean is
 * posted on the default EventBus.
 */
package com.quamevio.smartcampus.activity.notice;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.NoticeAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NoticeBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class NoticeListActivity extends BaseRefreshActivity {
    /**
     * Set by NoticeListActivity_ViewBinding; initView uses it without a null check.
     */
    RecyclerView recyclerview;

    NoticeAdapter noticeAdapter;

    @Override
    public void initView(View viewContent) {
        super.initView(viewContent);
        viewHolderBar.txtTitle.setText(R.string.notice);

        noticeAdapter = new NoticeAdapter(this);

        // One background color serves both the content view and the list dividers.
        int colorLine = ContextCompat.getColor(this, R.color.background);
        viewContent.setBackgroundColor(colorLine);
        // Converts 16 dp to pixels for the divider decoration's second argument.
        int dp = DensityUtil.dp2px(16);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(colorLine, dp));
        recyclerview.setAdapter(noticeAdapter);

        noticeAdapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<NoticeBean>() {
            @Override
            public void onItemClick(int position, NoticeBean data) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                // The tapped notice's id goes to the detail screen under the key "id".
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });

        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Asks for page page_index with a fixed page size of 10. The tag TAG marks the request as
        // belonging to this activity.
        OkHttpUtils.get().tag(TAG).setPath("/appapi/news/news_list").addParams("page_index", page_index).addParams("page_size", 10).build().execute(new AppGenericsCallback<DataBeanList<NoticeBean>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);

                // finishRefresh gets errCode and errMsg, so the base class can end the refresh or
                // load-more state with the request's outcome.
                finishRefresh(errCode, errMsg);
                EventBus.getDefault().post(new NoticeBean());
            }

            @Override
            public void onResponse(DataBeanList<NoticeBean> response, int id) {
                super.onResponse(response, id);
                // The wrapper, its page object and the inner list must all be non-null. setHasMore
                // gets the item count from before this page is added. A refresh replaces the list;
                // a load-more appends to it. For example, 10 items shown plus a second page of 10
                // gives 20.
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    setHasMore(noticeAdapter.getItemCount(), response.getData());//设置加载更多

                    if (isRefresh) {
                        noticeAdapter.setDataList(response.getData().getData());
                    } else {
                        noticeAdapter.addAll(response.getData().getData());
                    }
                } else if (isRefresh) {
                    showEmpty();
                }
            }
        });
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_list;
    }
}
