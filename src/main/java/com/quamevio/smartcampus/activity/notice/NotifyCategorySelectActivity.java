/*
 * Lets the user pick grades (type 0) or roles (type 1) as message recipients and returns the
 * chosen ids and names to the caller. The caller passes type, isSingle and a "data" array of ids
 * already chosen, which seed the inner adapter's selection lists. Grade options come from a server
 * request with load-more turned off; role options are three fixed entries. Tapping a check icon
 * updates the selection lists. The Done button copies the selections into "data" and "value"
 * string arrays on a RESULT_OK intent and then closes the screen.
 */
package com.quamevio.smartcampus.activity.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 消息 选择接收年级/用户
 */
public class NotifyCategorySelectActivity extends BaseRefreshActivity {
    Adapter adapter;
    RecyclerView recyclerView;

    /**
     * Stays 0 when the extra is absent. Only 0 and 1 set a title or read "data".
     */
    private int type;//0 年级, 1 角色
    /**
     * Ids passed in by the caller. The Adapter constructor copies them into its selection lists,
     * so they must be read from the intent before the adapter is created further down.
     */
    private String[] gradeIds;
    private String[] userIds;

    /**
     * When true, each tap first empties every selection list, so only the tapped item stays
     * chosen.
     */
    private boolean isSingle;

