/*
 * Shows the instant-messaging address book: a title and set of entry rows chosen by inherited mode
 * flags, the current user's classes, and the recent chat contacts. onCreate fixes the title and
 * visibility and wires two lists, then sends up to three GET requests whose callbacks fill
 * schoolName, jsonOrg and both adapters. Taps go through onViewClicked or the class-list listener,
 * which copy the same three mode flags into the next screen's intent. Contact selection is shared
 * through the ContactsAddManager singleton: rows read their checkbox state from it, the checkboxes
 * write to it, and onDestroy clears it in group-chat creation mode.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ContactOrgAdpter;
import com.quamevio.smartcampus.base.BaseTopBottomLayoutActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.NewsBean;
import com.quamevio.smartcampus.bean.event.EventContactsNum;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 通讯录首页
 */
public class AddressBookActivity extends BaseTopBottomLayoutActivity {

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_friend)
    LinearLayout layoutFriend;
    @BindView(R.id.layout_teacher)
    LinearLayout layoutTeacher;
    @BindView(R.id.layout_student)
    LinearLayout layoutStudent;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.layoutContactsOrg)
    LinearLayout layoutContactsOrg;
    @BindView(R.id.txt_school)
    TextView txtSchool;
    @BindView(R.id.layout_school)
    LinearLayout layoutSchool;
    @BindView(R.id.layout_org)
    LinearLayout layoutOrg;
    @BindView(R.id.recyler_org_child)
    RecyclerView recylerOrgChild;
    @BindView(R.id.recyler_contacts)
    RecyclerView recylerContacts;

    /**
     * Recent chat contacts; filled by requestRecentlyData and redrawn by refreshTotal.
     */
    AdpterContacts adpterContacts;
    /**
     * Name of the first organization node returned by requestClass; stays null until that response
     * arrives and is passed on as the "schoolName" extra.
     */
    String schoolName;
    /**
     * "children" array of that first node; while it is null, tapping the organization row does
     * nothing.
     */
    JSONArray jsonOrg;
    /**
     * The current user's class list from requestUserClass; a tap opens OrgContactActivity for that
     * class.
     */
    ContactOrgAdpter contactOrgAdpter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        // The title depends on two flags, for example isAddContacts true and isOnlyTeacher false
        // gives add_contacts; with isAddContacts false it is always address_book.
        if (isAddContacts) {
            if (isOnlyTeacher) {
                viewHolderBar.txtTitle.setText(R.string.add_only_teacher);
            } else {
                viewHolderBar.txtTitle.setText(R.string.add_contacts);
            }
        } else {
            viewHolderBar.txtTitle.setText(R.string.address_book);
        }
        // Teacher-only mode hides the student and parent rows and their separator lines, leaving
        // the friend and teacher rows.
        if (isOnlyTeacher) {//老师通讯录
            layoutStudent.setVisibility(View.GONE);
            layoutParent.setVisibility(View.GONE);
            findViewById(R.id.line_teacher).setVisibility(View.GONE);
            findViewById(R.id.line_student).setVisibility(View.GONE);
        }
        // The add-contact menu icon is only set up when browsing, not when already picking
        // contacts.
        if (!isAddContacts) {
            viewHolderBar.icMenu.setImageResource(R.drawable.xiaoxi_but_tianjia_defalut);
            viewHolderBar.icMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AddressBookActivity.this, ContactAddActivity.class));
                }
            });//右侧添加联系人
        }
        //当前角色
        Role currentRole = new UserRoleFactory().getRole();
        //按角色显示或隐藏组织架构按钮
        layoutOrg.setVisibility(currentRole.isAddressOrg() ? View.VISIBLE : View.GONE);


        contactOrgAdpter = new ContactOrgAdpter(this);
        contactOrgAdpter.setShowFullName(true);
        recylerOrgChild.setLayoutManager(new LinearLayoutManager(this));
        recylerOrgChild.addItemDecoration(new SimpleDividerDecoration(this));
        recylerOrgChild.setAdapter(contactOrgAdpter);

        // Opens the chosen class in OrgContactActivity, passing its children, the school name, its
        // id and name as "class_id" and "tab", and the current mode flags.
        contactOrgAdpter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int i, CateOrgBean item) {
                Intent intent = new Intent(AddressBookActivity.this, OrgContactActivity.class);
                intent.putExtra("children", item.getChildren());
                intent.putExtra("schoolName", schoolName);
                // The id is turned into a string by concatenation because the "class_id" extra is
                // read as text.
                intent.putExtra("class_id", item.getId() + "");
                intent.putExtra("tab", item.getName());
                intent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                intent.putExtra("isAddContacts", isAddContacts);
                intent.putExtra("isOnlyTeacher", isOnlyTeacher);
                // Started for a result with request code 1, the same code the organization row
                // uses.
                startActivityForResult(intent, 1);
            }
        });

        adpterContacts = new AdpterContacts(this);
        recylerContacts.setLayoutManager(new LinearLayoutManager(this));
        recylerContacts.addItemDecoration(new SimpleDividerDecoration(this));
        recylerContacts.setAdapter(adpterContacts);

        // When adding teachers only, the organization block is hidden and neither organization
        // request is sent, so jsonOrg stays null.
        if (isAddContacts && isOnlyTeacher) {
            layoutContactsOrg.setVisibility(View.GONE);
        } else {
            requestClass();
            requestUserClass();
        }
        // Recent contacts are loaded in every mode.
        requestRecentlyData();//最近联系人
    }

    @Override
    protected void onDestroy() {
        // The shared selection is cleared only in group-chat creation mode, before the base class
        // tears down.
        if (isCreateGroupChatting) {//退出选择联系人
            ContactsAddManager.getInstance().clear();
        }
        super.onDestroy();
    }

    /**
     * One handler for every row; the view id picks which screen opens and with which extras.
     */
    @OnClick({R.id.layout_search, R.id.layout_friend, R.id.layout_teacher, R.id.layout_student,
            R.id.layout_parent, R.id.layout_school, R.id.layout_org})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                Intent searchIntent = new Intent(this, SearchContactActivity.class);
                searchIntent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                searchIntent.putExtra("isAddContacts", isAddContacts);
                searchIntent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivity(searchIntent);
                break;

            case R.id.layout_friend:
                Intent friendIntent = new Intent(this, ContactListActivity.class);
                // The "type" extra chooses the ContactListActivity list: 0 for friends, 1
                // teachers, 2 students and 3 parents.
                friendIntent.putExtra("type", 0);
                friendIntent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                friendIntent.putExtra("isAddContacts", isAddContacts);
                friendIntent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivity(friendIntent);
                break;

            case R.id.layout_teacher:
                Intent teacherIntent = new Intent(this, ContactListActivity.class);
                teacherIntent.putExtra("type", 1);
                teacherIntent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                teacherIntent.putExtra("isAddContacts", isAddContacts);
                teacherIntent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivity(teacherIntent);
                break;

            case R.id.layout_student:
                Intent studentIntent = new Intent(this, ContactListActivity.class);
                studentIntent.putExtra("type", 2);
                studentIntent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                studentIntent.putExtra("isAddContacts", isAddContacts);
                studentIntent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivity(studentIntent);
                break;

            case R.id.layout_parent:
                Intent parentIntent = new Intent(this, ContactListActivity.class);
                parentIntent.putExtra("type", 3);
                parentIntent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                parentIntent.putExtra("isAddContacts", isAddContacts);
                parentIntent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivity(parentIntent);
                break;
            case R.id.layout_org:
                // Ignores the tap until requestClass has stored a non-empty organization tree.
                if (jsonOrg == null) {
                    return;
                }
                Intent orgIntent = new Intent(this, OrgContactActivity.class);
                orgIntent.putExtra("type", 1);
                // The tree is passed as JSON text under the same "children" key that a class item
                // uses.
                orgIntent.putExtra("children", jsonOrg.toString());
                orgIntent.putExtra("schoolName", schoolName);
                orgIntent.putExtra("isCreateGroupChatting", isCreateGroupChatting);
                orgIntent.putExtra("isAddContacts", isAddContacts);
                orgIntent.putExtra("isOnlyTeacher", isOnlyTeacher);
                startActivityForResult(orgIntent, 1);
                break;
        }
    }

    @Override
    public void refreshTotal(EventContactsNum event) {
        // Called with a contact-count event; redrawing the recent list makes each checkbox re-read
        // its state from ContactsAddManager.
        super.refreshTotal(event);
        adpterContacts.notifyDataSetChanged();
    }

    /**
     * Rows for recent chat contacts, each keyed by the bean's toId turned into a string.
     */
    private class AdpterContacts extends ListBaseAdapter<NewsBean> {

        public AdpterContacts(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_friend;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            NiceImageView ic_head = holder.getView(R.id.ic_head);
            TextView txt_name = holder.getView(R.id.txt_name);
            TextView txt_info = holder.getView(R.id.txt_info);
            CheckBox checkBox = holder.getView(R.id.checkbox);
            // The checkbox only appears while adding contacts.
            checkBox.setVisibility(isAddContacts ? View.VISIBLE : View.GONE);
            NewsBean bean = getDataList().get(position);
            // The checked state is read from the shared manager on every bind, so a reused row
            // never keeps a previous contact's state.
            checkBox.setChecked(ContactsAddManager.getInstance().hasContacts(bean.getToId() + ""));
            txt_name.setText(bean.getUsername());
            txt_info.setText(bean.getTitle_name_new());

            GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), ic_head);

            // Tapping the avatar or the row opens that user's profile; only the checkbox changes
            // the selection.
            ic_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.goUserCenter(mContext, bean.getToId() + "");
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.goUserCenter(mContext, bean.getToId() + "");
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a tap, checked adds the contact; unchecked removes it unless
                    // hasAlreadyContacts is true, in which case the box is ticked again and the
                    // manager is left unchanged.
                    if (checkBox.isChecked()) {
                        ContactsAddManager.getInstance().addContacts(bean.getToId() + "", bean.getUsername(), bean.getAvatar_path());
                    } else if (ContactsAddManager.getInstance().hasAlreadyContacts(bean.getToId() + "")) {
                        checkBox.setChecked(true);
                    } else {
                        ContactsAddManager.getInstance().removeContacts(bean.getToId() + "");
                    }
                }
            });

        }
    }

    /**
     * 获取组织架构
     */
    private void requestClass() {
        // Loads the managed organization tree with status 1; only the first returned node is used,
        // as the root of the tree.
        OkHttpUtils.get().tag(TAG)
                .setPath("/api/org/org")
                .addParams("data_type", "manage_tree")
                .addParams("status", 1)
                .build()
                .execute(new AppGenericsCallback<DataBean<JSONArray>>() {
                    @Override
                    public void onResponse(DataBean<JSONArray> tDataBean, int i) {
                        super.onResponse(tDataBean, i);
                        // A null, empty or missing response leaves schoolName and jsonOrg as they
                        // were.
                        if (tDataBean != null && tDataBean.getData() != null && tDataBean.getData().size() > 0) {
                            // From a response like [{"name": N, "children": [...]}], N becomes the
                            // school name on screen and in the class adapter, and the array
                            // becomes jsonOrg.
                            JSONObject jsonObject = tDataBean.getData().getJSONObject(0);
                            schoolName = jsonObject.getString("name");
                            contactOrgAdpter.setSchoolName(schoolName);
                            txtSchool.setText(schoolName);
                            jsonOrg = jsonObject.getJSONArray("children");
                        }
                    }
                });
    }

    /**
     * 获取当前用户角色下的班级列表
     */
    private void requestUserClass() {
        // Asks for the classes of the signed-in user under the current role id and shows them in
        // the class list.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", AppManager.getCurrentUserRoleId())
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onResponse(ListBean<CateOrgBean> listBean, int i) {
                        super.onResponse(listBean, i);
                        // A null response or null data keeps whatever list is already shown.
                        if (listBean != null && listBean.getData() != null) {
                            contactOrgAdpter.setDataList(listBean.getData());
                        }
                    }
                });
    }

    /**
     * 获取最近聊天的联系人列表
     */
    public void requestRecentlyData() {
        // Builds the recent-chat query for the signed-in user; a role filter is added in
        // teacher-only mode.
        GetBuilder getBuilder = OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/message/get_recently_user_chat")
                .addParams("user_id", AppManager.getUserId());
        if (isOnlyTeacher) {
            // Teacher-only mode sends role_id "6" as the filter.
            getBuilder.addParams("role_id", "6");
        }
        getBuilder.build().execute(new AppGenericsCallback<ListBean<NewsBean>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
            }

            @Override
            public void onResponse(ListBean<NewsBean> listBean, int i) {
                super.onResponse(listBean, i);
                // The response list replaces the whole recent-contact list.
                adpterContacts.setDataList(listBean.getData());

            }
        });
    }

}
