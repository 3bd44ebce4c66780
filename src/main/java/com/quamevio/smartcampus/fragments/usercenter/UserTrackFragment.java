/*
 * Shows one user's video records as a paged list. initView reads the user id from the fragment
 * arguments, styles and wires the RecyclerView to a TrackAdapter, and then calls autoRefresh.
 * requestData asks for one page of ten records for that user id. The inherited isRefresh flag
 * decides whether that page replaces the adapter's rows or is appended to them. Every call also
 * posts a "refresh_user_center" event on the default EventBus.
 */
package com.quamevio.smartcampus.fragments.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.TrackAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.TrackBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;

public class UserTrackFragment extends BaseFragment {


    RecyclerView recyclerView;
    TrackAdapter trackAdapter;
    /**
     * Stays null when the fragment has no arguments or no "id" key; requestData sends it as the
     * userid parameter in either case.
     */
    private String userId;

    @Override
    public int loadContainerId() {
        return R.layout.f_usercenter;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Read before autoRefresh at the end of this method, so the id is set before any request
        // that follows.
        Bundle bundle = getArguments();
        if(bundle != null) {
            userId = bundle.getString("id");
        }

        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        SimpleDividerDecoration diver = new SimpleDividerDecoration(mContext);

        recyclerView.addItemDecoration(diver);
        recyclerView.setNestedScrollingEnabled(true);

        // The cast needs the RecyclerView's parent to be a FrameLayout, otherwise a
        // ClassCastException is thrown; the right margin copies the left so the list is inset
        // equally on both sides.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin);
        params.rightMargin = params.leftMargin;

        rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));

        // Created before autoRefresh, because the response callback in requestData writes into
        // trackAdapter.
        trackAdapter = new TrackAdapter(mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(trackAdapter);

        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();

        OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/api/video/video_record_list")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("userid", userId)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<TrackBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode error, String msg) {
                        super.onAfter(id, error, msg);

                        finishRefresh(error, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<TrackBean> response, int id) {
                        super.onResponse(response, id);

                        // Checks the outer response, its page object and the item list in turn; a
                        // null at any level goes to the else branch.
                        if (response != null && response.getData() != null && response.getData().getData() != null) {

                            // The item count is taken before this page is applied, so setHasMore
                            // sees the rows from earlier pages only.
                            setHasMore(trackAdapter.getItemCount(), response.getData());
                            // When isRefresh is true the page replaces every row; when it is
                            // false, as on a load-more, the rows are appended.
                            if (isRefresh) {
                                trackAdapter.setDataList(response.getData().getData());
                            } else {
                                trackAdapter.addAll(response.getData().getData());
                            }
                        } else {
                            // A missing list shows the empty view only on a refresh; on a
                            // load-more the rows already shown are kept.
                            if (isRefresh)
                                showEmpty();
                        }
                    }
                });

        // Posted on every call, right after execute and separate from the request's callbacks.
        EventBusBean bean = new EventBusBean();
        bean.setType("refresh_user_center");
        EventBus.getDefault().post(bean);
    }
}
