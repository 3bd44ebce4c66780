/*
 * Shows the inspection partition list for one inspection type, passed in through the fragment
 * arguments. initView reads the type, sets up the list, and makes the first request. requestData
 * triggers the same request again. partitionListData sends the user's role ids, the type and the
 * user id in a GET request. Its callback fills the adapter, or shows the empty view, and ends the
 * refresh state.
 */
package com.quamevio.smartcampus.fragments.campusinspection;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.PartitionListAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.PartitionListItem;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

public class PartitionFragment extends BaseFragment {
    /**
     * Filled in initView from the arguments; it is 0 when the argument is absent.
     */
    int inspection_type;
    RecyclerView recyclerView;

    private PartitionListAdapter allOrClassroomAdapter;

    public static PartitionFragment getInstance(int inspection_type) {
        PartitionFragment partitionFragment = new PartitionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("inspection_type", inspection_type);
        partitionFragment.setArguments(bundle);
        return partitionFragment;
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.campus_inspection_all_partition_recyleview;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // getArguments is dereferenced directly, so the fragment must be created through
        // getInstance, or this line throws a NullPointerException.
        inspection_type = getArguments().getInt("inspection_type", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The divider is added only when none exists, so running initView again on the same
        // RecyclerView does not stack a second divider.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SimpleDividerDecoration(ContextCompat.getColor(mContext, R.color.white), mContext.getResources().getDimensionPixelSize(R.dimen.line)));

        allOrClassroomAdapter = new PartitionListAdapter(mContext);
        // The adapter gets the type before it is attached, so the first bind already sees it.
        allOrClassroomAdapter.setInspection_type(inspection_type);
        recyclerView.setAdapter(allOrClassroomAdapter);

        partitionListData();
    }

    @Override
    public void requestData() {
        super.requestData();
        partitionListData();
    }

    /**
     * 巡检管理  分区列表
     */
    private void partitionListData() {
        String userRoleId = AppManager.getUserRoleId();
        // The stored role string is comma separated, e.g. "3,7" becomes {"3","7"}, and the array
        // goes out as role_id. A null role string would throw here.
        String[] role_id = userRoleId.split(",");

        OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/appapi/school/inspection_data")
                .addParams("role_id", role_id)
                .addParams("inspection_type", inspection_type)
                .addParams("user_id", AppManager.getUserId())
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<ListBean<PartitionListItem>>() {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Passes the request's error code and message to the base class so it can
                        // end the refresh state.
                        finishRefresh(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(ListBean<PartitionListItem> tBean, int id) {
                        super.onResponse(tBean, id);
                        // The whole list comes in one response, so loading more is turned off.
                        // When the body or its data is null, the empty view is shown only during a
                        // refresh, and the current rows stay in place.
                        if (tBean != null && tBean.getData() != null) {
                            setHasMore(false);
                            allOrClassroomAdapter.setDataList(tBean.getData());
                        } else if (isRefresh) showEmpty();
                    }

                });
    }
}
