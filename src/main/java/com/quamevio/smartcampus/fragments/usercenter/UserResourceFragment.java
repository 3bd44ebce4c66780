/*
 * Lists resources created by the user whose id comes in the fragment arguments, ten per page, from
 * "/appapi/resource/resource", sending both the logged-in user id from AppManager and the profile
 * user id. EventBus registration starts in onCreate, onDestroyView removes it, and initView
 * registers again only when it is missing, so a rebuilt view subscribes again. A response that
 * carries a list posts its page size as "userResourceChangeNum", each requestData call posts
 * "refresh_user_center", and EventResCount events are passed to the adapter's refreshStudyCount.
 */
package com.quamevio.smartcampus.fragments.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.MyResourceAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.quamevio.smartcampus.bean.event.EventResCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserResourceFragment extends BaseFragment {

    MyResourceAdapter resourceSubjectAdapter;

    RecyclerView recyclerView;

    @Override
    public int loadContainerId() {
        return R.layout.f_usercenter;
    }

    /**
     * Creator id from argument key "id"; null without arguments and sent as create_id.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes as soon as the fragment is created, before any view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // onCreate registers once per instance while onDestroyView unregisters each time the view
        // goes, so this check re-registers a rebuilt view and skips the first view, since EventBus
        // throws on registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("id");
        }
        setEmtryPicture(R.drawable.no_user_resource);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // Requires a FrameLayout parent; the side margins are set on the existing params object.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams.rightMargin = layoutParams.leftMargin;
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));


        resourceSubjectAdapter = new MyResourceAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(resourceSubjectAdapter);
        // Starts loading only after the adapter is attached, because the callback and
        // eventStudyCount both use resourceSubjectAdapter.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void requestData() {
        super.requestData();

        // Sends two ids: "userid" is the logged-in user from AppManager, "create_id" the user
        // whose resources are listed.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/resource/resource")
                .addParams("userid", AppManager.getUserId())
                .addParams("create_id", userId)
                .addParams("page", page_index)
                .addParams("size", 10)
                .addParams("authority",1)
                .addParams("data_type",2)
                .addParams("status",1)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<SubjectBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<SubjectBean> response, int id) {
                        super.onResponse(response, id);
                        // If the response, its data or its list is null, a refresh shows the empty
                        // picture and a later page changes nothing.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh){
                                showEmpty();
                            }
                            return;
                        }

                        // Takes the count before this page is added; 10 rows shown plus a new page
                        // gives setHasMore 10.
                        setHasMore(resourceSubjectAdapter.getItemCount(), response.getData());
                        EventBusBean eventBean = new EventBusBean();
                        eventBean.setType("userResourceChangeNum");
                        // Page size only, as a string: a page of 3 resources posts "3", not the
                        // total.
                        eventBean.setData("" + response.getData().getData().size());
                        EventBus.getDefault().post(eventBean);
                        if (isRefresh) {
                            resourceSubjectAdapter.setDataList(response.getData().getData());
                        } else {
                            resourceSubjectAdapter.addAll(response.getData().getData());
                        }
                    }

                });

        // Posted on each call, independent of whether the request succeeds.
        EventBusBean eventBean = new EventBusBean();
        eventBean.setType("refresh_user_center");
        EventBus.getDefault().post(eventBean);
    }

    /**
     * Delivered on the main thread because it changes adapter rows; the event's id and count go
     * straight to refreshStudyCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventStudyCount(EventResCount eventBean) {
        resourceSubjectAdapter.refreshStudyCount(eventBean.getId(),eventBean.getCount());
    }
}
