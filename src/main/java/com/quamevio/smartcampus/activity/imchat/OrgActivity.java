/*
 * Walks an organization tree one level per screen, with each level shown by a new instance of this
 * activity. A screen gets its node's children as a JSON string extra and shows them through
 * OrgChildAdpter. Clicking a node starts another instance with type + 1, that node's children, and
 * the breadcrumb list extended by the node's name. A screen opened for a user-type node instead
 * fetches that group's contacts over HTTP and shows them grouped in StickyAdapter. Going back up
 * relies on result codes: a breadcrumb or school-name click sets a depth as the result, and each
 * screen above that depth closes in turn through onActivityResult.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.OrgChildAdpter;
import com.quamevio.smartcampus.adapter.StickyAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.UtilContacts;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.StickyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgActivity extends BaseRefreshActivity {

    private OrgChildAdpter orgChildAdpter;


    //所有组织架构
    private Map<String, List<CateOrgBean>> orgMapData;

    /**
     * Parsed from the "children" extra; it stays null when that extra is absent, which makes
     * refreshOrgData take its fallback branch.
     */
    private JSONArray jsonArray = null;

    //当前级别
    private int type;

    /**
     * Names of the nodes opened to reach this screen, in order; initTab turns them into the
     * breadcrumb.
     */
    private ArrayList<String> tab;

    LinearLayout layoutSearch;
    LinearLayout layoutTab;
    RecyclerView recyclerview;
    TextView txtSchool;
    private String schoolName;
    //用户类型
    private boolean isUserType;

    /**
     * Selects the contact endpoint in requestUserData: "6", "4" and "5" match the ids made by
     * getUserTypes, and "0" requests school contacts.
     */
    private String userTypeId;

    /**
     * Passed on to the contact requests and to the user-type entries; an item click on a level-4
     * node overwrites it on this screen as well.
     */
    private String class_id;
    StickyAdapter stickyAdapter;

    @Override
    public void initView(View view) {
        super.initView(view);
        orgMapData = new HashMap<>();
        Intent intent = getIntent();
        schoolName = intent.getStringExtra("schoolName");
        type = intent.getIntExtra("type", 0);
        refreshLayout.setEnableLoadMore(false);
        isUserType = intent.getBooleanExtra("isUserType", false);
        userTypeId = intent.getStringExtra("id");
        class_id = intent.getStringExtra("class_id");
        String children = intent.getStringExtra("children");
        if (children != null) {
            jsonArray = JSON.parseArray(children);
        }
        tab = intent.getStringArrayListExtra("tab");
        viewHolderBar.txtTitle.setText(schoolName);
        txtSchool.setText(schoolName);
        orgChildAdpter = new OrgChildAdpter(this, false, false);
        orgChildAdpter.setSchoolName(schoolName);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // User-type screens show contacts through StickyAdapter with sticky headers; all other
        // screens list child nodes through OrgChildAdpter with dividers.
        if (isUserType) {
            recyclerview.addItemDecoration(new StickyDecoration(this));
            stickyAdapter = new StickyAdapter(this, userTypeId, false);
            recyclerview.setAdapter(stickyAdapter);
        } else {
            recyclerview.setAdapter(orgChildAdpter);
            recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        }
        orgChildAdpter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean item) {
                //重新启动新的Activity
                Intent intent_ = new Intent(OrgActivity.this, OrgActivity.class);
                // A node opens a new level when it has children or is a user-type entry. A
                // childless node other than level 4 only shows a toast. A childless level-4 node
                // is treated as a class: its id becomes class_id, and the next screen, having no
                // "children" extra, falls to the fallback branch of refreshOrgData.
                if (item.getChildren() != null && item.getChildren().size() != 0 || item.isUserType()) {
                    JSONArray children = item.getChildren();
                    if (children != null) {
                        intent_.putExtra("children", children.toString());
                    }
                } else {
                    if (item.getLevel() != 4) {
                        ShowToast.showToast(R.string.toast_empty_grade_no);
                        return;
                    }
                    class_id = item.getId();
                    item.setClass_id(class_id);
                    JSONArray ja = new JSONArray();
                    ja.addAll(getUserTypes());
                }
                intent_.putExtra("type", type + 1);
                intent_.putExtra("schoolName", schoolName);
                //延传Tab
                ArrayList<String> tab_ = new ArrayList<>();
                if (tab != null) {
                    tab_.addAll(tab);
                }
                tab_.add(item.getName());
                intent_.putStringArrayListExtra("tab", tab_);
                intent_.putExtra("isUserType", item.isUserType());
                // Java string concatenation turns a null id into the text "null", so the extra is
                // never null once this line runs.
                intent_.putExtra("id", "" + item.getId());
                intent_.putExtra("class_id", "" + item.getClass_id());
                // The request code is not checked in onActivityResult; only the result code
                // decides whether this screen closes too.
                startActivityForResult(intent_, 1);
            }
        });
        initTab();
        if (isUserType) {
            requestUserData();
        } else {
            refreshOrgData();
        }
    }

    @Override
    public void requestData() {
        // Pull-to-refresh reloads only the contact screens; an org screen's list comes from its
        // intent extras, so the refresh just stops the spinner.
        super.requestData();
        if (isUserType) {
            requestUserData();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d(TAG, "type:" + type);
        // A screen stays open when the result code equals its type or is a plain cancel. Otherwise
        // it passes the same code up and closes, so the stack pops down to the screen at that depth.
        if (resultCode != type && resultCode != RESULT_CANCELED) {
            setResult(resultCode);
            back();
        }
    }

    /**
     * Search opens the contact search screen. The school name returns result 1, so every screen
     * above type 1 closes in turn through onActivityResult.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                //搜索框
                startActivity(new Intent(this, SearchContactActivity.class));
                break;
            case R.id.txt_school:
                setResult(1);
                back();
                break;
        }
    }

    //初始化导航按钮
    private void initTab() {
        // A type-1 screen draws no breadcrumb.
        if (type == 1) {
            return;
        }
        if (tab != null) {
            // Each name gets an arrow icon followed by a label. Every label except the last is
            // colored and clickable, and it returns result txtPosition + 1, so entry i leads back
            // to the screen of type i + 2. For example, a type-4 screen with three names returns 2
            // for the first entry: the type-3 screen gets 2, which is neither its type nor a
            // cancel, so it passes 2 on and closes, and the type-2 screen stops there.
            for (int i = 0; i < tab.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.banjitongzhi_icon_jinru_defalut);
                layoutTab.addView(imageView);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params2);
                textView.setText(tab.get(i));
                //如果不是导航最后一个，字体变颜色
                final int txtPosition = i + 1;
                if (txtPosition < tab.size()) {
                    textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (txtPosition < tab.size()) {
                            L.d(TAG, "txtPosition:" + txtPosition + ":type:" + type);
                            setResult(txtPosition + 1);
                            back();
                        }
                    }
                });
                layoutTab.addView(textView);
            }
        }
    }

    /**
     * Builds the fixed teacher, student and parent entries (ids "6", "4", "5"), which
     * requestUserData maps to endpoints. They are marked as user types at level 5 and copy
     * class_id as it stands when this method runs, so class_id must be assigned first.
     */
    private List<CateOrgBean> getUserTypes() {
        List<CateOrgBean> list_ = new ArrayList<>();
        CateOrgBean teacher = new CateOrgBean();
        teacher.setId("6");
        teacher.setName(getResources().getString(R.string.teacher));
        teacher.setLevel(5);
        teacher.setUserType(true);
        teacher.setClass_id(class_id);
        list_.add(teacher);
        CateOrgBean student = new CateOrgBean();
        student.setId("4");
        student.setName(getResources().getString(R.string.student));
        student.setLevel(5);
        student.setUserType(true);
        student.setClass_id(class_id);
        list_.add(student);
        CateOrgBean parent = new CateOrgBean();
        parent.setId("5");
        parent.setName(getResources().getString(R.string.parent));
        parent.setLevel(5);
        parent.setUserType(true);
        parent.setClass_id(class_id);
        list_.add(parent);
        return list_;
    }

    private void refreshOrgData() {
        List<CateOrgBean> data = new ArrayList<>();
        // Only "id" and "name" are read on every entry. Other keys are copied only when present,
        // so absent ones keep the CateOrgBean defaults.
        if (jsonArray != null && jsonArray.size() >= 1) {
            for (int i = 0; i < jsonArray.size(); i++) {
                CateOrgBean cate = new CateOrgBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                cate.setId(jsonObject.getString("id"));
                cate.setName(jsonObject.getString("name"));
                if (jsonObject.containsKey("level")) {
                    cate.setLevel(jsonObject.getIntValue("level"));
                }
                if (jsonObject.containsKey("children")) {
                    JSONArray children = jsonObject.getJSONArray("children");
                    cate.setChildren(children);
                }
                if (jsonObject.containsKey("usertype")) {
                    cate.setUserType(jsonObject.getBoolean("usertype"));
                }
                if (jsonObject.containsKey("class_id")) {
                    cate.setClass_id(jsonObject.getString("class_id"));
                }
                data.add(cate);
            }
        } else {
            //没有更多
            if (type == 4) {
                data = getUserTypes();
            }
        }
        // Replaces any earlier list in the adapter rather than adding to it.
        orgChildAdpter.setDataList(data);
    }

    /**
     * 请求用户数据
     */
    public void requestUserData() {
        // Cleared first so the previous contacts vanish while the new request runs.
        stickyAdapter.clear();
        GetBuilder getBuilder = OkHttpUtils.get().tag(TAG);
        // A switch on a null String throws NullPointerException, so this needs a non-null id. The
        // school-contact case sends no class_id.
        switch (userTypeId) {
            //教职工
            case "6":
                getBuilder.setPath("/appapi/user/teacher_mail_list")
                        .addParams("class_id", class_id)
                        .addParams("user_id", AppManager.getUserId());
                break;
            //学生
            case "4":
                getBuilder.setPath("/appapi/user/student_mail_list")
                        .addParams("class_id", class_id)
                        .addParams("user_id", AppManager.getUserId());
                break;
            //家长
            case "5":
                getBuilder.setPath("/appapi/user/parent_mail_list")
                        .addParams("class_id", class_id)
                        .addParams("user_id", AppManager.getUserId());
                break;
            //学校联系人
            case "0":
                getBuilder.setPath("/appapi/user/get_chat_friend")
                        .addParams("type", 1)
                        .addParams("user_id", AppManager.getUserId());
                break;
        }
        getBuilder.build().execute(new AppGenericsCallback<DataBean<JSONObject>>() {
            @Override
            public void onAfter(int id, ErrCode code, String error) {
                super.onAfter(id, code, error);
                // Runs after the request succeeds or fails, so the spinner is always stopped.
                finishRefresh(code, error);
            }

            @Override
            public void onResponse(DataBean<JSONObject> response, int id) {
                super.onResponse(response, id);
                JSONObject jsonObject = response.getData();
                JSONObject jsonObject1 = jsonObject;
                // Contacts may be wrapped in a "user_list" object. When that value's text starts
                // with "{", the inner object is used; otherwise, including when it is an array,
                // the whole data object goes to UtilContacts.
                if (jsonObject.containsKey("user_list")) {
                    if (jsonObject.getString("user_list").startsWith("{")) {
                        jsonObject1 = jsonObject.getJSONObject("user_list");
                    }
                }
                UtilContacts utilContacts = new UtilContacts(jsonObject1);
                stickyAdapter.setDataList(utilContacts.getGroupData());
                // A non-empty result turns off further loading, because the whole list arrives in
                // one response; an empty one shows the empty state.
                if (stickyAdapter.getDataList().size()>0) {
                    setHasMore(false);
                } else {
                    showEmpty();
                }

            }
        });
    }

    @Override
    public int loadRootView() {
        return R.layout.activity_org;
    }
}
