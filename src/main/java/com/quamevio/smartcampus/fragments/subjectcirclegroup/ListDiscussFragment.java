/*
 * Shows a paged list of discussion entries for one group, sorted by creation time or by chat
 * count. getInstance stores the sort type and group id in the fragment arguments, and initView
 * reads them back, sets up the list and its adapter, then calls autoRefresh. requestData sends a
 * GET request for the current page_index in pages of 10. Its callback either replaces the
 * adapter's rows (when isRefresh is set) or appends them, and then passes the result code to
 * finishRefresh. refresh resets to page 1 before requesting again.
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
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.adapter.subjectcirclegroup.DiscussAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DiscussBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

public class ListDiscussFragment extends BaseFragment {

    /**
     * Created in initView and used by the response callback to either replace or append rows.
     */
    DiscussAdapter discussAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    //0:按时间 1:按发布数量排
    int type;
    /**
     * Read from the arguments in initView, with an empty string as the fallback, then sent as
     * group_id and also handed to the adapter.
     */
    String groupId;
    ResultData selectWhere;

    /**
     * Values travel in a Bundle rather than constructor fields, so they are still there when the
     * system recreates the fragment.
     */
    public static ListDiscussFragment getInstance(int type, String groupId) {
        ListDiscussFragment teachingFragment = new ListDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        teachingFragment.setArguments(bundle);
        return teachingFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Relies on the arguments set by getInstance, because getArguments() returns null for a
        // fragment created without them.
        type = getArguments().getInt("type", 0);
        groupId = getArguments().getString("groupId", "");

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires the list's parent to be a FrameLayout, which the layout from
        // loadContainerRefreshLayout has to provide, or a ClassCastException follows.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        int paddingTOP = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
        int paddingL_R = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
        params.setMargins(paddingL_R, paddingTOP, paddingL_R, 0);
        recyclerview.setLayoutParams(params);

        SimpleDividerDecoration divider =
                new SimpleDividerDecoration(ContextCompat.getColor(mContext, R.color.background),
                        getResources().getDimensionPixelSize(R.dimen.line));
        recyclerview.addItemDecoration(divider);

        // The adapter is attached before autoRefresh, so the response callback always has a list
        // to fill.
        discussAdapter = new DiscussAdapter(mContext,groupId);
        recyclerview.setAdapter(discussAdapter);
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    /**
     * Page 1 is always requested here, but whether the rows replace or extend the list is still
     * decided by isRefresh in the callback.
     */
    public void refresh() {
        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();

        // The order parameter maps type 0 to "create_time" and every other value to "chats", so
        // type 1 sorts by chats.
        GetBuilder builder = OkHttpUtils.get()
                .setPath("/appapi/group/subject_group_chat")
                .addParams("pid", 0)
                .addParams("group_id", groupId)
                .addParams("is_tree", 0)
                .addParams("drection", "DESC")
                .addParams("order", type == 0 ? "create_time" : "chats")
                .addParams("page_index", page_index)
                .addParams("page_size", 10);
        builder.build()
                .execute(new AppGenericsCallback<DataBeanList<DiscussBean>>() {
                    @Override
                    public void onResponse(DataBeanList<DiscussBean> response, int id) {
                        super.onResponse(response, id);
                        // All three levels must be non-null; otherwise the response counts as
                        // empty.
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // Called before the new rows are added, so it sees the count from the
                            // earlier pages together with the new page data.
                            setHasMore(discussAdapter.getItemCount(), response.getData());
                            if (isRefresh) {
                                discussAdapter.setDataList(response.getData().getData());
                            } else {
                                discussAdapter.addAll(response.getData().getData());
                            }
                        } else {
                            // An empty or failed first page shows the empty state, while an empty
                            // later page leaves the rows already shown untouched.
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
