/*
 * Shows one contact list, chosen by a type code, as a sticky-grouped RecyclerView with a
 * select-all checkbox above it. The factory stores the type code, the class id and the
 * add-contacts flag in the arguments Bundle. onCreate reads them back, then initView builds the
 * adapter from them and starts the first refresh. requestData picks an endpoint by the type code,
 * and UtilContacts turns the returned object into grouped rows for the adapter. The type code must
 * be set before initView and requestData run, since both of them read it.
 */
package com.quamevio.smartcampus.fragments.contact.org;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.StickyAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.UtilContacts;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.StickyDecoration;

/**
 * 通讯录--按照不同类型展示
 */
public class UserListFragment extends BaseFragment {

    @BindView(R.id.checkbox_all)
    CheckBox checkBoxAll;
    @BindView(R.id.line_check)
    View lineCheck;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    StickyAdapter stickyAdapter;
    /**
     * 通讯录分类类型：教师通讯录(6) ；学生名单(4) ；家长名单(5) 组织架构(0)
     */
    public String userTypeId;
    /**
     * 通讯录分类类型：family（家长名单）id；student（学生名单）id
     */
    public String classId;
    /**
     * Sets whether the top layout is visible and is handed to StickyAdapter when the adapter is
     * built.
     */
    private boolean isAddContacts;

    /**
     * The values go through setArguments rather than fields so they survive when the system
     * recreates the fragment, because in that case only the no-argument constructor runs.
     */
    public static UserListFragment getInstance(String userTypeId,String classId,boolean isAddContacts) {
        Bundle args = new Bundle();
        args.putString("userTypeId", userTypeId);
        args.putString("classId", classId);
        args.putBoolean("isAddContacts", isAddContacts);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent if the fragment was made without the factory, and the three fields
        // then keep their defaults of null, null and false.
        Bundle arg = getArguments();
        if (null != arg) {
            userTypeId = arg.getString("userTypeId");
            classId = arg.getString("classId");
            isAddContacts = arg.getBoolean("isAddContacts");
        }
    }

    @Override
    public void initView(View rootview) {
        super.initView(rootview);
        // layoutTop belongs to the base class and is shown only when contacts are being added.
        layoutTop.setVisibility(isAddContacts ? View.VISIBLE : View.GONE);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new StickyDecoration(mContext));
        // The adapter is built here, after onCreate, so that it gets the type code and flag that
        // have already been read.
        stickyAdapter = new StickyAdapter(mContext, userTypeId, isAddContacts);
        recyclerview.setAdapter(stickyAdapter);

        // Each toggle of the header checkbox is passed straight to selectAll, so the whole list
        // follows the checkbox state.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll(isChecked);
            }
        });


        // requestData sends no page parameter and loads the whole list at once, so load-more is
        // switched off.
        autoRefresh();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void requestData() {
        super.requestData();
        GetBuilder builder = OkHttpUtils.get().tag(TAG);
        // Every case adds the current user id. Only case "0" sends type=1 and no class id, while
        // the other cases limit the list by classId.
        switch (userTypeId) {
            case "0":
                //获取联系人
                builder.setPath("/appapi/user/get_chat_friend")
                        .addParams("type", 1)
                        .addParams("user_id", AppManager.getUserId());
                break;
            case "6":
                builder.setPath("/appapi/user/teacher_mail_list")
                        .addParams("class_id", classId)
                        .addParams("user_id", AppManager.getUserId());
                break;
            case "4":

                builder.setPath("/appapi/user/student_mail_list")
                        .addParams("class_id", classId)
                        .addParams("user_id", AppManager.getUserId());
                break;
            case "5":
                //获取家长列表
                builder.setPath("/appapi/user/parent_mail_list")
                        .addParams("class_id", classId)
                        .addParams("user_id", AppManager.getUserId());
                break;
        }
        builder.build()
                .execute(new AppGenericsCallback<DataBean<JSONObject>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // The refresh indicator is closed here with the error code and message,
                        // not in onResponse.
                        finishRefresh(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(DataBean<JSONObject> response, int id) {
                        super.onResponse(response, id);
                        JSONObject jo = response.getData();
                        // When "user_list" holds an object, its string form starts with "{" and jo
                        // is replaced by that inner object. For data {"user_list":{...}}, only the
                        // inner {...} reaches UtilContacts. An array or a plain value under that
                        // key leaves jo as the whole data object.
                        if (jo.containsKey("user_list") && jo.getString("user_list").startsWith("{")) {
                            jo = jo.getJSONObject("user_list");
                        }
                        stickyAdapter.setDataList(new UtilContacts(jo).getGroupData());
                        // A non-empty list stops further loading through setHasMore(false), and an
                        // empty list shows the empty state instead.
                        if(stickyAdapter.getDataList().size()>0) {
                            setHasMore(false);
                        }else{
                            showEmpty();
                        }
                    }

                });
    }

    /**
     * Public so the host can drive selection, and the header checkbox listener calls it as well.
     */
    public void selectAll(boolean checked) {
        stickyAdapter.selectAll(checked);
    }

    /**
     * This method and loadTopLayoutId give the base class the layouts for the list body and the
     * top bar.
     */
    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_allselect;
    }
}
