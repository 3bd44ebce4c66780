/*
 * Shows a paged list of teaching resources for one group, sorted by time, downloads or favourites,
 * and keeps download counts current while the view exists. initView reads the arguments, builds
 * the list and adapter, starts loading and registers with EventBus. onDestroyView unregisters it.
 * requestData converts the sort type into an order_type string and fetches pages of 10, replacing
 * or appending rows just as the response dictates. eventDownloadNum adds one to the download count
 * of each matching row when a DownloadResBean for this group arrives.
 */
package com.quamevio.smartcampus.fragments.subjectcirclegroup;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.subjectcirclegroup.TeachingAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.TeachingBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListTeachingFragment extends BaseFragment {

    TeachingAdapter teachingAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    //0:按时间 1:按下载数量排 2:按收藏数量排
    int type;
    /**
     * Sent as group_id and also compared with the group of each incoming download event.
     */
    String groupId;

    public static ListTeachingFragment getInstance(int type, String groupId) {
        ListTeachingFragment teachingFragment = new ListTeachingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        teachingFragment.setArguments(bundle);
        return teachingFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        type = getArguments().getInt("type", 0);
        groupId = getArguments().getString("groupId", "");

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        int paddingTOP = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
        int paddingL_R = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
        params.setMargins(paddingL_R, paddingTOP, paddingL_R, 0);
        recyclerview.setLayoutParams(params);

        SimpleDividerDecoration divider =
                new SimpleDividerDecoration(ContextCompat.getColor(mContext, R.color.background),
                        getResources().getDimensionPixelSize(R.dimen.line));
        recyclerview.addItemDecoration(divider);

        teachingAdapter = new TeachingAdapter(mContext, groupId);
        // The adapter receives the same sort type that drives order_type in requestData.
        teachingAdapter.setType(type);
        recyclerview.setAdapter(teachingAdapter);
        autoRefresh();
        // Registration comes after the adapter is created, because eventDownloadNum reads
        // teachingAdapter's data.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, which runs each time the view is built.
        // EventBus refuses to register a subscriber that is already registered, so the next
        // initView would fail without this call.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyItemChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDownloadNum(DownloadResBean downloadResBean) {
        if (downloadResBean == null) {
            return;
        }
        // The event's group id is turned into a string by appending "" before the comparison, so a
        // group id of 12 becomes "12" and matches a groupId of "12".
        if (groupId.equals(downloadResBean.getGroupId() + "")) {
            // The size is read once, and each row whose id matches gets its downloads raised by
            // one and only that row is redrawn. An event whose id is not in the list changes
            // nothing.
            for (int i = 0, j = teachingAdapter.getDataList().size(); i < j; i++) {
                if (downloadResBean.getResourceId() == teachingAdapter.getDataList().get(i).getId()) {
                    teachingAdapter.getDataList().get(i).setDownloads(teachingAdapter.getDataList().get(i).getDownloads() + 1);
                    teachingAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    /**
     * Always asks for page 1, while isRefresh in the callback decides whether the list is
     * replaced.
     */
    public void refreshIndex() {
        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // type 1 maps to "download", type 2 to "favs", and any other value, including 0, keeps
        // "time".
        String order_type = "time";
        if (type == 1) {
            order_type = "download";
        } else if (type == 2) {
            order_type = "favs";
        }
        // This endpoint uses page and size instead of page_index and page_size, and the request
        // carries TAG.
        GetBuilder builder = OkHttpUtils.get()
                .setPath("/appapi/group/group_something")
                .addParams("group_id", groupId)
                .addParams("user_id", AppManager.getUserId())
                .addParams("type", 2)
                .addParams("order_type", order_type)
                .addParams("page", page_index)
                .addParams("size", 10)
                .addParams("data_type", 2)
                .tag(TAG);
        builder.build()
                .execute(new AppGenericsCallback<DataBeanList<TeachingBean>>() {
                    @Override
                    public void onResponse(DataBeanList<TeachingBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // Called before the new rows are added, so it sees the count from
                            // earlier pages plus the new page data.
                            setHasMore(teachingAdapter.getItemCount(), response.getData());
                            if (isRefresh) {
                                teachingAdapter.setDataList(response.getData().getData());
                            } else {
                                teachingAdapter.addAll(response.getData().getData());
                            }
                        } else {
                            // The empty state is shown only for the first page, so an empty later
                            // page keeps the current rows.
                            if (isRefresh) {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id, ErrCode code, String e) {
                        super.onAfter(id, code, e);
                        finishRefresh(code, e);
                    }
                });
    }
}
