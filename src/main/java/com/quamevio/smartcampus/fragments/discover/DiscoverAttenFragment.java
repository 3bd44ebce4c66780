/*
 * Loads a paged list of DiscoverAttenBean items for the current user from the message_user
 * endpoint and shows it in a RecyclerView under a top bar. initView registers the fragment on the
 * default EventBus, shows the title row only when AppManager.isHasClass() is false, sets up the
 * adapter and calls autoRefresh; onDestroy unregisters. Each EventAttention posted on the bus
 * triggers another autoRefresh on the main thread. requestData's callback replaces the list and
 * scrolls to the top on a refresh, appends otherwise, and onAfter passes the outcome to
 * finishRefresh.
 */
package com.quamevio.smartcampus.fragments.discover;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.DiscoverAttenAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.DiscoverAttenBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverAttenFragment extends BaseFragment {
    /**
     * These three views are assigned by DiscoverAttenFragment_ViewBinding from the recycleview,
     * txt_title and layout ids, and are null before binding.
     */
    public RecyclerView recyclerView;
    TextView txtTitle;
    LinearLayout layout;
    DiscoverAttenAdapter discoverAttenAdapter;

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_attent_user;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered here so that eventBus below receives EventAttention posts; onDestroy removes
        // the registration.
        EventBus.getDefault().register(this);
        // Without a class the title row is shown with the attention label; with a class the whole
        // row is hidden.
        if (!AppManager.isHasClass()) {
            txtTitle.setText(R.string.tag_discover_attention);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        discoverAttenAdapter = new DiscoverAttenAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setAdapter(discoverAttenAdapter);
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so autoRefresh can touch views directly; the event's contents are
     * not read, only its arrival matters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventAttention event) {
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Query sends the user id, a page size of 10 and the current page; data_type and type are
        // passed as written.
        OkHttpUtils.get()
                .setPath("/api/message/message_user")
                .addParams("user_id", AppManager.getUserId())
                .addParams("data_type", 1)
                .addParams("type", 2)
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<DiscoverAttenBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String e) {
                        // finishRefresh gets the error code and message whatever onResponse did
                        // with the data.
                        super.onAfter(id, errCode, e);
                        finishRefresh(errCode, e);
                    }

                    @Override
                    public void onResponse(DataBeanList<DiscoverAttenBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // The item count is read before the new page is applied, then passed
                            // together with the page to setHasMore.
                            setHasMore(discoverAttenAdapter.getItemCount(), response.getData());
                            // On a refresh the list is replaced and scrolled back to its first
                            // row; on a later page, e.g. 10 items plus 10 new ones, the adapter
                            // ends with 20.
                            if (isRefresh && recyclerView != null) {
                                discoverAttenAdapter.setDataList(response.getData().getData());
                                recyclerView.scrollToPosition(0);
                            } else {
                                discoverAttenAdapter.addAll(response.getData().getData());
                            }

                        } else {
                            // A missing list shows the empty state only for a refresh, so items
                            // from earlier pages stay visible.
                            if (isRefresh) {
                                showEmpty();
                            }
                        }

                    }
                });
    }

}
