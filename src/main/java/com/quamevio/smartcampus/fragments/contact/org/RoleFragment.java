/*
 * Offers fixed role groups for one class as a selectable list with an optional select-all bar,
 * laid out like OrgFragment. onAttach requires the host to implement OnOrgUserFragmentListener.
 * onCreate reads the class id and flags. initView fills the adapter with rows built in code, not
 * parsed from JSON. A row click goes to the host's onItemClickRole. Checking the select-all box
 * marks every row. isOnlyTeacher cuts the list down to the teacher row.
 */
package com.quamevio.smartcampus.fragments.contact.org;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.OrgChildAdpter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.listener.OnOrgUserFragmentListener;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class RoleFragment extends BaseFragment {
    private OrgChildAdpter userRoleAdpter;
    //隐藏只要老师
    private boolean isOnlyTeacher;

    /**
     * Becomes both pid and class_id of every role row; it stays null when no arguments were set.
     */
    private String classId;
    CheckBox checkBoxAll;
    View lineCheck;
    RecyclerView recyclerview;
    private boolean isAddContacts;

    private OnOrgUserFragmentListener onOrgUserFragmentListener;

    /**
     * The first parameter is the class id; it is stored under the key "classId", which onCreate
     * reads back.
     */
    public static RoleFragment getInstance(String org, boolean isAddContacts, boolean isOnlyTeacher) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", org);
        bundle.putBoolean("isAddContacts", isAddContacts);
        bundle.putBoolean("isOnlyTeacher", isOnlyTeacher);
        RoleFragment orgFragment = new RoleFragment();
        orgFragment.setArguments(bundle);
        return orgFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnOrgUserFragmentListener) {
            onOrgUserFragmentListener = (OnOrgUserFragmentListener) context;
        } else {
            throw new ClassCastException(context.getClass().getName() + " no instanceof OrgContactActivity.OnOrgUserFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("classId");
            isAddContacts = bundle.getBoolean("isAddContacts");
            isOnlyTeacher = bundle.getBoolean("isOnlyTeacher");
        }
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_allselect;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Pure scroll mode stops pull to refresh and load, since the rows are built locally and
        // never fetched.
        refreshLayout.setEnablePureScrollMode(true);
        //是否显示多选 true显示 false隐藏
        layoutTop.setVisibility(isAddContacts ? View.VISIBLE : View.GONE);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));
        userRoleAdpter = new OrgChildAdpter(mContext, isAddContacts, isOnlyTeacher);
        // Role mode is set before the rows are supplied, so the adapter already treats them as
        // role rows when they are first bound.
        userRoleAdpter.setRole(true);
        userRoleAdpter.setDataList(getUserTypes());
        recyclerview.setAdapter(userRoleAdpter);
        userRoleAdpter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean item) {
                onOrgUserFragmentListener.onItemClickRole(item);
            }
        });
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll(isChecked);
            }
        });
    }

    /**
     * Builds the rows in the order teacher, student, parent, with ids "6", "4" and "5". Every row
     * has level 5, userType true, and pid and class_id equal to classId. For example, with
     * isOnlyTeacher true the list holds just the "6" row; otherwise it holds all three.
     */
    private List<CateOrgBean> getUserTypes() {
        //老师，家长，学生
        List<CateOrgBean> cateOrgBeans = new ArrayList<>();
        CateOrgBean cateTeachOrgBean = new CateOrgBean();
        cateTeachOrgBean.setId("6");
        // Names come from string resources, so this must run while the fragment is attached.
        cateTeachOrgBean.setName(getResources().getString(R.string.teacher));
        cateTeachOrgBean.setLevel(5);
        cateTeachOrgBean.setUserType(true);
        cateTeachOrgBean.setPid(classId);
        cateTeachOrgBean.setClass_id(classId);
        cateOrgBeans.add(cateTeachOrgBean);
        if (!isOnlyTeacher) {
            CateOrgBean cateUserOrgBean = new CateOrgBean();
            cateUserOrgBean.setId("4");
            cateUserOrgBean.setName(getResources().getString(R.string.student));
            cateUserOrgBean.setLevel(5);
            cateUserOrgBean.setUserType(true);
            cateUserOrgBean.setPid(classId);
            cateUserOrgBean.setClass_id(classId);
            cateOrgBeans.add(cateUserOrgBean);

            CateOrgBean cateParentOrgBean = new CateOrgBean();
            cateParentOrgBean.setId("5");
            cateParentOrgBean.setName(getResources().getString(R.string.parent));
            cateParentOrgBean.setLevel(5);
            cateParentOrgBean.setPid(classId);
            cateParentOrgBean.setUserType(true);
            cateParentOrgBean.setClass_id(classId);
            cateOrgBeans.add(cateParentOrgBean);
        }
        return cateOrgBeans;
    }

    /**
     * Marks or unmarks every role row and returns the adapter's list for the caller to read.
     */
    public List<CateOrgBean> selectAll(boolean isSelect) {
        userRoleAdpter.setAllSelect(isSelect);
        return userRoleAdpter.getDataList();
    }

}
