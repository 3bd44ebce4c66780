/*
 * Parent registration step where the user adds up to five children by entering each child's
 * account and password in a dialog. Each pair is checked against the server, and a matching
 * student is appended to BindingStudentAdapter as a styled name and class line plus its id. The
 * static children-id string in RegisterInfoBean is reset in onCreate. The next button writes the
 * adapter's ids to that string as a comma-separated list before opening RegconfirmActivity with
 * the displayed lines. Call order in onCreate matters: initView finds next and the list,
 * initDialog builds the dialog, and initStudentList installs the adapter that the click handlers
 * cast to.
 */
package com.quamevio.smartcampus.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.BindingStudentAdapter;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.bean.data.RegisterInfoBean;
import com.quamevio.smartcampus.bean.data.StudentInfoBean;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.CustomeActionbar;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.TextUtil;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;

public class RegisterParentActivity extends BaseActivity {

    RecyclerView bindingListView;
    EditText account,pwd;
    Dialog bindingdialog;
    Button gobinding,next,bindingok,bindingcancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_parent);
        CustomeActionbar.setActionbar(this,getSupportActionBar(),"注册");
        // The id string is static, so it is cleared here to drop ids left by an earlier pass
        // through this screen.
        RegisterInfoBean.setChildren_ids("");
        initView();
        initDialog();
        initStudentList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initView(){
        gobinding=(Button)findViewById(R.id.gobinding);
        bindingListView =(RecyclerView)findViewById(R.id.binding_list);
        next=(Button)findViewById(R.id.binding_next);
        // Starts hidden; the same button is handed to BindingStudentAdapter in initStudentList.
        next.setVisibility(View.GONE);
        next.setOnClickListener((v)->{
            BindingStudentAdapter adapter=((BindingStudentAdapter)bindingListView.getAdapter());
            // With no rows or no ids, the tap does nothing.
            if(bindingListView.getAdapter().getItemCount()==0||adapter.getIdList().size()==0){

            }else{
                // One id is stored as is, for example "12". Several are joined with a leading
                // comma that substring(1) drops, for example [12, 30] gives ",12,30" and then
                // "12,30".
                if(adapter.getIdList().size()==1){
                    RegisterInfoBean.setChildren_ids(""+String.valueOf(adapter.getIdList().get(0)));
                }else {
                    StringBuilder sb=new StringBuilder();
                    for(int e:adapter.getIdList()){
                        sb.append(",").append(e);
                    }
                    RegisterInfoBean.setChildren_ids(sb.toString().substring(1));
                }
                Intent intent = new Intent(this, RegconfirmActivity.class);
                intent.putExtra("isParent",true);
                List<String>parentdata=new ArrayList<>();
                // Each bound line's plain text (name and class) is passed as a String array under
                // "parentdata", and the confirm screen gets the isParent flag.
                for(Spanned e:((BindingStudentAdapter)bindingListView.getAdapter()).getBindingList()){
                    parentdata.add(e.toString());
                }
                intent.putExtra("parentdata",parentdata.toArray(new String[0]));
                startActivity(intent);
            }
        });

        gobinding.setOnClickListener((v) -> {
            // Counts rows already in the adapter, so the dialog opens only while fewer than five
            // children are listed.
            if(bindingListView.getAdapter().getItemCount()==5){
                ShowToast.showToast(RegisterParentActivity.this,"最多可以添加5条数据");
                return ;
            }
            bindingdialog.show();
        });

    }

    private void initStudentList() {
        bindingListView.setLayoutManager(new LinearLayoutManager(this));
        bindingListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bindingListView.setAdapter(new BindingStudentAdapter(this,next,bindingListView));
    }

    private void initDialog() {
        bindingdialog=new Dialog(this);
        bindingdialog.setContentView(R.layout.binding_dialog_layout);

        // Setup runs in the show listener, so on every show the fields are cleared, the views are
        // found again and the listeners are reattached. The dialog width is 78% of the screen, for
        // example 1080px gives 842px.
        bindingdialog.setOnShowListener((dialog)->{
            Window window=bindingdialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            int width = this.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams lp = bindingdialog.getWindow().getAttributes();
            lp.width = (int) (width * 0.78);
            window.setAttributes(lp);
            bindingok =(Button)window.findViewById(R.id.binding_ok);
            bindingcancel=(Button)window.findViewById(R.id.binding_cancel);
            account = (EditText)window.findViewById(R.id.binding_account);
            pwd = (EditText)window.findViewById(R.id.binding_pwd);
            account.setText("");
            pwd.setText("");
            account.requestFocus();
            account.requestFocusFromTouch();
            TextUtil.setCannotInputChinese(account);
            TextUtil.setCannotInputChinese(pwd);
            bindingcancel.setOnClickListener((v)-> bindingdialog.dismiss());
            bindingok.setOnClickListener((v)->{
                // The button is disabled and greyed before validating, so repeated taps cannot
                // send parallel requests. It is re-enabled here if validation fails, or in onAfter
                // once the request ends.
                bindingok.setEnabled(false);
                bindingok.setTextColor(0xffdddddd);
                // Account and password must each pass the length bounds from AppConfig; only then
                // is the server queried.
                if (TextUtil.checkTextAccount(account,AppConfig.MIN_LENGTH_ACCOUNT,AppConfig.MAX_LENGTH_ACCOUNT,"账号") && TextUtil.checkTextAccount(pwd,AppConfig.MIN_LENGTH_PWD,AppConfig.MAX_LENGTH_PWD,"密码")) {
                    checkStudentInfo();
                }else{
                    bindingok.setEnabled(true);
                    bindingok.setTextColor(0xff3b83e7);
                }
            });
        });
    }


    private void checkStudentInfo() {
        // Sends account and password as query parameters of a GET and expects a StudentInfoBean
        // back.
        OkHttpUtils
                .get()
                .setPath("/appapi/login/get_user_by_numpassword").addParams("number",account.getText().toString())
                .addParams("password",pwd.getText().toString()).build().execute(new AppGenericsCallback<StudentInfoBean>() {

            // Runs after every request and restores the button. A NET_err_data code shows the
            // server's message, and any other non-success code shows a generic failure toast.
            @Override
            public void onAfter(int id, ErrCode code, String msg) {
                super.onAfter(id, code, msg);
                bindingok.setEnabled(true);
                bindingok.setTextColor(0xff3b83e7);
                if (code == ErrCode.NET_err_data) {
                    ShowToast.showToast(msg);
                }else if (code != ErrCode.SUCCESS) {
                    ShowToast.showToast("获取信息失败，请稍后再试");
                }
            }


            @Override
            public void onResponse(StudentInfoBean response, int id) {
                super.onResponse(response, id);

                // Rejects a child whose id is already listed. The dialog stays open, so the user
                // can enter another account.
                List<Integer> ids=((BindingStudentAdapter)bindingListView.getAdapter()).getIdList();
                for(int i=0;i<ids.size();i++){
                    if(ids.get(i).intValue()==response.getData().getId()){
                        ShowToast.showToast("不能添加重复的子女信息！");
                        bindingok.setEnabled(true);
                        bindingok.setTextColor(0xff3b83e7);
                        return ;
                    }
                }
                // Appends ",id" to the static string, so the first child after onCreate gives
                // ",12". The next button later replaces this value with the list built from the
                // adapter's ids.
                String childrenIds=RegisterInfoBean.getChildren_ids()+","+response.getData().getId();
                RegisterInfoBean.setChildren_ids(childrenIds);

                StudentInfoBean.DataBean studentinfo=response.getData();
                String classInfo;
                // Without a class the line shows a fixed "no class" text; otherwise it uses the
                // rename of the first class only.
                if(studentinfo.getClassX()==null||studentinfo.getClassX().size()==0){
                    classInfo="暂未绑定班级";
                }else {
                    classInfo=studentinfo.getClassX().get(0).getRename();
                }
                // Name and class are separated by two tabs. The name is styled at 16dp and the
                // rest at 14dp (the true flag makes the sizes density-independent). For a
                // three-character name, 0–3 is 16dp and 3 to the end is 14dp.
                Spannable sp=  new SpannableString(response.getData().getName()+"\t\t"+classInfo);
                sp.setSpan(new AbsoluteSizeSpan( 16, true), 0 , response.getData().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(14, true), response.getData().getName().length() , sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // addBindingData and addId are called together, so the adapter's lines and ids
                // stay at matching positions for the next button.
                if(bindingListView.getAdapter()!=null) {
                    ((BindingStudentAdapter) bindingListView.getAdapter()).addBindingData(sp);
                    ((BindingStudentAdapter) bindingListView.getAdapter()).addId(response.getData().getId());
                }
                // Closed only after a successful, non-duplicate add.
                bindingdialog.dismiss();
            }
        });
    }

}
