/*
 * Shows a paged two-column grid of teachers from the teacher_master_list endpoint, using the
 * refresh and paging state inherited from BaseRefreshActivity. initView attaches the grid and
 * adapter, then starts a refresh. requestData sends one page request for the inherited page_index.
 * Its callback either replaces or appends the adapter's items, depending on the inherited
 * isRefresh flag. Every finished request, whatever its outcome, also posts a NoticeBean on the
 * default EventBus.
 */
package com.quamevio.smartcampus.activity.masterteachercenter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.TeacherCenterAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NoticeBean;
import com.quamevio.smartcampus.bean.data.TeacherCenterBeans;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class MasterTeacherCenterActivity extends BaseRefreshActivity {

    @BindView(R.id.recyclerView)
    RecyclerView teacherListRv;
    private TeacherCenterAdapter indexHotTeacherAdapter;

    @Override
    public void initView(View layout) {
        super.initView(layout);
        viewHolderBar.txtTitle.setText("名师中心");

        indexHotTeacherAdapter = new TeacherCenterAdapter(this);
        // Two columns per row; each adapter item fills one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        teacherListRv.setLayoutManager(gridLayoutManager);
        teacherListRv.setItemAnimator(new DefaultItemAnimator());
        teacherListRv.setAdapter(indexHotTeacherAdapter);
        // Called last so the adapter is already attached when the first page comes back.
        autoRefresh();
    }


    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_list;
    }


    @Override
    public void requestData() {
        super.requestData();
        // page_index is inherited state, so this method only sends whatever page the base class
        // has set; page_size is fixed at 10.
        OkHttpUtils.get()
                .setPath("/appapi/user/teacher_master_list")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<TeacherCenterBeans>>() {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // finishRefresh receives the outcome and message of every finished call.
                        // The NoticeBean post below has no condition, so listeners also hear about
                        // failed loads.
                        finishRefresh(errCode, errMsg);
                        EventBus.getDefault().post(new NoticeBean());
                    }

                    @Override
                    public void onResponse(DataBeanList<TeacherCenterBeans> response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            if (response.getData() != null) {
                                if (response.getData().getData() != null) {
                                    // The count passed here is taken before the new page is merged
                                    // into the adapter.
                                    setHasMore(indexHotTeacherAdapter.getItemCount(), response.getData());
                                    // A refresh replaces the whole list; a next-page load appends
                                    // to it.
                                    if (isRefresh) {
                                        indexHotTeacherAdapter.setDataList(response.getData().getData());
                                    } else {
                                        indexHotTeacherAdapter.addAll(response.getData().getData());
                                    }
                                } else {
                                    // A missing list shows the empty view only on refresh; on a
                                    // next-page load the rows already shown stay.
                                    if (isRefresh) {
                                        showEmpty();
                                    }
                                }
                            } else {
                                if (isRefresh) {
                                    showEmpty();
                                }
                            }
                        } else {
                            if (isRefresh) {
                                showEmpty();
                            }
                        }
                    }
                });
    }
}
