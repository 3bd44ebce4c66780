/*
 * Shows a banner and a paged, sortable list of learning resources. requestData loads the module 2
 * banner and then calls sortDataRequest, which builds the resource query from the sort tab, the
 * optional filter in selectWhere and page_index, and fills resourceSubjectAdapter. Sort taps and
 * filter results reset page_index to 1 so the reply replaces the list, while later pages append.
 * listRequestSeq numbers each list request so only the newest reply changes the adapter.
 */
package com.quamevio.smartcampus.activity.resource;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.OpenLessonActivity;
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.activity.openlesson.ScreeningActivityKt;
import com.quamevio.smartcampus.activity.openlesson.SearchActivity;
import com.quamevio.smartcampus.adapter.ResourceSubjectAdapter;
import com.quamevio.smartcampus.bean.data.BannerBean;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;

@Deprecated
public class LearnResourceActivity extends OpenLessonActivity {

    ResourceSubjectAdapter resourceSubjectAdapter;
    /**
     * Incremented for every list request; a reply whose captured number no longer matches is
     * dropped, so a slow reply for an old sort or filter cannot overwrite a newer one.
     */
    private int listRequestSeq;


    @Override
    public void initView(View contentView) {

        txtTitle.setText(R.string.resource_learn);
        initScroll();
        setSelectPosition(0);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        resourceSubjectAdapter = new ResourceSubjectAdapter(this);
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        recyclerview.setAdapter(resourceSubjectAdapter);
        autoRefresh();
    }


    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.ic_select:
                // The filter screen returns the chosen criteria, which are kept for later page
                // loads, and the list restarts at page 1 on the current tab; the adapter is not
                // cleared here, but the page-1 reply replaces its contents.
                ScreeningActivityKt.jumpToScreening(this, selectWhere, data -> {
                    selectWhere = data;
                    page_index = 1;
                    sortDataRequest(tabPosition, true, selectWhere);
                });
                break;
            case R.id.ic_search:
            case R.id.layout_search:
                onClickSearch();
                break;
            case R.id.txt_sort_date:
                // Each sort tap starts over with page 1 and an emptied adapter, passing position
                // 0, 1 or 2, which sortDataRequest maps to create_time, downloads or favs while
                // keeping the current filter.
                page_index = 1;
                resourceSubjectAdapter.clear();
                sortDataRequest(0, true, selectWhere);
                break;
            case R.id.txt_sort_down:
                page_index = 1;
                resourceSubjectAdapter.clear();
                sortDataRequest(1, true, selectWhere);
                break;
            case R.id.txt_sort_collect:
                page_index = 1;
                resourceSubjectAdapter.clear();
                sortDataRequest(2, true, selectWhere);
                break;
            default:
                break;

        }
    }


    public void onClickSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void requestData() {
        OkHttpUtils.get().tag(TAG).setPath("/appapi/carousel/banners")
                .addParams("module", 2)
                .build().execute(new AppGenericsCallback<ListBean<BannerBean>>() {
            @Override
            public void onResponse(ListBean<BannerBean> response, int id) {
                super.onResponse(response, id);
                // The banner view may already be gone or the reply may carry no list; in either
                // case nothing is drawn.
                if (uiBanner == null || response == null || response.getData() == null) {
                    return;
                }
                L.i("", "" + response.getData().size());
                if (response.getData().size() > 0) {
                    uiBanner.setImageResources(response.getData());
                } else {
                    ArrayList<BannerBean> bannerBeans = new ArrayList<>();
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.setDefaultPicture(R.drawable.image_banner);
                    bannerBeans.add(bannerBean);
                    uiBanner.setImageResources(bannerBeans);
                }
            }
        });
        // The list request goes out right after the banner request without waiting for it, using
        // the current tab and filter.
        sortDataRequest(tabPosition, true, selectWhere);
    }

    @Override
    public void sortDataRequest(int positon, boolean desc, ResultData where) {
        setSelectPosition(positon);
        // Pre-increment, so this request's number equals listRequestSeq until another request
        // starts; with requests 3 and 4 in flight, the reply for 3 sees listRequestSeq 4 and is
        // ignored.
        final int seq = ++listRequestSeq;
        GetBuilder builder = OkHttpUtils.get().tag(TAG).setPath("/appapi/resource/resource")
                .addParams("authority", 1);
        // A position outside 0 to 2 sends no orderby parameter at all.
        switch (positon) {
            case 0:
                builder.addParams("orderby", "create_time");
                break;
            case 1:
                builder.addParams("orderby", "downloads");
                break;
            case 2:
                builder.addParams("orderby", "favs");
                break;
        }
        // Without a filter, the three id parameters are left out entirely.
        if (where != null) {
            builder.addParams("study_section_id", where.getStudy_section_id())
                    .addParams("grade_id", where.getGrade_id())
                    .addParams("subject_id", where.getSubject_id());
        }
        // Every call in this file passes desc as true; pages hold 10 items and page_index selects
        // which one.
        builder.addParams("orderby_desc", desc ? "desc" : "asc")
                .addParams("page", page_index).addParams("size", 10)
                .addParams("data_type", 2)
                .addParams("status", 1);
        builder.build().execute(new AppGenericsCallback<DataBeanList<SubjectBean>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMessage) {
                super.onAfter(id, errCode, errMessage);

                // Runs for every reply, including ones later dropped by the sequence check, so the
                // refresh indicator is finished either way.
                finishRefresh(errCode, errMessage);
            }

            @Override
            public void onResponse(DataBeanList<SubjectBean> response, int id) {
                super.onResponse(response, id);
                if (seq != listRequestSeq) {
                    return;
                }
                // Page 1 means a fresh list that replaces the adapter's data; any higher page is
                // appended.
                isRefresh = page_index == 1;
                //根据 总数量 跟当前全部数量 判断是否可以上拉加载更多

                if (response == null || response.getData() == null || response.getData().getData() == null) {
                    // A reply without data shows the empty state only on page 1; on later pages
                    // the rows already loaded stay.
                    if (isRefresh)
                        showEmpty();
                } else {
                    // Receives the item count from before this page is added, together with the
                    // reply that carries the total.
                    setHasMore(resourceSubjectAdapter.getItemCount(), response.getData());
                    // Uses the position captured when this request was built; only the latest
                    // request gets here.
                    resourceSubjectAdapter.setOrderby(positon);
                    if (isRefresh) {
                        resourceSubjectAdapter.setDataList(response.getData().getData());

                    } else {
                        resourceSubjectAdapter.addAll(response.getData().getData());
                    }
                }
            }
        });
    }
}
