/*
 * Shows a paged, vertical list of users related to the user whose id arrives in the fragment
 * arguments, fetched from "/appapi/user/relation" ten at a time. initView builds the list,
 * attaches the adapter, starts loading with autoRefresh and then subscribes to EventBus.
 * requestData sends the query for the current page_index, and its callback replaces the adapter
 * contents or appends to them according to isRefresh. An EventAttention event reloads from page 1,
 * and each requestData call posts a "refresh_user_center" event.
 */
package com.quamevio.smartcampus.fragments.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.UserAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//关注
public class UserAttenFragment extends BaseFragment{

    UserAdapter userAdapter;

    RecyclerView recyclerView;

    @Override
    public int loadContainerId() {
        return R.layout.f_usercenter;
    }

    /**
     * Id of the user whose relations are listed, read from argument key "id"; it stays null when
     * the fragment has no arguments and is then sent as user_id.
     */
    private String userId;

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("id");
        }
        setEmtryPicture(R.drawable.no_user_attention);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // The cast requires the list's parent in f_usercenter to be a FrameLayout; the params
        // object is edited in place, giving the list equal left and right margins.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams.rightMargin = layoutParams.leftMargin;
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));

        userAdapter = new UserAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(userAdapter);
        autoRefresh();
        // Registration comes after the adapter is created, so an EventAttention delivered from
        // here on finds the adapter in place; onDestroyView undoes it, keeping one registration
        // per created view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
    }

    /**
     * Resets paging to the first page and fetches again; MAIN delivery keeps the page_index change
     * and the request on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAttention(EventAttention eventAttention){


        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/user/relation")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("user_id", userId)
                .addParams("data_type", 2)
                .addParams("type", 1)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<UserBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<UserBean> response, int id) {
                        super.onResponse(response, id);
                        // A missing level anywhere in the nested response counts as no data: on a
                        // refresh the empty picture is shown, on a later page the rows already
                        // shown stay as they are.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh){
                                showEmpty();
                            }
                            return;
                        }
                        // setHasMore receives the count from before this page is added; with 10
                        // users shown and a second page arriving, it gets 10 plus the page data.
                        setHasMore(userAdapter.getItemCount(), response.getData());
                        if (isRefresh) {
                            userAdapter.setDataList(response.getData().getData());
                        } else {
                            userAdapter.addAll(response.getData().getData());
                        }
                    }

                });

        // Posted on each call, right after the request is handed to execute, so it does not depend
        // on how the request ends.
        EventBusBean eventBean = new EventBusBean();
        eventBean.setType("refresh_user_center");
        EventBus.getDefault().post(eventBean);
    }
}
