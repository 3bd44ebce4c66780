/*
 * Lists the journal entries created by the user whose id comes in the fragment arguments, ten per
 * page, from "/appapi/resource/journal". initView prepares the list and calls autoRefresh;
 * requestData sends the query for the current page_index, and the callback replaces the adapter
 * contents on a refresh or appends to them otherwise. The fragment subscribes to no events, but
 * each requestData call posts a "refresh_user_center" event on the default EventBus.
 */
package com.quamevio.smartcampus.fragments.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.UserDiaryAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;

public class UserDiaryFragment extends BaseFragment {

    UserDiaryAdapter userDiaryAdapter;
    RecyclerView recyclerView;

    @Override
    public int loadContainerId() {
        return R.layout.f_usercenter;
    }

    /**
     * Creator id taken from argument key "id"; null when no arguments were set, and sent as
     * create_id.
     */
    private String userId;

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("id");
        }
        setEmtryPicture(R.drawable.nothing);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // Requires a FrameLayout parent for the list; the margins are written into the existing
        // params object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams.rightMargin = layoutParams.leftMargin;
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));
        userDiaryAdapter = new UserDiaryAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(userDiaryAdapter);
        // Loading starts only once the adapter is attached, because the response handler reads and
        // fills userDiaryAdapter.
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();

        // This endpoint is paged with "page" and "size", not the "page_index" and "page_size"
        // names of the relation and video queries, so page_index is sent under "page".
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/resource/journal")
                .addParams("type", 2)
                .addParams("create_id", userId)
                .addParams("authority", 1)
                .addParams("stutas", 1)
                .addParams("data_type", 2)
                .addParams("page", page_index)
                .addParams("size", 10)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<UserDiaryBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // finishRefresh gets the result code and message in onAfter, apart from
                        // onResponse, so the early return below does not skip it.
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<UserDiaryBean> response, int id) {
                        super.onResponse(response, id);
                        // If the response, its data or its list is null, a refresh shows the empty
                        // picture and a load-more leaves the current rows unchanged.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh){
                                showEmpty();
                            }
                            return;
                        }
                        // The count passed is taken before this page is added; 20 entries shown
                        // plus an arriving page of 10 hands setHasMore 20.
                        setHasMore(userDiaryAdapter.getItemCount(), response.getData());
                        if (isRefresh) {
                            userDiaryAdapter.setDataList(response.getData().getData());
                        } else {
                            userDiaryAdapter.addAll(response.getData().getData());
                        }
                    }

                });

        // Sent whenever requestData runs, regardless of whether the request succeeds.
        EventBusBean eventBean = new EventBusBean();
        eventBean.setType("refresh_user_center");
        EventBus.getDefault().post(eventBean);
    }

}
