/*
 * Shows groups in a two-column grid. The list holds groups the current user created (type 1),
 * groups the user joined (type 2), or no user filter for any other type. It can also be narrowed
 * by study section, grade and subject from a ResultData filter. initView reads the type, sets up
 * the grid and adapter and starts loading. requestData builds the query from the page, the filter
 * and the type, then replaces or appends rows. refreshWhereData swaps in a new filter and reloads
 * from page 1, and onActivityResult reloads page 1 after a successful result for request code 6.
 */
package com.quamevio.smartcampus.fragments.subjectcirclegroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.adapter.subjectcirclegroup.SubjectCircleGroupListAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.SubjectCircleGroupBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;

public class SubjectCircleGroupFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SubjectCircleGroupListAdapter allListAdapter;
    /**
     * Read in initView. It picks the empty-state picture, goes to the adapter as its tab position,
     * and selects the user-specific parameters in requestData.
     */
    int subjectCircleGroup_type;
    /**
     * Set only through refreshWhereData. While it is null, no section, grade or subject parameters
     * are sent.
     */
    ResultData selectWhere;

    /**
     * @param subjectCircleGroup_type 1:创建,2:参与
     */
    public static SubjectCircleGroupFragment getInstance(int subjectCircleGroup_type) {
        SubjectCircleGroupFragment subjectCircleGroupFragment = new SubjectCircleGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subjectCircleGroup_type", subjectCircleGroup_type);
        subjectCircleGroupFragment.setArguments(bundle);
        return subjectCircleGroupFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        subjectCircleGroup_type = getArguments().getInt("subjectCircleGroup_type", 0);
        // Only type 2 replaces the empty-state picture, and other types keep whatever the base
        // class shows.
        if (subjectCircleGroup_type == 2) {
            setEmtryPicture(R.drawable.quanzu_image_none_def);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerview.setLayoutManager(gridLayoutManager);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerview.getLayoutParams();
        int paddingTOP = mContext.getResources().getDimensionPixelSize(R.dimen.margin_8);
        int paddingL_R = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
        params.setMargins(paddingL_R, paddingTOP, paddingL_R, 0);
        recyclerview.setLayoutParams(params);

        // The grid spacing reuses the side margin size paddingL_R, so the gaps between cells match
        // the outer side margins.
        GridDividerItemDecoration gridDividerItemDecoration =
                new GridDividerItemDecoration(paddingL_R, ContextCompat.getColor(mContext, R.color.background));
        recyclerview.addItemDecoration(gridDividerItemDecoration);

        allListAdapter = new SubjectCircleGroupListAdapter(getActivity());
        allListAdapter.setTabPosition(subjectCircleGroup_type);
        recyclerview.setAdapter(allListAdapter);
        autoRefresh();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled result or any other request code leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            page_index = 1;
            requestData();
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        GetBuilder builder = OkHttpUtils.get()
                .setPath("/appapi/group/group_list")
                .addParams("flag", "home")
                .addParams("status", 1)
                .addParams("order_type", "time")
                .addParams("page", page_index)
                .addParams("length", 10);
        // All three filter values are added together, taken from the same ResultData.
        if (selectWhere != null) {
            builder.addParams("study_section_id", selectWhere.getStudy_section_id())
                    .addParams("gradeid", selectWhere.getGrade_id())
                    .addParams("subjectid", selectWhere.getSubject_id());
        }
        // Type 1 asks for status "1,2,3,4" and create_id equal to the current user. Type 2 asks
        // for gu_status 1 and user_id equal to the current user. Any other value, such as the
        // default 0, adds neither.
        switch (subjectCircleGroup_type) {
            case 1:
                builder.addParams("status", "1,2,3,4");
                builder.addParams("create_id", AppManager.getUserId());
                break;
            case 2:
                builder.addParams("gu_status", 1);
                builder.addParams("user_id", AppManager.getUserId());
                break;
            default:
                break;
        }
        builder.build()
                .execute(new AppGenericsCallback<DataBeanList<SubjectCircleGroupBean>>() {
                    @Override
                    public void onResponse(DataBeanList<SubjectCircleGroupBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // The response can arrive after unbind has set recyclerview to null,
                            // so in that case the rows are dropped instead of being applied.
                            if (recyclerview != null && allListAdapter != null) {
                                setHasMore(allListAdapter.getItemCount(), response.getData());
                                if (isRefresh) {
                                    allListAdapter.setDataList(response.getData().getData());
                                } else {
                                    allListAdapter.addAll(response.getData().getData());
                                }
                            }
                        } else {
                            // Only an empty first page shows the empty state, and later empty
                            // pages keep the loaded rows.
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

    /**
     * Can be called before initView. In that case allListAdapter is still null, so only the filter
     * and page 1 are stored, and the first load from initView then uses them.
     */
    public void refreshWhereData(ResultData data) {
        selectWhere = data;
        page_index = 1;
        if (allListAdapter == null) {
            return;
        }
        // Clearing first keeps rows from the old filter off the screen while the filtered load is
        // running.
        allListAdapter.clear();
        // autoRefresh is skipped while the base class's refreshLayout is null.
        if (refreshLayout != null) {
            autoRefresh();
        }
    }
}