    @Override
    public void initView(View viewContent) {
        super.initView(viewContent);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            isSingle = intent.getBooleanExtra("isSingle", false);
            if (type == 0) {
                viewHolderBar.txtTitle.setText(R.string.select_grade);
                gradeIds = intent.getStringArrayExtra("data");
            } else if (type == 1) {
                viewHolderBar.txtTitle.setText(R.string.select_role);
                userIds = intent.getStringArrayExtra("data");
            }
        }
        viewHolderBar.txtRight.setText(R.string.done);
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (type == 0) {
                    // gradeIds is reallocated to the selection size before the empty check. An
                    // empty selection shows a toast and returns without setting a result. The
                    // toast differs when no grades were loaded at all and when grades exist but
                    // none is ticked.
                    gradeIds = new String[adapter.gradesList.size()];
                    if (adapter.gradesList.size() < 1) {
                        if (adapter.getDataList().size() < 1) {
                            ShowToast.showToast(getResources().getString(R.string.toast_empty_bind_grade));
                        } else {
                            ShowToast.showToast(getResources().getString(R.string.toast_empty_grade));
                        }
                        return;
                    }
                    String[] values = new String[adapter.gradesList.size()];
                    for (int i = 0; i < adapter.gradesList.size(); i++) {
                        gradeIds[i] = adapter.gradesList.get(i);
                        // Names are copied only when the name list matches the id list in size;
                        // otherwise those slots in the "value" array stay null.
                        if (adapter.gradesListValue.size() == adapter.gradesList.size()) {
                            values[i] = adapter.gradesListValue.get(i);
                        }
                    }
                    intent.putExtra("data", gradeIds);
                    intent.putExtra("value", values);
                } else if (type == 1) {
                    userIds = new String[adapter.usersList.size()];
                    if (adapter.usersList.size() < 1) {
                        ShowToast.showToast(getResources().getString(R.string.toast_empty_user));
                        return;
                    }
                    String[] values = new String[adapter.usersList.size()];
                    // Role ids and their names are paired by index into the "data" and "value"
                    // arrays.
                    for (int i = 0; i < adapter.usersList.size(); i++) {
                        userIds[i] = adapter.usersList.get(i);
                        values[i] = adapter.usersListValue.get(i);
                    }
                    intent.putExtra("data", userIds);
                    intent.putExtra("value", values);
                }
                setResult(Activity.RESULT_OK, intent);
                back();
            }
        });

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        adapter = new Adapter(this);
        recyclerView.setAdapter(adapter);

        // Grades are fetched from the server as one unpaged list. Roles use three fixed entries
        // with ids "4", "5" and "6" and send no request.
        if (type == 0) {
            autoRefresh();
            refreshLayout.setEnableLoadMore(false);
        } else {
            List<CateOrgBean> data = new ArrayList<>();
            data.add(new CateOrgBean("4", getResources().getString(R.string.student)));
            data.add(new CateOrgBean("5", getResources().getString(R.string.parent)));
            data.add(new CateOrgBean("6", getResources().getString(R.string.teacher)));
            // Going through Adapter.setDataList also fills usersListValue with the names of roles
            // the caller had already chosen.
            adapter.setDataList(data);
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // Only grade mode fetches anything; in role mode a refresh sends no request.
        if (type == 0) {
            requestClass();
        }
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    /**
     * 班级
     */
    private void requestClass() {
        // Asks for the current user's class list with a fixed role_id of "6".
        OkHttpUtils.get().tag(TAG).setPath("/appapi/org/class_userid").addParams("user_id", AppManager.getUserId()).addParams("role_id", "6").build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);

                finishRefresh(errCode, errMsg);
            }

            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                // Any non-null list, even an empty one, goes to the adapter with load-more turned
                // off. A null response or a null list shows the empty state.
                if (response != null && response.getData() != null) {
                    setHasMore(false);//设置加载更多
                    adapter.setDataList(response.getData());
                } else {
                    showEmpty();
                }
            }
        });
    }

    /**
     * Holds the options plus four selection lists: ids and display names for grades, and ids and
     * display names for roles. The id lists start from the caller's ids. The name lists are filled
     * by setDataList and by taps on the check icons.
     */
    private class Adapter extends ListBaseAdapter<CateOrgBean> {
        private ArrayList<String> gradesList = new ArrayList<>();
        private ArrayList<String> usersList = new ArrayList<>();
        private ArrayList<String> gradesListValue = new ArrayList<>();
        private ArrayList<String> usersListValue = new ArrayList<>();

        public Adapter(Context context) {
            super(context);
            // Only the list for the current type is seeded, so type must already be read from the
            // intent.
            if (type == 0) {
                if (gradeIds != null) {
                    for (int i = 0; i < gradeIds.length; i++) {
                        gradesList.add(gradeIds[i]);
                    }
                }
            } else {
                if (userIds != null) {
                    for (int i = 0; i < userIds.length; i++) {
                        usersList.add(userIds[i]);
                    }
                }
            }
        }

        @Override
        public void setDataList(Collection<CateOrgBean> list) {
            List<String> ids = type == 0 ? gradesList : usersList;
            List<String> values = type == 0 ? gradesListValue : usersListValue;
            values.clear();
            for (String id : ids) {
                String value = null;
                Iterator<CateOrgBean> it = list.iterator();
                while (it.hasNext()) {
                    CateOrgBean cateOrgBean = it.next();
                    if (TextUtils.equals(id, cateOrgBean.getId())) {
                        value = type == 0 ? cateOrgBean.getOrg_tre_name() : cateOrgBean.getName();
                        break;
                    }
                }
                values.add(value);
            }
            // The base list is replaced only after the names are worked out from the incoming
            // collection.
            super.setDataList(list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cate_select;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView txt_name = holder.getView(R.id.txt_name);
            ImageView ic_check = holder.getView(R.id.ic_check);

            // Grade rows match the raw id and role rows match the id joined with "". This decides
            // whether the check icon is shown as selected.
            final CateOrgBean cateOrgBean = getDataList().get(position);
            if (type == 0) {
                txt_name.setText(cateOrgBean.getOrg_tre_name() + "");
                ic_check.setSelected(gradesList.contains(cateOrgBean.getId()));
            } else if (type == 1) {
                txt_name.setText(cateOrgBean.getName() + "");
                ic_check.setSelected(usersList.contains(cateOrgBean.getId() + ""));
            }

            ic_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single mode a tap always selects, after all four lists are emptied. In
                    // multi mode it flips the icon's selected state.
                    if (isSingle) {
                        v.setSelected(true);
                        gradesList.clear();
                        gradesListValue.clear();
                        usersList.clear();
                        usersListValue.clear();
                    } else {
                        v.setSelected(!v.isSelected());
                    }
                    if (v.isSelected()) {
                        if (type == 0) {
                            gradesList.add(cateOrgBean.getId());
                            gradesListValue.add(cateOrgBean.getOrg_tre_name());
                        } else if (type == 1) {
                            usersList.add(cateOrgBean.getId() + "");
                            usersListValue.add(cateOrgBean.getName());
                        }
                        if (isSingle) {
                            // Only single mode redraws every row, so the icon of the row chosen
                            // before is cleared. In multi mode only the tapped icon changes.
                            Adapter.this.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 0) {
                            // remove(Object) drops the first equal entry. The name is removed by
                            // its value, not by the id's position.
                            gradesList.remove(cateOrgBean.getId());
                            gradesListValue.remove(cateOrgBean.getOrg_tre_name());
                        } else if (type == 1) {
                            usersList.remove(cateOrgBean.getId() + "");
                            usersListValue.remove(cateOrgBean.getName());
                        }
                    }
                }
            });
        }
    }
}
