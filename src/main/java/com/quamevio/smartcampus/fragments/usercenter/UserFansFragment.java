/*
 * Lists the users related to the user whose id comes in the arguments, using the same
 * "/appapi/user/relation" path and paging as the attention list but without the "type" parameter.
 * initView builds the list, triggers autoRefresh and registers for EventBus; onDestroyView
 * unregisters. requestData fetches ten rows for the current page_index and the callback replaces
 * or extends the adapter according to isRefresh. An EventAttention event reloads this list from
 * page 1 as well, and each requestData call posts "refresh_user_center".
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFansFragment extends BaseFragment {

    UserAdapter userAdapter;

    RecyclerView recyclerView;

    @Override
    public int loadContainerId() {
        return R.layout.f_usercenter;
    }
    /**
     * Profile user id from argument key "id"; stays null without arguments and is sent as user_id.
     */
    private String userId;
    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("id");
        }
        setEmtryPicture(R.drawable.no_user_fans);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // Works only while the list sits in a FrameLayout; the margins are set on the params
        // object in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams.rightMargin = layoutParams.leftMargin;
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));

        userAdapter = new UserAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(userAdapter);
        autoRefresh();
        // Subscribing after the adapter exists means eventAttention always finds it; the matching
        // unregister in onDestroyView keeps a rebuilt view from registering twice, which EventBus
        // rejects.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching this fragment once its view is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Resets to page 1 and refetches on the main thread, so the list reloads whenever an
     * EventAttention is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAttention(EventAttention eventAttention){


        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Same path and paging parameters as the attention query, without "type" and without a
        // request tag.
        OkHttpUtils.get()
                .setPath("/appapi/user/relation")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("user_id", userId)
                .addParams("data_type", 2)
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
                        // Any null level of the nested response means no rows: the empty picture
                        // appears on a refresh, and on a later page nothing changes.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh){
                                showEmpty();
                            }
                            return;
                        }
                        // Called before the adapter changes, so it sees the old count; with 10
                        // fans shown and a new page arriving it receives 10.
                        setHasMore(userAdapter.getItemCount(), response.getData());
                        if (isRefresh) {
                            userAdapter.setDataList(response.getData().getData());
                        } else {
                            userAdapter.addAll(response.getData().getData());
                        }
                    }

                });

        // Posted each time requestData runs, independent of the outcome of the request.
        EventBusBean eventBean = new EventBusBean();
        eventBean.setType("refresh_user_center");
        EventBus.getDefault().post(eventBean);
    }
}
