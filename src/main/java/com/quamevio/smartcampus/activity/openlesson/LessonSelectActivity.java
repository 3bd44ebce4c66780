/*
 * Shows a paged list of videos or resources that is filtered by three cascading rows of horizontal
 * tabs: study section, grade and subject. The three id fields hold the current filter, and each is
 * "0" when the "all" entry is selected. Clicking a higher-level row sets the ids of the rows below
 * it back to "0" and reloads their options. It then sets paging back to page 1 and calls
 * requestData. requestData reloads the title and then fetches either videos or resources,
 * depending on the intent's "type" extra, using the three ids together with the inherited
 * page_index and isRefresh.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ResourceSubjectAdapter;
import com.quamevio.smartcampus.adapter.SelectCateAdapter;
import com.quamevio.smartcampus.adapter.VideoAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LessonSelectActivity extends BaseRefreshActivity {

    /**
     * Filled in by LessonSelectActivity_ViewBinding and set back to null by its unbind, so these
     * views are only usable while bound.
     */
    RecyclerView recyclerviewPhase;
    RecyclerView recyclerviewGrade;
    RecyclerView recyclerviewSubject;
    RecyclerView recyclerviewVideo;
    private SelectCateAdapter adapterSelectPhase, adapterSelectGrade, adapterSelectSubject;
    private VideoAdapter videoAdapter;
    private ResourceSubjectAdapter resourceSubjectAdapter;

    /**
     * "0" means no section filter and is sent to the server unchanged; requestGrade treats it as
     * "list every grade".
     */
    private String study_section_id = "0";

    //“全部”选项
    CateOrgBean beanAll;

    private String grade_id = "0";

    private String subject_id = "0";

    /**
     * Taken from the intent. 1 shows videos and 2 shows resources. Any other value creates no list
     * adapter, and requestData then fetches only the title.
     */
    int type=0;

    @Override
    public int loadRootView() {
        return R.layout.activity_lesson_select;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        if(getIntent()!=null){
            type=getIntent().getIntExtra("type", 0);
        }
        // One shared "all" entry with id "0" is placed first in all three filter rows, so position
        // 0 always matches the default id "0".
        beanAll = new CateOrgBean("0", getResources().getString(R.string.all));

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //学段过滤器
        adapterSelectPhase = new SelectCateAdapter(this);
        adapterSelectPhase.addFirst(beanAll);
        recyclerviewPhase.setLayoutManager(linearLayoutManager);
        recyclerviewPhase.setAdapter(adapterSelectPhase);
        adapterSelectPhase.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean bean) {
                // The grade and subject adapters used here are created further down in initView;
                // this works because clicks can only arrive after initView has finished.
                study_section_id = bean.getId();
                // A new section makes the old grade and subject meaningless. They are reset to
                // "0", and their highlight moves to position 0, the "all" entry.
                grade_id = "0";
                subject_id = "0";
                adapterSelectPhase.refreshCurrentSelect(position);
                adapterSelectGrade.refreshCurrentSelect(0);
                adapterSelectSubject.refreshCurrentSelect(0);
                // Grades are reloaded for the new section. Subjects are reloaded with grade "0",
                // which makes requestSubject ask for all subjects with type 1.
                requestGrade(study_section_id);
                requestSubject(grade_id);
                // isRefresh with page 1 makes the response replace the current list instead of
                // being appended to it.
                isRefresh=true;
                page_index=1;
                requestData();
            }
        });

        //年级过滤器
        adapterSelectGrade = new SelectCateAdapter(this);
        adapterSelectGrade.addFirst(beanAll);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewGrade.setLayoutManager(linearLayoutManager2);
        recyclerviewGrade.setAdapter(adapterSelectGrade);
        adapterSelectGrade.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean bean) {
                // Only the subject depends on the grade, so the study section is kept and only the
                // subject is reset and reloaded.
                grade_id = bean.getId();
                subject_id = "0";
                adapterSelectGrade.refreshCurrentSelect(position);
                adapterSelectSubject.refreshCurrentSelect(0);
                requestSubject(grade_id);
                isRefresh=true;
                page_index=1;
                requestData();
            }
        });

        //学科过滤器
        adapterSelectSubject = new SelectCateAdapter(this);
        adapterSelectSubject.addFirst(beanAll);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewSubject.setLayoutManager(linearLayoutManager3);
        recyclerviewSubject.setAdapter(adapterSelectSubject);
        adapterSelectSubject.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean bean) {
                // Subject is the last level, so no option lists are reloaded; only the result list
                // is refetched.
                adapterSelectSubject.refreshCurrentSelect(position);
                subject_id = bean.getId();
                isRefresh=true;
                page_index=1;
                requestData();
            }
        });

        recyclerviewVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewVideo.addItemDecoration(new SimpleDividerDecoration(this));
        // Only one of videoAdapter and resourceSubjectAdapter is ever created. requestData uses
        // the same type switch, so each request only touches the adapter that exists.
        switch (type){
            case 1:
                videoAdapter=new VideoAdapter(this,true);
                recyclerviewVideo.setAdapter(videoAdapter);
                break;
            case 2:
                resourceSubjectAdapter=new ResourceSubjectAdapter(this);
                recyclerviewVideo.setAdapter(resourceSubjectAdapter);
                break;
        }

        // The first option lists are fetched with every id at "0". They load independently of the
        // list load that autoRefresh starts.
        requestPhase();
        requestGrade(study_section_id);
        requestSubject(grade_id);
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The title is fetched again on every refresh and on every further page, not only once.
        requestName();
        switch (type){
            case 1:
                requestVideo();
                break;
            case 2:
                requestResource();
                break;
        }
    }

    /**
     * Sends the three filter ids and the current page_index. authority and status_m3u8 are fixed
     * at 1.
     */
    private void requestVideo() {
        OkHttpUtils.get()
                .setPath("/appapi/video/video_list")
                .addParams("authority", 1)
                .addParams("study_section_id", study_section_id)
                .addParams("grade_id", grade_id)
                .addParams("status_m3u8", 1)
                .addParams("subject_id", subject_id)
                .addParams("page_index", page_index)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {

                    @Override
                    public void onAfter(int id, ErrCode code, String errMsg) {
                        super.onAfter(id, code, errMsg);
                        // onAfter runs whatever the outcome, so finishRefresh always receives the
                        // result code and the refresh or load-more state can end even on errors.
                        finishRefresh(code, errMsg);

                    }

                    @Override
                    public void onResponse(DataBeanList<VideoBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData()!= null&& response.getData().getData()!= null) {
                            // setHasMore gets the item count from before this page is added,
                            // together with the page wrapper.
                            setHasMore(videoAdapter.getItemCount(),response.getData());
                            if (isRefresh) {
                                videoAdapter.setDataList(response.getData().getData());
                            } else {
                                videoAdapter.addAll(response.getData().getData());
                            }
                        }else{
                            // A missing payload shows the empty view only on a refresh. During
                            // load-more the existing items are left as they are.
                            if (isRefresh) {
                                showEmpty();
                            }
                        }
                    }
                });


    }

    /**
     * Sets the toolbar title from the "name" key of the settings response. If the key or the title
     * view is missing, the title is not changed.
     */
    private void requestName() {
        OkHttpUtils.get()
                .setPath("/api/setting/browser_set")
                .build()
                .execute(new AppGenericsCallback<DataBean<JSONObject>>() {
                    @Override
                    public void onResponse(DataBean<JSONObject> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && viewHolderBar.txtTitle != null && response.getData() != null) {
                            if (response.getData().containsKey("name")) {
                                viewHolderBar.txtTitle.setText(response.getData().getString("name"));
                            }
                        }

                    }
                });
    }

    /**
     * Uses "page" and a fixed "size" of 10 instead of page_index, with fixed data_type 2 and
     * status 1. Unlike requestVideo, a missing payload never shows the empty view.
     */
    private void requestResource() {
        OkHttpUtils.get()
                .setPath("/appapi/resource/resource")
                .addParams("page",page_index)
                .addParams("size",10)
                .addParams("data_type",2)
                .addParams("study_section_id", study_section_id)
                .addParams("grade_id", grade_id)
                .addParams("subject_id", subject_id)
                .addParams("status", 1)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<SubjectBean>>() {

                    @Override
                    public void onAfter(int id, ErrCode code, String errMsg) {
                        super.onAfter(id, code, errMsg);
                        finishRefresh(code, errMsg);

                    }

                    @Override
                    public void onResponse(DataBeanList<SubjectBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData()!= null&& response.getData().getData()!= null) {
                            setHasMore(resourceSubjectAdapter.getItemCount(),response.getData());
                            if (isRefresh) {
                                resourceSubjectAdapter.setDataList(response.getData().getData());
                            } else {
                                resourceSubjectAdapter.addAll(response.getData().getData());
                            }
                        }
                    }
                });
    }


    /**
     * Loads the level 2 orgs, which fill the section row. The list is rebuilt with the "all" entry
     * first, so a failed or empty response still leaves a row with only "all".
     */
    private void requestPhase() {
        OkHttpUtils.get().setPath("/appapi/org/org")
                .addParams("level", 2).build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                List<CateOrgBean> orgBeans = new ArrayList<>();
                orgBeans.add(beanAll);
                if (response != null && response.getData() != null) {
                    orgBeans.addAll(response.getData());
                }
                adapterSelectPhase.setDataList(orgBeans);
            }
        });
    }

    /**
     * A real section id asks for that section's children with pid, for example "5" sends pid=5. A
     * null id or "0" asks instead for every level 3 org.
     */
    private void requestGrade(String org_id) {
        GetBuilder getBuilder = OkHttpUtils.get().setPath("/appapi/org/org");
        if (org_id != null && !org_id.equals("0")) {
            getBuilder.addParams("pid", org_id);
        } else {
            getBuilder.addParams("level", 3);
        }
        getBuilder.build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                List<CateOrgBean> orgBeans = new ArrayList<>();
                orgBeans.add(beanAll);
                if (response != null && response.getData() != null) {
                    orgBeans.addAll(response.getData());
                }
                // setDataList replaces the whole grade row. An earlier grade list never survives a
                // new section choice.
                adapterSelectGrade.setDataList(orgBeans);
            }
        });
    }

    /**
     * The parameter shadows the grade_id field and must not be null, because equals is called on
     * it. "0" sends type=1; any other id sends type=2 with org_id set to that id.
     */
    private void requestSubject(String grade_id) {
        GetBuilder getBuilder = OkHttpUtils.get().setPath("/appapi/cate/subject");
        if (grade_id.equals("0")) {
            getBuilder.addParams("type", 1);
        } else {
            getBuilder
                    .addParams("type", 2)
                    .addParams("org_id", grade_id);
        }

        getBuilder
                .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                List<CateOrgBean> orgBeans = new ArrayList<>();
                orgBeans.add(beanAll);
                if (response != null && response.getData() != null) {
                    orgBeans.addAll(response.getData());
                }
                // As with the other rows, "all" is always first, so position 0, which was selected
                // on reset, stays valid after the reload.
                adapterSelectSubject.setDataList(orgBeans);
            }
        });
    }
}
