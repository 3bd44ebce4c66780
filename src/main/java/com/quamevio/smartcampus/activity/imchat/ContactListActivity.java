/*
 * Shows one of four contact lists, picked by the "type" intent extra (0 friends, 1 teachers, 2
 * students, 3 parents, per the titles set in initBarTitle), grouped by UtilContacts into a
 * sticky-header RecyclerView. A refresh enters requestData, which either fetches the list at once
 * with requestRecentlyData or first loads the user's classes with requestUserClass, which settles
 * class_id and then fetches. The shared fields type, class_id and searchKey decide the endpoint
 * and parameters of every list request. A class picker popup, a search bar that replaces the title
 * bar, and a select-all checkbox all feed back into that request or the list adapter.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.StickyAdapter;
import com.quamevio.smartcampus.adapter.TabClassAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.CommonPopupWindow;
import com.quamevio.smartcampus.utils.UtilContacts;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.StickyDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListActivity extends BaseRefreshActivity  {

    /**
     * View fields below (except recyclerView) are assigned by ContactListActivity_ViewBinding;
     * initView reads them, so binding has to happen before it runs.
     */
    ImageView imgBack;
    TextView txtTitle;
    ImageView icTitleRight;
    TextView txtMenu;
    ImageView icMenu;
    RelativeLayout layoutBar;
    EditText editSearch;
    LinearLayout layoutRoot;
    /**
     * Visible while search mode is active; back() uses its visibility to decide between cancelling
     * search and leaving the screen.
     */
    View viewLock;
    TextView txtCancel;
    LinearLayout layoutSearch;

    RecyclerView recyclerView;
    /**
     * Non-null only while the class picker is showing; every dismiss path resets it to null, and
     * show() uses that to toggle the popup.
     */
    CommonPopupWindow commonPopupWindow;

    /**
     * Holds the user's classes from requestUserClass; it backs the popup list and is the source
     * for getAllClass and the default first class.
     */
    TabClassAdapter adapterListString;
    StickyAdapter stickyAdapter;
    /**
     * List kind from the intent, 0 to 3; every switch in this class only handles these four
     * values, so any other value sends a request with no path set.
     */
    private int type = 0;
    /**
     * userType is "6", "4" or "5" for types 1, 2 and 3 (set in initBarTitle) and stays empty for
     * friends; searchKey holds the trimmed search text, empty or null meaning no keyword.
     */
    private String searchKey, userType = "";
    /**
     * Ids of the classes the list is filtered by; null means none chosen yet, which
     * requestUserClass treats as "pick a default".
     */
    private String[] class_id;

    /**
     * Select-all box, shown only when isAddContacts is true; its checked state is re-synced with
     * the adapter after each list response.
     */
    CheckBox checkBoxAll;

    @Override
    public int loadRootView() {
        return R.layout.activity_contact_list;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_contact_friend;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // checkBoxAll is read before the intent's type is known, so its visibility depends only on
        // isAddContacts.
        checkBoxAll.setVisibility(isAddContacts ? View.VISIBLE : View.GONE);
        type = getIntent().getIntExtra("type", 0);
        icMenu.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        adapterListString = new TabClassAdapter(this);
        // Choosing a class marks it selected, closes the picker and, through setTitleTxt, narrows
        // class_id to that one class and reloads the list.
        adapterListString.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean item) {
                adapterListString.setCurrSelectPositon(position);
                if (commonPopupWindow != null) {
                    commonPopupWindow.dismiss();
                }
                setTitleTxt(item);
            }
        });
        // Pull-to-refresh only; the whole list arrives in one response, so load-more stays off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerView);
        StickyDecoration decoration = new StickyDecoration(this);
        recyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the current type and userType values at construction time.
        stickyAdapter = new StickyAdapter(this, type, userType, isAddContacts);
        stickyAdapter.setCheckBoxAll(checkBoxAll);
        recyclerView.setAdapter(stickyAdapter);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the keyboard's search action or on Enter; with a key event present only
                // ACTION_DOWN counts, so one Enter press does not search twice.
                if ((i == EditorInfo.IME_ACTION_SEARCH
                        ||
                        keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())
                        && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKey = editSearch.getText().toString().trim();
                    L.i(TAG, "searchKey:" + searchKey);
                    AppManager.hideSoft(ContactListActivity.this, textView);
                    viewLock.setVisibility(View.GONE);
                    // Reloads with the keyword without clearing class_id, so a search stays within
                    // the selected classes.
                    requestRecentlyData();
                    return true;
                }
                return false;
            }
        });
        // Returning false lets the EditText still handle the touch (focus, cursor) while the lock
        // overlay is shown on finger-up.
        editSearch.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewLock.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        initBarTitle();
        checkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickyAdapter.selectAll(checkBoxAll.isChecked());
            }
        });
        // Called last so the first refresh happens with the listeners, title and userType already
        // set up.
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Types 2 and 3 always need class ids first; type 1 loads classes first only for role ids
        // "4" and "5", other roles fetch the teacher list directly without a class filter.
        switch (type) {
            case 0:
                requestRecentlyData();
                break;
            case 1:
                if (AppManager.getCurrentUserRoleId().equals("4") || AppManager.getCurrentUserRoleId().equals("5")) {
                    requestUserClass();
                } else {
                    requestRecentlyData();
                }
                break;
            case 2:
                requestUserClass();
                break;
            case 3:
                requestUserClass();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventAttention eventAttention) {
        L.d(TAG, "EventAttention:type:" + type);
        requestRecentlyData();
    }

    private void initBarTitle() {
        // Shared by the title text and the arrow icon so both open or close the class picker.
        View.OnClickListener classSelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        };
        Resources resources = getResources();
        switch (type) {
            // Turns the empty-state text into a padded "add friend" button that opens
            // ContactAddActivity; e.g. 8 dp vertical and 24 dp horizontal padding, converted to
            // pixels by DensityUtil.
            case 0://好友
                setEmtryPicture(R.drawable.no_friend);
                TextView textView = loadingLayout.getEmpty().findViewById(R.id.empty_text);
                textView.setText(R.string.index_add_friend);
                textView.setTextColor(ContextCompat.getColor(this, R.color.itc_white));
                textView.setBackgroundResource(R.drawable.bg_download);
                int tb = DensityUtil.dp2px(8);
                int lr = DensityUtil.dp2px(24);
                textView.setPadding(lr, tb, lr, tb);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ContactListActivity.this,
                                ContactAddActivity.class));
                    }
                });
                txtTitle.setText(R.string.friend);
                icTitleRight.setVisibility(View.GONE);
                editSearch.setHint(resources.getString(R.string.search) + resources.getString(R.string.friend));
                break;
            case 1: //老师
                txtTitle.setText(R.string.teacher);
                editSearch.setHint(resources.getString(R.string.search) + resources.getString(R.string.teacher));
                userType = "6";
                icTitleRight.setVisibility(View.GONE);
                break;
            case 2: //学生
                txtTitle.setText(R.string.student);
                editSearch.setHint(resources.getString(R.string.search) + resources.getString(R.string.student));
                userType = "4";
                icTitleRight.setVisibility(View.GONE);
                // For students and parents, users whose role id is "4" get no class picker; other
                // roles can tap the title or arrow, though the arrow stays hidden until
                // requestUserClass finds more than one class.
                if (!AppManager.getCurrentUserRoleId().equals("4")) {
                    icTitleRight.setOnClickListener(classSelListener);
                    txtTitle.setOnClickListener(classSelListener);
                }
                break;
            case 3: //家长
                txtTitle.setText(R.string.parent);
                editSearch.setHint(resources.getString(R.string.search) + resources.getString(R.string.parent));
                userType = "5";
                icTitleRight.setVisibility(View.GONE);
                if (!AppManager.getCurrentUserRoleId().equals("4")) {
                    icTitleRight.setOnClickListener(classSelListener);
                    txtTitle.setOnClickListener(classSelListener);
                }
                break;
        }
    }

    private void setTitleTxt(CateOrgBean bean) {
        switch (type) {
            case 0:
                txtTitle.setText(R.string.friend);
                break;
            case 1:
                txtTitle.setText(R.string.teacher);
                // The title is first reset to the plain label, then the class name is appended in
                // full-width parentheses, so repeated selections never stack names.
                txtTitle.setText(txtTitle.getText() + "（" + bean.getOrg_tre_name() + "）");
                break;
            case 2:
                txtTitle.setText(R.string.student);
                txtTitle.setText(txtTitle.getText() + "（" + bean.getOrg_tre_name() + "）");
                break;
            case 3:
                txtTitle.setText(R.string.parent);
                txtTitle.setText(txtTitle.getText() + "（" + bean.getOrg_tre_name() + "）");
                break;
        }
        // Selecting one class always replaces any earlier multi-class selection, including the
        // all-classes array from getAllClass.
        class_id = new String[]{bean.getId()};
        requestRecentlyData();
    }

    public void requestRecentlyData() {
        GetBuilder builder = OkHttpUtils
                .get();
        switch (type) {
            case 0:
                builder.setPath("/appapi/user/get_chat_friend");
                // Only in the friend list; adds a role filter when the inherited isOnlyTeacher
                // flag is set.
                if (isOnlyTeacher) { // 仅老师，好友列表时添加参数
                    builder.addParams("role_id", "6");
                }
                builder.addParams("type", 1)
                        .addParams("user_id", AppManager.getUserId());
                break;
            case 1:
                builder.setPath("/appapi/user/teacher_mail_list")
                        .addParams("user_id", AppManager.getUserId());
                if (class_id != null) {
                    // The teacher endpoint gets class_id as the array itself and only when one is
                    // set, while the student and parent endpoints below get a comma-joined string,
                    // empty when class_id is null.
                    builder.addParams("class_id", class_id);
                }
                break;
            case 2:
                builder.setPath("/appapi/user/student_mail_list")
                        .addParams("class_id", getClassIdToString(class_id))
                        .addParams("user_id", AppManager.getUserId());
                break;
            case 3:
                builder.setPath("/appapi/user/parent_mail_list")
                        .addParams("class_id", getClassIdToString(class_id))
                        .addParams("user_id", AppManager.getUserId());
                break;
        }
        // Applies to every type, so the keyword combines with whichever path and class filter were
        // set above.
        if (!TextUtils.isEmpty(searchKey)) {
            builder.addParams("keyword", searchKey);
        }
        builder.build()
                .execute(new AppGenericsCallback<DataBean<String>>() {
                    @Override
                    public void onAfter(int id, ErrCode code, String e) {
                        super.onAfter(id, code, e);
                        // Runs after success or failure, handing the error code and message to the
                        // base class's finishRefresh.
                        finishRefresh(code, e);
                    }

                    @Override
                    public void onResponse(DataBean<String> response, int id) {
                        super.onResponse(response, id);
                        String data = response.getData();
                        // The literal "[]" marks an empty result; anything else is expected to be
                        // a JSON object.
                        if (!data.equals("[]")) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            // 列表可能包在 user_list 对象中
                            if (jsonObject.containsKey("user_list")
                                    && jsonObject.getString("user_list").startsWith("{")) {
                                jsonObject = jsonObject.getJSONObject("user_list");
                            }
                            stickyAdapter.setDataList(
                                    new UtilContacts(jsonObject).getGroupData());
                            // An object that groups into no entries still shows the empty view;
                            // otherwise paging is marked finished because the list is complete.
                            if (stickyAdapter.getDataList().size() < 1) {
                                showEmpty();
                            } else {
                                setHasMore(false);
                            }
                        } else {
                            showEmpty();
                        }
                        // Keeps the select-all box consistent with the rows: checked only if the
                        // adapter reports every user checked, and unchecked when there are no
                        // rows.
                        if (stickyAdapter.getDataList().size() > 0) {
                            checkBoxAll.setChecked(stickyAdapter.isAllChecksUser());
                        } else {
                            checkBoxAll.setChecked(false);
                        }
                    }
                });
    }

    /**
     * Click handler wired by ContactListActivity_ViewBinding for the back icon, menu icon, search
     * entry area and cancel text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.ic_menu:
                startActivity(new Intent(this, ContactAddActivity.class));
                break;
            // Enters search mode: the title bar is swapped for the search bar and the lock view is
            // shown, which back() later detects.
            case R.id.layout_search_click:
                layoutBar.setVisibility(View.GONE);
                layoutSearch.setVisibility(View.VISIBLE);
                viewLock.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_cancel:
                layoutBar.setVisibility(View.VISIBLE);
                layoutSearch.setVisibility(View.GONE);
                viewLock.setVisibility(View.GONE);
                // Leaves search mode and clears searchKey, so the next request has no keyword; the
                // list itself is not reloaded here.
                editSearch.setText("");
                searchKey = "";
                AppManager.hideSoft(this, editSearch);
                break;
        }
    }

    @Override
    public void back() {
        // While searching, back leaves search mode through the cancel handler instead of closing
        // the screen.
        if (viewLock.getVisibility() == View.VISIBLE) {
            txtCancel.performClick();
        } else {
            super.back();
        }
    }

    private void show() {
        // Does nothing unless there are at least two classes to choose from.
        if (adapterListString != null && adapterListString.getDataList().size() > 1) {
            // The popup is as tall as the root layout, so it covers the content below the title.
            int hei = layoutRoot.getHeight();
            // A second tap while the popup is open closes it, giving the title toggle behaviour.
            if (commonPopupWindow != null && commonPopupWindow.mInstance != null) {
                commonPopupWindow.dismiss();
                commonPopupWindow.mInstance = null;
                commonPopupWindow = null;
            } else {
                // The arrow icon is switched for the open state here and restored in the dismiss
                // listener.
                icTitleRight.setImageResource(R.drawable.banjitongzhi_but_xiangshangb_defalut);
                commonPopupWindow = new CommonPopupWindow(this,
                        R.layout.pop_discover_down, ViewGroup.LayoutParams.MATCH_PARENT, hei) {
                    @Override
                    protected void initView() {
                        RecyclerView recyclerView = getView(R.id.recyclerView);
                        recyclerView.setBackgroundColor(ContextCompat
                                .getColor(ContactListActivity.this, R.color.itc_white));
                        recyclerView.setLayoutManager(new LinearLayoutManager(ContactListActivity.this));
                        recyclerView.addItemDecoration(new SimpleDividerDecoration(ContactListActivity.this));
                        recyclerView.setAdapter(adapterListString);
                        // Tapping the popup area outside the list closes it without changing the
                        // selection.
                        getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (commonPopupWindow != null) {
                                    commonPopupWindow.dismiss();
                                    commonPopupWindow = null;
                                }
                            }
                        });
                    }
                };
                commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        icTitleRight.setImageResource(R.drawable.banjitongzhi_but_xiangxiab_defalut);
                        // Clearing the reference here covers every way the popup can close, so the
                        // next show() builds a fresh one.
                        commonPopupWindow = null;
                    }
                });
                commonPopupWindow.showAsDropDown(txtTitle, 0, 0);
            }
        }
    }

    /**
     * 请求当前用户的班级数据。
     */
    private void requestUserClass() {
        // Asks for the current user's classes by user id and role id; on any non-empty answer the
        // list request follows.
        OkHttpUtils.get().setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", AppManager.getCurrentUserRoleId())
                .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                // With no response data the method returns without loading the class adapter or
                // the contact list.
                if (response == null || response.getData() == null) {
                    return;
                }
                boolean equal = false;
                adapterListString.setDataList(response.getData());
                // 已选班级不在返回列表中时清空选择
                if (class_id != null) {
                    for (String classId : class_id) {
                        equal = false;
                        for (CateOrgBean bean : response.getData()) {
                            if (bean.getId().equals(classId)) {
                                equal = true;
                                break;
                            }
                        }
                        if (!equal) {
                            class_id = null;
                            break;
                        }
                    }
                }
                if (class_id == null
                        && adapterListString.getDataList() != null && adapterListString.getDataList().size() > 0) {
                    // Default choice: role "4" or the teacher list take every class; students and
                    // parents for other roles take the first class, showing the arrow only when
                    // there are two or more.
                    if (type != 0) {
                        if (AppManager.getCurrentUserRoleId().equals("4")) {
                            class_id = getAllClass();
                        } else if (type == 1) {
                            class_id = getAllClass();
                        } else {
                            if (response.getData().size() > 1) {
                                icTitleRight.setVisibility(View.VISIBLE);
                            } else {
                                icTitleRight.setVisibility(View.GONE);
                            }
                            // setTitleTxt already assigns class_id to this same single id and
                            // starts a list request.
                            setTitleTxt(adapterListString.getDataList().get(0));
                            class_id = new String[]{adapterListString.getDataList().get(0).getId()};
                        }
                    }
                }
                // Reached for every non-null response, so the list loads with whatever class_id
                // ended up chosen, possibly still null.
                requestRecentlyData();
            }
        });
    }

    /**
     * 获取全部班级
     */
    private String[] getAllClass() {
        // Writes the field directly as well as returning it; ids are turned into strings by
        // concatenation with "".
        class_id = new String[adapterListString.getDataList().size()];
        for (int i = 0; i < adapterListString.getDataList().size(); i++) {
            class_id[i] = "" + adapterListString.getDataList().get(i).getId();
        }
        return class_id;
    }

    /**
     * Joins ids with commas for the student and parent endpoints; e.g. {"3","8"} builds "3,8," and
     * the trailing comma is cut to "3,8"; null or empty input gives "".
     */
    private String getClassIdToString(String[] classId) {
        String strClassId = "";
        if (classId != null && classId.length > 0) {
            for (int i = 0; i < classId.length; i++) {
                strClassId += classId[i] + ",";
            }
            if (strClassId.endsWith(",")) {
                strClassId = strClassId.substring(0, strClassId.length() - 1);
            }
        }
        return strClassId;
    }
}
