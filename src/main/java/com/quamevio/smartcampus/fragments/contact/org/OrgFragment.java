/*
 * Shows one level of an organisation tree, given as a JSON array string argument, as a list with
 * an optional select-all bar. onAttach requires the host to implement OnOrgUserFragmentListener.
 * onCreate reads the arguments. initView builds the list and parses the JSON into CateOrgBean
 * rows. A row click goes to the host's onItemClickOrg. Checking the select-all box marks every row
 * through the adapter.
 */
package com.quamevio.smartcampus.fragments.contact.org;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.OrgChildAdpter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.listener.OnOrgUserFragmentListener;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrgFragment extends BaseFragment {
    private OrgChildAdpter orgChildAdpter;
    //隐藏只要老师
    private boolean isOnlyTeacher;

    /**
     * JSON array text; each element is read for id, pid and name, and optionally level, children,
     * usertype and class_id.
     */
    private String org;
    CheckBox checkBoxAll;
    View lineCheck;
    RecyclerView recyclerview;
    private boolean isAddContacts;

    private OnOrgUserFragmentListener onOrgUserFragmentListener;

    public static OrgFragment getInstance(String org, boolean isAddContacts, boolean isOnlyTeacher) {
        Bundle bundle = new Bundle();
        bundle.putString("org", org);
        bundle.putBoolean("isAddContacts", isAddContacts);
        bundle.putBoolean("isOnlyTeacher", isOnlyTeacher);
        OrgFragment orgFragment = new OrgFragment();
        orgFragment.setArguments(bundle);
        return orgFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail at once, rather than
        // failing later on the first row click.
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
        // Without arguments, org stays null, so the list stays empty, and both flags stay false.
        if (bundle != null) {
            org = bundle.getString("org");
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
        // Pure scroll mode keeps the refresh layout from pulling to refresh or load, since the
        // rows come only from the argument. The select-all bar is then shown only when adding
        // contacts.
        refreshLayout.setEnablePureScrollMode(true);
        //是否显示多选 true显示 false隐藏
        layoutTop.setVisibility(isAddContacts ? View.VISIBLE : View.GONE);


        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));
        // The adapter receives both flags at construction, and this fragment does not change them
        // afterwards.
        orgChildAdpter = new OrgChildAdpter(mContext, isAddContacts, isOnlyTeacher);
        // The rows are parsed into the adapter before it is attached to the list.
        initData();
        recyclerview.setAdapter(orgChildAdpter);
        orgChildAdpter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean item) {
                onOrgUserFragmentListener.onItemClickOrg(item);
            }
        });
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll(isChecked);
            }
        });
    }

    private void initData() {
        // A null org leaves the adapter with no rows.
        if (org == null) return;
        // Malformed JSON fails here, while the view is being set up.
        JSONArray jsonArray = JSON.parseArray(org);
        List<CateOrgBean> cateOrgBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            CateOrgBean cateOrgBean = new CateOrgBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            cateOrgBean.setId(jsonObject.getString("id"));
            cateOrgBean.setPid(jsonObject.getString("pid"));
            cateOrgBean.setName(jsonObject.getString("name"));
            // Each optional key is checked first, so an absent key leaves the bean's own default
            // instead of a value such as 0 from getIntValue.
            if (jsonObject.containsKey("level")) cateOrgBean.setLevel(jsonObject.getIntValue("level"));
            if (jsonObject.containsKey("children")) cateOrgBean.setChildren(jsonObject.getJSONArray("children"));
            if (jsonObject.containsKey("usertype"))
                cateOrgBean.setUserType(jsonObject.getBoolean("usertype"));
            if (jsonObject.containsKey("class_id")) cateOrgBean.setClass_id(jsonObject.getString("class_id"));
            cateOrgBeans.add(cateOrgBean);
        }

        orgChildAdpter.setDataList(cateOrgBeans);
    }

    /**
     * Marks or unmarks every row and returns the adapter's list, so a caller can read the
     * selection right after toggling.
     */
    public List<CateOrgBean> selectAll(boolean isSelect) {
        orgChildAdpter.setAllSelect(isSelect);
        return orgChildAdpter.getDataList();
    }

}
