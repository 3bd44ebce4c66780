/*
 * Lists resources from the resource path in pages of 10, sorted by the "orderby" argument and
 * optionally narrowed to one study section, grade and subject. onCreate reads the sort mode.
 * initLoadingView builds the list, registers with EventBus and loads page 1 with no filter.
 * refreshWhereData stores a new filter and reloads from page 1, and requestData rebuilds the whole
 * query from the stored filter on every call. EventResCount events delivered on the main thread
 * update study counts in the adapter.
 */
package com.quamevio.smartcampus.fragments.resource;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.adapter.ResourceSubjectAdapter;
import com.quamevio.smartcampus.base.BaseCollapseFragment;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.quamevio.smartcampus.bean.event.EventResCount;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourceListFragment extends BaseCollapseFragment {

    /**
     * Tag attached to each request sent from this fragment.
     */
    String TAG = "ResourceListFragment";

    /**
     * Sort mode from the arguments: 0, 1 and 2 send create_time, downloads and favs, and any other
     * value sends no orderby parameter.
     */
    int orderby;

    @Override
    public int loadLoadingContentView() {
        return R.layout.item_recyclerview;
    }

    RecyclerView recyclerview;

    ResourceSubjectAdapter resourceSubjectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; if getArguments() returns null, this line
        // throws.
        orderby = getArguments().getInt("orderby");
    }

    @Override
    public void initLoadingView(View view) {
        super.initLoadingView(view);

        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(getContext()));
        resourceSubjectAdapter = new ResourceSubjectAdapter(getContext());
        resourceSubjectAdapter.setOrderby(orderby);
        recyclerview.setAdapter(resourceSubjectAdapter);
        // EventBus throws when the same subscriber registers twice, so the check makes a repeated
        // initLoadingView harmless.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        refreshWhereData(null);
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, to match the registration in initLoadingView,
        // because the event handler uses the adapter.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Current filter; null means no study section, grade or subject parameters are sent.
     */
    ResultData selectWhere;

    public void refreshWhereData(ResultData resultData) {
        selectWhere = resultData;
        // Resets to page 1 so that a new filter starts from the top and the result replaces the
        // list.
        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        sortDataRequest(selectWhere);
    }

    /**
     * Forwards each study-count change to the adapter on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventStudyCount(EventResCount eventStudyCount) {
        resourceSubjectAdapter.refreshStudyCount(eventStudyCount);
    }

    private void sortDataRequest(final ResultData resultData) {
        // Nothing is sent before initLoadingView has created the adapter, since the callbacks use
        // it.
        if (resourceSubjectAdapter == null) return;
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/appapi/resource/resource")
                .addParams("authority", 1);

        switch (orderby) {
            case 0:
                getBuilder.addParams("orderby", "create_time");
                break;
            case 1:
                getBuilder.addParams("orderby", "downloads");
                break;
            case 2:
                getBuilder.addParams("orderby", "favs");
                break;
        }

        // The three filter ids are always sent together, taken from the same ResultData.
        if (resultData != null) {
            getBuilder.addParams("study_section_id", resultData.getStudy_section_id())
                    .addParams("grade_id", resultData.getGrade_id())
                    .addParams("subject_id", resultData.getSubject_id());
        }

        // The sort direction is always descending, whatever field orderby selects.
        getBuilder.addParams("orderby_desc", "desc");

        // The page size is fixed at 10, and data_type and status are fixed for every request.
        getBuilder
                .addParams("page", page_index)
                .addParams("size", 10)
                .addParams("data_type", 2)
                .addParams("status", 1)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<SubjectBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String error) {
                        super.onAfter(id, errCode, error);
                        finishRefresh(errCode, error);
                    }

                    @Override
                    public void onResponse(DataBeanList<SubjectBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // setHasMore receives the item count from before this page is added.
                            setHasMore(resourceSubjectAdapter.getItemCount(), response.getData());
                            if (isRefresh) {
                                resourceSubjectAdapter.setDataList(response.getData().getData());
                            } else {
                                resourceSubjectAdapter.addAll(response.getData().getData());
                            }
                            return;
                        }
                        // Only an empty result on a refresh shows the empty state; an empty later
                        // page leaves the list unchanged.
                        if (isRefresh)
                            showEmpty();
                    }
                });
    }

}
