/*
 * Runs a keyword search over one address book and lets the user tick results to add as contacts.
 * The keyword comes from the intent and is read again from the search box on each IME search or
 * Enter. requestData picks an endpoint from type and class_id, and createCallback picks a matching
 * parser: the all-contacts endpoint returns a plain list, while the others return one object that
 * UtilContacts flattens. Results go to AdapterContact, whose row checkboxes and the select-all box
 * read and write the selection held in ContactsAddManager.getInstance(), not any list in this
 * class.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.UtilContacts;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

/**
 * 搜索通讯录
 */
public class SearchContactActivity extends BaseRefreshActivity {

    RecyclerView recyclerview;

    ImageView icBack;
    EditText editSearch;
    ImageView icClose;
    TextView txtTagResult;
    View layoutAllSelect;
    CheckBox checkboxAll;

    AdapterContact adapterContact;

    /**
     * Last submitted keyword. requestData sends it as it is and sends nothing when it is null or
     * empty.
     */
    String searchKey = "";
    /**
     * Picks the endpoint in requestData; any value outside 0 to 3 makes requestData send no
     * request.
     */
    private int type = 0;//0 全部 1:老师 2：学生 3护家联盟
    /**
     * Optional class filter. It is added only for types 1 to 3, and only when non-empty.
     */
    private String class_id;

    @Override
    public void initView(View view) {
        super.initView(view);

        // The opener's keyword becomes both the pending search and the box text set further down.
        searchKey = getIntent().getStringExtra("searchKey");
        Intent intent = getIntent();
        if(intent!=null){
            type = intent.getIntExtra("type",0);
            class_id = intent.getStringExtra("class_id");
        }
        // Stays hidden until showAllSelect sees results while isAddContacts is set.
        layoutAllSelect.setVisibility(View.GONE);
        setEmtryPicture(R.drawable.no_search);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        adapterContact = new AdapterContact(this);
        recyclerview.setAdapter(adapterContact);

        editSearch.setText(searchKey);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                icClose.setVisibility(s.length()>0?View.VISIBLE:View.INVISIBLE);
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter, but only on key-down
                // or when no key event came with it, so one Enter press does not search twice
                // (once on down, once on up).
                if ((actionId == EditorInfo.IME_ACTION_SEARCH||
                        (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKey = editSearch.getText().toString().trim();
                    L.i(TAG, "searchKey:" + searchKey);

                    // Old rows are dropped before the request, so a failed or empty search does
                    // not leave the previous results on screen.
                    adapterContact.clear();
                    requestData();
                    AppManager.hideSoft(SearchContactActivity.this, v);
                    return true;
                }
                return false;
            }
        });

        checkboxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also runs when the box is changed in code, because setChecked notifies this
                // listener.
                adapterContact.selectAll(isChecked);
            }
        });
    }

    @Override
    public int loadRootView() {
        return R.layout.activity_contact_add;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_friend;
    }

    /**
     * The view binding routes taps on ic_back and ic_close here. Clearing the text hides the close
     * icon through the text watcher above, but searchKey and the shown results stay as they are.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                back();
                break;
            case R.id.ic_close:
                editSearch.setText("");
                AppManager.hideSoft(SearchContactActivity.this,view);
                break;
        }
    }

    /**
     * size acts only as a flag: callers pass 1 for results and 0 for none, and the row shows only
     * if isAddContacts is also set.
     */
    public void showAllSelect(int size){
        if(size>0){
            layoutAllSelect.setVisibility(isAddContacts?View.VISIBLE:View.GONE);
        }else{
            layoutAllSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestData() {
        super.requestData();

        // Covers both a null keyword from the intent and an empty submit; the toast takes the
        // place of the request.
        if(TextUtils.isEmpty(searchKey)){
            ShowToast.showToast(R.string.empty_search);
            return;
        }

        switch (type){
            case 0://全部
                // With isOnlyTeacher set, this calls the same teacher endpoint as type 1 without a
                // class filter, and createCallback gives it the grouped parser.
                OkHttpUtils.get().tag(TAG)
                        .setPath(isOnlyTeacher?"/appapi/user/teacher_mail_list":"/appapi/user/all_mail_list")
                        .addParams("keyword",searchKey)
                        .addParams("user_id", AppManager.getUserId())
                        .build().execute(createCallback());
                break;
            case 1://老师通讯录
                GetBuilder teacherBuilder = OkHttpUtils.get().tag(TAG)
                        .setPath("/appapi/user/teacher_mail_list");
                if(!TextUtils.isEmpty(class_id)){
                    teacherBuilder.addParams("class_id",class_id);
                }
                teacherBuilder.addParams("keyword",searchKey)
                        .addParams("user_id", AppManager.getUserId())
                        .build().execute(createCallback());
                break;
            case 2://学生通讯录
                GetBuilder studentBuilder = OkHttpUtils.get().tag(TAG)
                        .setPath("/appapi/user/student_mail_list");
                if(!TextUtils.isEmpty(class_id)){
                    studentBuilder.addParams("class_id",class_id);
                }
                studentBuilder.addParams("keyword",searchKey)
                        .addParams("user_id", AppManager.getUserId())
                        .build().execute(createCallback());
                break;
            case 3://家长通讯录
                GetBuilder parentBuilder = OkHttpUtils.get().tag(TAG)
                        .setPath("/appapi/user/parent_mail_list");
                if(!TextUtils.isEmpty(class_id)){
                    parentBuilder.addParams("class_id",class_id);
                }
                parentBuilder.addParams("keyword",searchKey)
                        .addParams("user_id", AppManager.getUserId())
                        .build().execute(createCallback());

                break;
        }

    }

    /**
     * This choice must match requestData. Only type 0 without isOnlyTeacher reaches all_mail_list,
     * which is parsed as a ListBean of users; every other path is parsed as a DataBean holding a
     * grouped object. For example, type 0 with isOnlyTeacher true goes to teacher_mail_list and
     * gets the second callback.
     */
    private AppGenericsCallback createCallback(){
        if(type==0&&!isOnlyTeacher){
            return new AppGenericsCallback<ListBean<UserBean>>(){
                @Override
                public void onResponse(ListBean<UserBean> response, int id) {
                    super.onResponse(response,id);
                    List<UserBean> dataBeans = response.getData();
                    // Only a null list leads to showEmpty; a non-null empty list still takes this
                    // branch.
                    if(dataBeans != null){
                        // Each search returns all its results at once, so paging is turned off.
                        setHasMore(false);
                        showAllSelect(1);
                        adapterContact.setDataList(dataBeans);
                    }else{
                        showAllSelect(0);
                        showEmpty();
                    }
                }

                @Override
                public void onAfter(int id, ErrCode errCode, String msg) {
                    super.onAfter(id, errCode, msg);
                    finishRefresh(errCode,msg);
                    // Null-checked because unbind sets this field to null, and a reply can still
                    // arrive after that.
                    if(txtTagResult!=null){
                        txtTagResult.setVisibility(View.VISIBLE);
                    }
                }
            };
        }else {
            return new AppGenericsCallback<DataBean<Object>>(){
                @Override
                public void onResponse(DataBean<Object> response, int id) {
                    super.onResponse(response,id);
                    // The data is parsed only if its string form starts with "{". Null data
                    // becomes "", and like an array or a plain value it leaves groupData null and
                    // ends in the empty state.
                    String json = response.getData() == null ? "" : response.getData().toString();
                    List<UserBean> groupData = null;
                    if(json.startsWith("{")){
                        JSONObject data = JSON.parseObject(json);
                        // UtilContacts turns the grouped object into one flat list of users for
                        // the adapter.
                        UtilContacts utilContacts = new UtilContacts(data);
                        groupData = utilContacts.getGroupData();
                    }
                    if(groupData != null && groupData.size()>0){
                        setHasMore(false);
                        showAllSelect(1);
                        adapterContact.setDataList(groupData);
                    }else{
                        showAllSelect(0);
                        showEmpty();
                    }
                }

                @Override
                public void onAfter(int id, ErrCode errCode, String msg) {
                    super.onAfter(id, errCode, msg);
                    finishRefresh(errCode,msg);
                    if(txtTagResult!=null){
                        txtTagResult.setVisibility(View.VISIBLE);
                    }
                }
            };
        }
    }

    /**
     * Rows show name, avatar and info, with a checkbox whose state is always read from
     * ContactsAddManager on bind. Ticks therefore survive rebinding and are shared with anything
     * else that reads that manager.
     */
    private class AdapterContact extends ListBaseAdapter<UserBean> {

        /**
         * Updates ContactsAddManager for every row, bound or not, then posts the "allCheck"
         * payload so bound rows refresh their box.
         */
        public void selectAll(boolean isCheck){
            // Remembered for the payload bind below.
            isAllChecks = isCheck;
            for (int i=0;i<getItemCount();i++){
                UserBean bean = getDataList().get(i);
                if(isCheck){
                    ContactsAddManager.getInstance().addContacts(bean.getId()+"",bean.getName(),bean.getAvatar_path());
                }else if(!ContactsAddManager.getInstance().hasAlreadyContacts(""+bean.getId())){
                    ContactsAddManager.getInstance().removeContacts(bean.getId()+"");
                }
                // The "allCheck" payload lets the payload bind below update just the checkbox of
                // each row.
                notifyItemChanged(i,"allCheck");
            }
        }

        public AdapterContact(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_friend;
        }

        boolean isAllChecks;

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            CheckBox checkBox = holder.getView(R.id.checkbox);
            NiceImageView niceImageView = holder.getView(R.id.ic_head);
            TextView txtName = holder.getView(R.id.txt_name);
            TextView txtInfo = holder.getView(R.id.txt_info);

            final UserBean bean = getDataList().get(position);
            // The checkbox shows only in add mode. Only a click listener is attached, so this
            // setChecked call never adds or removes anyone.
            checkBox.setVisibility(isAddContacts?View.VISIBLE:View.GONE);
            checkBox.setChecked(ContactsAddManager.getInstance().hasContacts(""+bean.getId()));

            //绑定数据
            txtName.setText(bean.getName());
            GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), niceImageView);
            txtInfo.setText(bean.getUserInfo());

            // Both the row and the avatar open the user's page through SingleClickListener.
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    JumpUtils.goUserCenter(mContext, bean.getId()+"");
                }
            });

            niceImageView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    JumpUtils.goUserCenter(mContext, bean.getId()+"");
                }
            });


            // The box has already toggled when the click listener runs, so addOrRemove sees the
            // new state; setChecked calls made in code never reach it.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrRemove(checkBox,bean);
                }
            });

        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
            super.onBindItemHolder(holder, position, payloads);
            // Only the first payload is checked, and only the "allCheck" payload sent by selectAll
            // is handled here.
            if(payloads!=null&&payloads.size()>0&&payloads.get(0).equals("allCheck")){
                CheckBox checkBox = holder.getView(R.id.checkbox);
                checkBox.setChecked(isAllChecks);
                UserBean bean = getDataList().get(position);
                // The box ends up showing the manager's state. For example, a user kept by
                // hasAlreadyContacts stays ticked after select-all is cleared.
                checkBox.setChecked(ContactsAddManager.getInstance().hasContacts(""+bean.getId()));
            }
        }

        /**
         * Ticking adds the id, name and avatar path. Unticking a user for whom hasAlreadyContacts
         * is true ticks the box again and leaves the manager unchanged; any other untick removes
         * the user.
         */
        private void addOrRemove(CheckBox checkBox,UserBean bean){
            if(checkBox.isChecked()){
                ContactsAddManager.getInstance().addContacts(bean.getId()+"",bean.getName(),bean.getAvatar_path());
            }else {
                if(ContactsAddManager.getInstance().hasAlreadyContacts(""+bean.getId())){
                    checkBox.setChecked(true);
                }else{
                    ContactsAddManager.getInstance().removeContacts(bean.getId()+"");
                }
            }
        }
    }

}
