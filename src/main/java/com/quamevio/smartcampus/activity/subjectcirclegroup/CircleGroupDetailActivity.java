/*
 * Shows one circle group's detail page: its basic info, notices, teaching resources, discussions
 * and members. initView reads the group id from the launching intent, wires up the three lists and
 * starts a refresh. requestData then sends five independent GET requests, and each callback fills
 * only its own section. refreshUiData stores status, create_id and coverImgPath from the detail
 * response, and the click handlers later read them. Child screens are started with request codes 1
 * to 6, and onActivityResult maps each code back to the sections to reload. hasModify makes back()
 * return RESULT_OK to the caller.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.subjectcirclegroup.DiscussAdapter;
import com.quamevio.smartcampus.adapter.subjectcirclegroup.MembersAdapter;
import com.quamevio.smartcampus.adapter.subjectcirclegroup.TeachingAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.NoticeBean;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DiscussBean;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.MembersBean;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.TeachingBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.pop.PopGroupAdd;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.TextSwitchView;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教研圈子的群详情界面
 */
public class CircleGroupDetailActivity extends BaseRefreshActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The settings icon is shown only when the group's create_id equals the current user's id (see
     * refreshUiData).
     */
    @BindView(R.id.iv_delete_threePoint)
    ImageView ivSetting;
    @BindView(R.id.txt_group_name)
    TextView txtGroupName;
    @BindView(R.id.txt_group_create)
    TextView txtGroupCreator;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_groupCreateTime)
    TextView txtGroupCreateTime;
    @BindView(R.id.ic_create)
    ImageView icCover;
    @BindView(R.id.txt_grade)
    TextView txtGrade;
    @BindView(R.id.txt_study)
    TextView txtStudy;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.txt_notice)
    TextSwitchView txtNotice;
    @BindView(R.id.noDataTeaching)
    TextView txtNoDataTeaching;
    @BindView(R.id.recycler_teaching)
    RecyclerView recyclerTeaching;
    @BindView(R.id.tv_more_teacherPlan)
    TextView txtMoreTeachingPlan;
    @BindView(R.id.tv_more_discuss)
    TextView txtMoreDiscuss;
    @BindView(R.id.noDataDiscuss)
    TextView txtNoDataDiscuss;
    @BindView(R.id.recycler_discuss)
    RecyclerView recyclerDiscuss;
    @BindView(R.id.tv_more_members)
    TextView txtMoreMembers;
    @BindView(R.id.noDataMembers)
    TextView txtNoDataMembers;
    @BindView(R.id.recycler_members)
    RecyclerView recyclerMembers;
    /**
     * icAdd, txtTeachingPlan and txtDiscuss are visible only while app_group_status is 1;
     * refreshUiData hides them for every other value.
     */
    @BindView(R.id.ic_release_upload_initiate)
    ImageView icAdd;//添加
    @BindView(R.id.uploadTeacherPlan)
    TextView txtTeachingPlan;//上传教学资源
    @BindView(R.id.txt_initiateDiscuss)
    TextView txtDiscuss;//发起研讨
    /**
     * The text and click action of this button are replaced for status 4 and status 5; for every
     * other status it is hidden.
     */
    @BindView(R.id.btn_applyJoin)
    Button applyJoin;//申请加入
    /**
     * Each adapter holds only the short preview list for its section (at most 3 resources, 3
     * discussions and 4 members); the full lists live on the "more" screens.
     */
    TeachingAdapter teachingAdapter;
    DiscussAdapter discussAdapter;
    MembersAdapter membersAdapter;
    //群id
    String groupId;
    //设置页有改动时记录，返回时回传结果
    boolean hasModify;
    //传给设置页的状态
    int status;
    //创建人的id
    int create_id;
    //封面路径
    private String coverImgPath;

    /**
     * Runs once when the screen is built and has to finish before any request callback touches the
     * adapters it creates.
     */
    @Override
    public void initView(View v) {
        super.initView(v);
        groupId = getIntent().getStringExtra("id");
        // Without an "id" extra no adapter or listener is created, so the screen closes at once;
        // the return stops the setup below from running with a null id.
        if (groupId == null) {
            ShowToast.showToast(R.string.toast_no_group);
            back();
            return;
        }
        // Only pull-to-refresh is used, because every section shows a fixed first page and has its
        // own "more" screen.
        refreshLayout.setEnableLoadMore(false);//没有加载更多，可以禁用掉
        teachingAdapter = new TeachingAdapter(this, groupId);
//        接下来给RecyclerView设置数据。只设置数据是不行的，因为还必须要告诉RecyclerView以什么形式显示数据
        recyclerTeaching.setLayoutManager(new LinearLayoutManager(this));
//        该方法设置分割线
        recyclerTeaching.addItemDecoration(new SimpleDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.line)));
        recyclerTeaching.setAdapter(teachingAdapter);
        discussAdapter = new DiscussAdapter(this, groupId);
        recyclerDiscuss.setLayoutManager(new LinearLayoutManager(this));
        recyclerDiscuss.addItemDecoration(new SimpleDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.line)));
        recyclerDiscuss.setAdapter(discussAdapter);
        membersAdapter = new MembersAdapter(this);
        // Four grid columns match the cap of 4 members in requestMembers, so the preview always
        // fits in one row.
        recyclerMembers.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerMembers.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_10), ContextCompat.getColor(this, R.color.white)));
        recyclerMembers.setAdapter(membersAdapter);
        // Opening a notice uses request code 1; when the detail screen returns RESULT_OK,
        // onActivityResult reloads the notices.
        txtNotice.setOnTextSwitchItemClickListener(new TextSwitchView.OnTextSwitchItemClickListener() {
            @Override
            public void onItemClickListener(NoticeBean bean) {
                Intent intent = new Intent(CircleGroupDetailActivity.this, NoticeDetailActivity.class);
                intent.putExtra("id", bean.getId());
                startActivityForResult(intent, 1);
            }
        });
        icCover.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // coverImgPath is cleared at the start of each requestDetail, so a tap during a
                // reload or before the first response does nothing.
                if (coverImgPath != null) {
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(coverImgPath);
                    PhotoSelectHelper.previewPhoto(CircleGroupDetailActivity.this, imgList, 0);
                }
            }
        });
        // Starts the refresh; requestDetail's onAfter is the only place in this class that calls
        // finishRefresh.
        autoRefresh();//自动刷新
        // Download events are delivered from registration until the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 点击返回
     */
    @Override
    public void back() {
        // hasModify is set only by results from the settings screen (request code 6), so the
        // caller is told about changes made there.
        if (hasModify) {
            setResult(RESULT_OK);
        }
        super.back();
    }

    /**
     * Bumps the visible download count when a resource is downloaded elsewhere, without reloading
     * the list; MAIN mode lets it notify the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventDownloadNum(DownloadResBean bean) {
        if (bean == null) return;
        // The event's group id is turned into text before comparing, e.g. 12 becomes "12" and then
        // matches groupId "12".
        if (groupId.equals(bean.getGroupId() + "")) {
            int size = teachingAdapter.getDataList().size();
            // Only the preview rows currently held by the adapter are checked. The loop does not
            // stop at a match, so every row with that resource id gains one download.
            for (int i = 0; i < size; i++) {
                if (bean.getResourceId() == teachingAdapter.getDataList().get(i).getId()) {//通过检验
                    teachingAdapter.getDataList().get(i).setDownloads(teachingAdapter.getDataList().get(i).getDownloads() + 1);
                    teachingAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Request codes: 1 notices, 2 upload resource, 3 resource list, 4 new discussion, 5 apply to
     * join, 6 settings. Nothing happens unless the child returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//公告的结果
                requestNotice();//请求数据
            } else if (requestCode == 6) {//设置
                // The settings screen reports what changed through "type". Any value marks
                // hasModify. Value 1 closes this screen as well and passes RESULT_OK up. Values 7,
                // 3 and 2 reload the members, the resources or the detail. Other values reload
                // nothing.
                int function = data.getIntExtra("type", 0);
                hasModify = true;
                if (function == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (function == 7) {
                    requestMembers();
                } else if (function == 3) {
                    requestTeaching();
                } else if (function == 2) {
                    requestDetail();
                }
            } else if (requestCode == 5) {
                requestDetail();
            } else if (requestCode == 3) {
                requestTeaching();
            } else if (requestCode == 4) {//发起研讨
                requestDiscuss();
            } else if (requestCode == 2) {
                // A local-file upload already happened on the child screen, so only the list is
                // reloaded. Otherwise the chosen resource ids still have to be posted here.
                boolean isLocalFile = data.getBooleanExtra("isLocalFile", false);
                if (isLocalFile) {
                    requestTeaching();
                } else {
                    String[] ids = data.getStringArrayExtra("ids");
                    int origin = data.getIntExtra("type", -1);
                    // The child's "type" is mapped to the server's origin value as 0→2, 1→0 and
                    // 2→1. A missing type (-1) or any other value sends nothing.
                    switch (origin) {
                        case 0:
                            referUploadTeaching(ids, 2);
                            break;
                        case 1:
                            referUploadTeaching(ids, 0);
                            break;
                        case 2:
                            referUploadTeaching(ids, 1);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Screens started with startActivityForResult refresh their section on return. The discussion
     * list and member list are started plainly, so coming back from them reloads nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete_threePoint, R.id.ic_release_upload_initiate, R.id.tv_notice_more, R.id.tv_more_teacherPlan,
            R.id.uploadTeacherPlan, R.id.txt_initiateDiscuss, R.id.tv_more_discuss, R.id.tv_more_members})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_delete_threePoint:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("groupId", groupId);
                // status and create_id come from the last detail response. Until that response
                // arrives they are still 0, and 0 is what the settings screen and PopGroupAdd
                // receive.
                intent.putExtra("status", status);
                startActivityForResult(intent, 6);
                break;
            case R.id.ic_release_upload_initiate:
                new PopGroupAdd(this, create_id, groupId).show(icAdd);
                break;
            case R.id.tv_notice_more:
                intent = new Intent(this, GroupListNoticeActivity.class);//公告
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_more_teacherPlan:
                intent = new Intent(this, ListTeachingActivity.class);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 3);
                break;
            case R.id.uploadTeacherPlan:
                intent = new Intent(this, UploadTeachingActivity.class);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 2);
                break;

            case R.id.txt_initiateDiscuss:
                intent = new Intent(this, AddDiscussActivity.class);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_more_discuss:
                intent = new Intent(this, ListDiscussActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.tv_more_members:
                intent = new Intent(this, ListMembersActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 数据的请求
     */
    @Override
    public void requestData() {
        // The five requests run concurrently and can finish in any order. Only the detail request
        // ends the refresh indicator, so it can stop before the other sections have loaded.
        super.requestData();
        requestDetail();//群基本资料请求
        requestNotice();//通知的请求
        requestTeaching();//教学安排的请求
        requestDiscuss();//研讨的请求
        requestMembers();//成员的请求
    }

    /**
     * 获取绑定的布局文件
     *
     */
    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.circle_group_information;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_circle_group_detail;
    }

    /**
     * 请求群基本信息
     */
    private void requestDetail() {
        // Cleared first so the cover preview cannot show the previous picture while the new detail
        // is loading.
        coverImgPath = null;
        OkHttpUtils
                .get()
                .setPath("/appapi/group/group_list")
                .addParams("flag", "array")
                .addParams("id", groupId)
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<ListBean<String>>() {
                    @Override
                    public void onResponse(ListBean<String> bean, int id) {
                        super.onResponse(bean, id);
                        // The data list holds raw JSON strings. Only the first entry is parsed,
                        // and an empty or missing list leaves the page as it was.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            refreshUiData(bean.getData().get(0));
                        }
                    }

                    @Override
                    public void onAfter(int id, ErrCode error, String msg) {
                        super.onAfter(id, error, msg);
                        // onAfter can run after the view has gone, so the null check keeps
                        // finishRefresh from being called on a missing layout.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * 公告的内容.请求公告
     */
    private void requestNotice() {
        // Asks the group_something endpoint for type 4 items, newest first, first page of 5; these
        // fill the rolling notice view.
        OkHttpUtils.get()
                .setPath("/appapi/group/group_something")
                .addParams("group_id", groupId)
                .addParams("type", 4)
                .addParams("order_type", "time")
                .addParams("page", 1)
                .addParams("size", 5)
                .addParams("data_type", 2)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<NoticeBean>>() {
                    @Override
                    public void onResponse(DataBeanList<NoticeBean> bean, int id) {
                        super.onResponse(bean, id);
                        // txtNotice is null once the views are unbound, and then nothing is
                        // touched. refreshUiData also sets layoutNotice from news_count, so
                        // whichever of the two responses arrives last decides whether the notice
                        // strip shows.
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null && txtNotice != null) {
                            if (bean.getData().getData().size() > 0) {
                                layoutNotice.setVisibility(View.VISIBLE);
                                txtNotice.setDataList(bean.getData().getData());
                            } else {
                                layoutNotice.setVisibility(View.GONE);
                            }
                        } else {
                            layoutNotice.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 教学安排的内容.请求教学安排
     */
    private void requestTeaching() {
        // The same endpoint as the notices, but type 2 with the user id and a page of 3 items.
        OkHttpUtils.get()
                .setPath("/appapi/group/group_something")
                .addParams("group_id", groupId)
                .addParams("user_id", AppManager.getUserId())
                .addParams("type", 2)
                .addParams("order_type", "time")
                .addParams("page", 1)
                .addParams("size", 3)
                .addParams("data_type", 2)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<TeachingBean>>() {
                    @Override
                    public void onResponse(DataBeanList<TeachingBean> bean, int id) {
                        super.onResponse(bean, id);
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null && txtNoDataTeaching != null) {
                            // data_sum is the server's total, not the page size. For example, a
                            // total of 5 shows 3 rows plus the "more" link, and a total of 3 shows
                            // 3 rows with no link.
                            if (bean.getData().getData_sum() > 0) {
                                txtNoDataTeaching.setVisibility(View.GONE);
                                teachingAdapter.setDataList(bean.getData().getData());
                                txtMoreTeachingPlan.setVisibility(bean.getData().getData_sum() <= 3 ? View.GONE : View.VISIBLE);
                            } else {
                                // The adapter is cleared so that resources left over from an
                                // earlier load don't stay under the "no data" label.
                                teachingAdapter.clear();
                                txtNoDataTeaching.setVisibility(View.VISIBLE);
                                txtMoreTeachingPlan.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 研讨的内容
     */
    private void requestDiscuss() {
        // Top-level discussion entries (pid 0, is_tree 0) are sorted by create_time newest first,
        // with only the first 3 requested.
        OkHttpUtils.get()
                .setPath("/appapi/group/subject_group_chat")
                .addParams("pid", 0)
                .addParams("group_id", groupId)
                .addParams("is_tree", 0)
                .addParams("drection", "DESC")//排列升降序，ASC(升序) DESC(降序)
                .addParams("order", "create_time")//排列字段，create_time(时间)
                .addParams("page_index", 1)
                .addParams("page_size", 3)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<DiscussBean>>() {
                    @Override
                    public void onResponse(DataBeanList<DiscussBean> bean, int id) {
                        super.onResponse(bean, id);
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null && txtNoDataDiscuss != null) {
                            // The same total-based rule as the resources: more than 3 on the
                            // server shows the "more" link.
                            if (bean.getData().getData_sum() > 0) {
                                txtNoDataDiscuss.setVisibility(View.GONE);
                                discussAdapter.setDataList(bean.getData().getData());
                                txtMoreDiscuss.setVisibility(bean.getData().getData_sum() <= 3 ? View.GONE : View.VISIBLE);
                            } else {
                                discussAdapter.clear();
                                txtNoDataDiscuss.setVisibility(View.VISIBLE);
                                txtMoreDiscuss.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 群成员的内容
     */
    private void requestMembers() {
        // Members are not paged by the server; the whole list with status 1 is fetched and trimmed
        // locally.
        OkHttpUtils.get()
                .setPath("/appapi/group/group_user")
                .addParams("group_id", groupId)
                .addParams("status", 1)
                .tag(TAG)
                .build()
                .execute(new AppGenericsCallback<ListBean<MembersBean>>() {
                    @Override
                    public void onResponse(ListBean<MembersBean> bean, int id) {
                        super.onResponse(bean, id);
                        if (bean != null && bean.getData() != null && txtNoDataMembers != null) {
                            if (bean.getData().size() > 0) {
                                txtNoDataMembers.setVisibility(View.GONE);
                                // For example, 9 members show the first 4 plus the "more" link,
                                // and exactly 4 members show all 4 with no link.
                                if (bean.getData().size() > 4) {
                                    membersAdapter.setDataList(bean.getData().subList(0, 4));
                                } else {
                                    membersAdapter.setDataList(bean.getData());
                                }
                                txtMoreMembers.setVisibility(bean.getData().size() > 4 ? View.VISIBLE : View.GONE);
                            } else {
                                membersAdapter.clear();
                                txtNoDataMembers.setVisibility(View.VISIBLE);
                                txtMoreMembers.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 添加统一的接口
     *
     * @param origin 资源来源
     */
    private void referUploadTeaching(String[] ids, int origin) {
        // The length check makes sure at least one id was appended, so the substring below removes
        // exactly the trailing comma; null or empty ids send nothing.
        if (ids != null && ids.length >= 1) {
            String temp = "";
            for (String id : ids) {
                // For example, ["7","9"] builds "7,9," and the substring turns it into "7,9".
                temp += id + ",";
            }
            temp = temp.substring(0, temp.length() - 1);
            OkHttpUtils
                    .post()
                    .tag(TAG)
                    .setPath("/appapi/group/group_something")
                    .addParams("origin", origin)
                    .addParams("group_id", groupId)
                    .addParams("is_share", 1)
                    .addParams("resource_id", temp)
                    .build()
                    .execute(new AppGenericsCallback<Bean>(true, true) {
                        @Override
                        public void onAfter(int id, ErrCode error, String msg) {
                            super.onAfter(id, error, msg);
                            // The resource preview is reloaded only on success, so a failed post
                            // leaves the list unchanged.
                            if (error == ErrCode.SUCCESS) {
                                requestTeaching();
                            }
                        }
                    });
        }
    }

    /**
     * 确认加入群
     */
    private void sureJoinGroup() {
        // A PUT to group_user that sets status 1 for this user's membership row; the keys ending
        // in _w identify the row.
        OkHttpUtils.put()
                .setPath("/appapi/group/group_user")
                .addParams("group_id_w", groupId)
                .addParams("user_id_w", AppManager.getUserId())
                .addParams("add_type_w", 2)
                .addParams("status", 1)
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {
                    @Override
                    public void onAfter(int id, ErrCode error, String msg) {
                        super.onAfter(id, error, msg);
                        // On success the detail is reloaded so the button and status text follow
                        // the new app_group_status, and the members grid shows the new member.
                        if (error == ErrCode.SUCCESS) {
                            requestDetail();
                            requestMembers();
                        }
                    }
                });
    }

    /**
     * 群的基本资料内容，进行内容的修改
     */
    private void refreshUiData(String data) {
        // The response can arrive after the views are unbound or the activity is destroyed; either
        // case skips the update.
        if (icCover == null || isDestroyed()) return;
        try {
            // Every get* call throws JSONException for a missing or mistyped key. Fields set
            // before that key keep their new values, so a missing "name" leaves create_id, status
            // and the cover updated but no texts changed.
            JSONObject obj = new JSONObject(data);
            // The int form is kept for PopGroupAdd and for the creator check below; the string
            // form read a few lines down goes to the user center.
            create_id = obj.getInt("create_id");
            status = obj.getInt("status");
            // The formatted path is kept for the full-screen preview, while Glide loads the raw
            // "picture" value.
            coverImgPath = GlideUtils.formatImgPath(obj.getString("picture"));
            GlideUtils.loadUrlImage(this, obj.getString("picture"), icCover);
            txtGroupName.setText(obj.getString("name"));
            txtGroupCreator.setText(obj.getString("create_name"));
            final String createId = obj.getString("create_id");
            // The listener is replaced on every refresh, so a tap always opens the creator from
            // the latest response.
            txtGroupCreator.setOnClickListener(v -> JumpUtils.goUserCenter(this, createId));
            txtGroupCreateTime.setText(obj.getString("create_time"));
            txtStudy.setText(obj.getString("study_name"));
            txtGrade.setText(obj.getString("grade_name"));
            txtSubject.setText(obj.getString("subject_name"));
            txtStatus.setText(obj.getString("app_group_status_text"));
            // A chip whose server text is empty is hidden, so missing study, grade or subject
            // values leave no blank space.
            txtStudy.setVisibility(TextUtils.isEmpty(txtStudy.getText().toString()) ? View.GONE : View.VISIBLE);
            txtGrade.setVisibility(TextUtils.isEmpty(txtGrade.getText().toString()) ? View.GONE : View.VISIBLE);
            txtSubject.setVisibility(TextUtils.isEmpty(txtSubject.getText().toString()) ? View.GONE : View.VISIBLE);
            if (obj.getInt("create_id") == AppManager.getUserId()) {
                ivSetting.setVisibility(View.VISIBLE);
            } else {
                ivSetting.setVisibility(View.GONE);
            }
            // news_count only switches the notice strip; its content comes from requestNotice.
            layoutNotice.setVisibility(obj.getInt("news_count") == 0 ? View.GONE : View.VISIBLE);
            int group_status = obj.getInt("app_group_status");
            // The add icon, the upload link and the start-discussion link share one rule: shown
            // only for status 1.
            icAdd.setVisibility(group_status == 1 ? View.VISIBLE : View.GONE);
            txtTeachingPlan.setVisibility(group_status == 1 ? View.VISIBLE : View.GONE);
            txtDiscuss.setVisibility(group_status == 1 ? View.VISIBLE : View.GONE);
            // This grey is the default text colour; the default case keeps it for status values
            // outside 1 to 8.
            int textColor = Color.parseColor("#7D7D7D");
            // Any earlier status listener is removed first, so only status 2 leaves the status
            // text clickable.
            txtStatus.setOnClickListener(null);
            switch (group_status) {
                case 1://审批通过
                    textColor = Color.parseColor("#3BB080");
                    applyJoin.setVisibility(View.GONE);
                    break;
                case 2://审批中
                    textColor = Color.parseColor("#BE0000");
                    applyJoin.setVisibility(View.GONE);
                    // With status 2 a tap on the status text opens the approval detail for this
                    // group, with the current user's id passed as text.
                    txtStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CircleGroupDetailActivity.this, ApprovalDetailActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("userId", AppManager.getUserId() + "");
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    textColor = Color.parseColor("#BE7600");
                    applyJoin.setVisibility(View.GONE);
                    break;
                case 4://邀请
                    textColor = Color.parseColor("#7D7D7D");
                    applyJoin.setText(R.string.group_sure_join);
                    applyJoin.setVisibility(View.VISIBLE);
                    // With status 4 the button joins directly through sureJoinGroup, which reloads
                    // the detail and members on success.
                    applyJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sureJoinGroup();
                        }
                    });
                    break;
                case 5://加入
                    textColor = Color.parseColor("#7D7D7D");
                    applyJoin.setText(R.string.group_apply_join);
                    applyJoin.setVisibility(View.VISIBLE);
                    // With status 5 the button opens the apply screen with request code 5; a
                    // RESULT_OK return triggers requestDetail in onActivityResult.
                    applyJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CircleGroupDetailActivity.this, ApplyJoinCircleGroupActivity.class);
                            intent.putExtra("groupId", groupId);
                            startActivityForResult(intent, 5);
                        }
                    });
                    break;
                case 6:
                    textColor = Color.parseColor("#BE7600");
                    applyJoin.setVisibility(View.GONE);
                    break;
                case 7:
                    textColor = Color.parseColor("#BE0000");
                    applyJoin.setVisibility(View.GONE);
                    break;
                case 8:
                    textColor = Color.parseColor("#7D7D7D");
                    applyJoin.setVisibility(View.GONE);
                    break;
                default:
                    applyJoin.setVisibility(View.GONE);
                    break;
            }
            // The colour is applied once after the switch, so each case only has to pick a value.
            txtStatus.setTextColor(textColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
