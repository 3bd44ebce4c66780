/*
 * Final registration step. It reads the phone, role ids, class ids and names, and child names and
 * class names from the launching Intent, and lists the classes and children as a summary. It then
 * collects account, real name, sex, password and, only when role "6" is among the roles, a
 * subject. checkReferData validates these in a fixed order and regAccount posts the form. Sex
 * comes from a bottom list dialog. The subject list is fetched on every tap of its row, and the
 * pick is held in the adapter until confirmed into subjectData. On success it opens login on a
 * fresh task and posts REG_RESULT on EventBus so subscribed screens can finish.
 */
package com.quamevio.smartcampus.activity.register;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.activity.login.TextClick;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.AllSubjectBean;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.BottomViewDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.widget.ChrysanthemumView;
import com.quamevio.smartcampus.widget.LimitEditText;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class RegconfirmActivity extends BaseBarActivity{
    /**
     * Event string posted after a successful submit; RegisterRoleSelectActivity compares incoming
     * events against the same literal.
     */
    public final static String REG_RESULT="register_ok";
    /**
     * Intent extra keys shared with the earlier registration screens. Role ids are "4" student,
     * "5" parent and "6" teacher, matching the labels chosen in initRegInfo.
     */
    public final static String KEY_ROLE_ID="roleId";
    public final static String KEY_CLASS_ID="classid";
    public final static String KEY_CLASS_NAME="classname";
    public final static String KEY_NAME_CHILD="name_child";
    public final static String KEY_CLASS_ID_CHILD="class_id_child";
    public final static String KEY_CLASS_NAME_CHILD="clas_sname_child";
    public final static String KEY_PHONE="phone";

    TextView useragreement;
    TextView title;
    String phone;
    String[] roleArr;
    String[] classIdArr;
    String[] classNameArr;
    String[] classIdChildArr;
    String[] classNameChildArr;
    String[] nameChildArr;
    /**
     * Null until checkReferData copies the confirmed subject's id as a string; it is read by the
     * teacher check and by regAccount.
     */
    String  subjectId=null;
    Button submit;
    LinearLayout classviewgroup;
    ChrysanthemumView chrysanthemumView;
    /**
     * True when role "6" is among the roles; it gates the subject row, the subject check and is
     * mirrored by the subject_ids parameter.
     */
    boolean hasTeacher;
    String number,name,pwd,repeatpwd;
    private LimitEditText editViewNumber;
    private LimitEditText editViewPsw;
    private LimitEditText editViewPswSure;
    private LimitEditText editViewName;
    private LinearLayout layoutRegSex,layoutRegSubject;
    private TextView txtSex,txtTitle;
    private ImageView icRight;
    private CheckBox mCheckBox;
    /**
     * Subject confirmed with the dialog's Sure button; it also seeds the adapter's checked item
     * each time the dialog is reopened.
     */
    private AllSubjectBean.DataBean subjectData;

    /**
     * 0 means not chosen and is rejected by checkReferData; showSex sets 1 for the first entry of
     * R.array.sex and 2 for the second.
     */
    int sex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regconfirm);
        viewHolderBar.txtTitle.setText(R.string.register);
        initView();
    }

    private void initView() {
        // roleArr must be present: the loops below and regAccount iterate it without a null check.
        Intent intent=getIntent();
        phone=intent.getStringExtra(KEY_PHONE);
        roleArr=intent.getStringArrayExtra(KEY_ROLE_ID);
        classIdArr=intent.getStringArrayExtra(KEY_CLASS_ID);
        classNameArr=intent.getStringArrayExtra(KEY_CLASS_NAME);
        classIdChildArr=intent.getStringArrayExtra(KEY_CLASS_ID_CHILD);
        classNameChildArr=intent.getStringArrayExtra(KEY_CLASS_NAME_CHILD);
        nameChildArr=intent.getStringArrayExtra(KEY_NAME_CHILD);
        submit=findViewById(R.id.reg_confirm_submit);
        chrysanthemumView=findViewById(R.id.chrysanthemumView);
        classviewgroup=findViewById(R.id.reg_classgroup);
        useragreement=findViewById(R.id.reg_useragreement_text);
        title=(TextView) findViewById(R.id.reg_confirm_title);
        layoutRegSex = (LinearLayout)findViewById(R.id.layout_reg_sex);
        txtSex = (TextView)findViewById(R.id.txt_sex);
        editViewNumber=(LimitEditText)findViewById(R.id.editViewNumber);
        editViewName=(LimitEditText)findViewById(R.id.editViewName);
        layoutRegSubject = (LinearLayout)findViewById(R.id.layout_reg_subject);
        txtTitle = (TextView)findViewById(R.id.txt_tilte);
        icRight = (ImageView)findViewById(R.id.icRight);
        editViewPsw=(LimitEditText)findViewById(R.id.editViewPsw);
        editViewPswSure=(LimitEditText)findViewById(R.id.editViewPswSure);
        mCheckBox=findViewById(R.id.is_checkbox);
        // These caps limit typing only; account and password are checked again against the
        // AppConfig bounds in checkReferData.
        editViewNumber.setMaxLength(16);
        editViewName.setMaxLength(20);
        editViewPsw.setMaxLength(16);
        editViewPswSure.setMaxLength(16);
        // The hint shows the minimum and maximum password length substituted into the format
        // string.
        editViewPsw.setHint(String.format(getResources().getString(R.string.hint_psw),AppConfig.MIN_LENGTH_PWD,AppConfig.MAX_LENGTH_PWD));
        editViewPswSure.setHint(String.format(getResources().getString(R.string.hint_psw),AppConfig.MIN_LENGTH_PWD,AppConfig.MAX_LENGTH_PWD));
        // Runs after classviewgroup is found, because initRegInfo adds the class and child rows
        // into it.
        initProtocol(useragreement);
        initRegInfo();

        hasTeacher = false;
        for(int i=0;i<roleArr.length;i++){//判断是否包含老师类型
            if(roleArr[i].equals("6")){
                hasTeacher = true;
                break;
            }
        }
        // The subject row is hidden unless a teacher role was chosen.
        layoutRegSubject.setVisibility(hasTeacher?View.VISIBLE:View.GONE);
        // Created once and reused by every subject dialog; showSubject resets its pending choice
        // before each opening.
        dialogSubjectSelectAdapter = new DialogSubjectSelectAdapter(this);
        layoutRegSubject.setOnClickListener(v -> {
            showSubject();
        });
        layoutRegSex.setOnClickListener(v -> {
            showSex();
        });
        submit.setOnClickListener(view -> {
            // Validation and submission run only when the agreement checkbox is ticked.
            if (mCheckBox.isChecked()) {
                checkReferData();
            }else{
                ShowToast.showToast(RegconfirmActivity.this,getString(R.string.please_agree_privacy));
            }
            });
    }

    private void initRegInfo() {
        StringBuilder builder=new StringBuilder(phone+"\t\t");
        Resources res=getResources();
        for(int i=0;i<roleArr.length;i++){
            switch (roleArr[i]){
                case "4":
                    builder.append(res.getString(R.string.student)+"\t");
                    break;
                case "5":
                    builder.append(res.getString(R.string.parent)+"\t");
                    break;
                case "6":
                    builder.append(res.getString(R.string.teacher)+"\t");
                    break;
            }
        }
        // One black row per class name. The margin is set after addView because addView gives the
        // child default LinearLayout params, and changing that same object applies the 20px top
        // gap.
        if(classNameArr!=null){
            for(int i=0;i<classNameArr.length;i++){
                TextView textView=new TextView(this);
                textView.setText(classNameArr[i]);
                textView.setTextColor(Color.BLACK);
                classviewgroup.addView(textView);
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)textView.getLayoutParams();
                params.setMargins(0, 20, 0, 0);
            }
        }
        // When children are present, a bold header is added first, then one row per child with
        // name and class name. nameChildArr must be at least as long as classNameChildArr.
        if(classNameChildArr!=null&&classNameChildArr.length>0){
            TextView textView=new TextView(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 20);
            textView.setText("子女信息");
            textView.setTextSize(16);
            textView.setGravity(Gravity.LEFT);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setLayoutParams(params);
            classviewgroup.addView(textView);
            for(int i=0;i<classNameChildArr.length;i++){
                TextView textViewChild=new TextView(this);
                textViewChild.setText(nameChildArr[i]+"\t\t"+classNameChildArr[i]);
                textViewChild.setTextColor(Color.BLACK);
                classviewgroup.addView(textViewChild);
                LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams)textViewChild.getLayoutParams();
                params2.setMargins(0, 20, 0, 0);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home arrow closes this screen; the event is still passed to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first failing check shows a toast and returns, so only one error appears per tap. The
     * order is account, name, sex, subject, password, confirmation.
     */
    private void checkReferData() {
        number = editViewNumber.getText();
        name = editViewName.getText();
        pwd = editViewPsw.getText();
        repeatpwd = editViewPswSure.getText();
        // Example: a confirmed subject with id 12 gives subjectId "12". Without a confirmed
        // subject it stays null and fails the teacher check below.
        if(subjectData!=null){
            subjectId=""+subjectData.getId();
        }

        if (TextUtils.isEmpty(number)) {// 判断是否为空
            ShowToast.showToast(R.string.toast_empty_account);
            return;
        }
        // Example: "ab c" fails the regex because of the space even if its length is in range; the
        // toast shows the AppConfig bounds.
        if (number.length() < AppConfig.MIN_LENGTH_ACCOUNT || number.length() > AppConfig.MAX_LENGTH_ACCOUNT || !UtilTextCheck.isRegex(number,"^[A-Za-z0-9-_]+$")) {//判断账号长度是否在4到16位之间，且只含字母、数字、-、_
            String str = String.format(getResources().getString(R.string.toast_err_account),AppConfig.MIN_LENGTH_ACCOUNT,AppConfig.MAX_LENGTH_ACCOUNT);
            ShowToast.showToast(str);
            return;
        }

        if (TextUtils.isEmpty(name)) {// 判断是否为空
            ShowToast.showToast(R.string.toast_empty_real_name);
            return;
        }
        // Only the 20-character upper bound can trigger here, since an empty name was rejected
        // just above.
        if(name.length()<1||name.length()>20){
            String str = String.format(getResources().getString(R.string.toast_err_name),1,20);
            ShowToast.showToast(str);
            return;
        }
        if(sex==0){
            ShowToast.showToast(R.string.empty_select_sex);
            return;
        }
        // Non-teachers skip the subject requirement entirely.
        if(hasTeacher && TextUtils.isEmpty(subjectId)){
            ShowToast.showToast(R.string.empty_select_subject);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ShowToast.showToast(R.string.toast_empty_psw);
            return;
        }
        if (TextUtils.isEmpty(repeatpwd)) {
            ShowToast.showToast(R.string.toast_empty_psw_sure);
            return;
        }
        // The password uses the same character set as the account. It is checked before the match
        // test, so a bad format is reported even when both entries agree.
        if (pwd.length() < AppConfig.MIN_LENGTH_PWD || pwd.length() > AppConfig.MAX_LENGTH_PWD || !UtilTextCheck.isRegex(pwd,"^[A-Za-z0-9-_]+$")) {
            String str = String.format(getResources().getString(R.string.toast_err_psw),AppConfig.MIN_LENGTH_PWD,AppConfig.MAX_LENGTH_PWD);
            ShowToast.showToast(str);
            return;
        }
        if (!pwd.equals(repeatpwd)) {
            ShowToast.showToast(R.string.errorresetpwd);
            return;
        }
        regAccount();
    }
    //初始化注册协议
    private void initProtocol(TextView protocol) {
        Resources resources = getResources();
        String strHead = resources.getString(R.string.app_protocol);
        String str1 = " 《" + resources.getString(R.string.user_agreement) + "》";
        String str2 = " 《" + resources.getString(R.string.privacy_policy) + "》";
        int headLength = strHead.length();
        int str1length = str1.length();
        String strResult = strHead + str1 + "\n" + str2;
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        ssBuilder.append(strResult);
        ssBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(RegconfirmActivity.this, R.color.colorPrimary)), headLength, headLength + str1length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(RegconfirmActivity.this, R.color.colorPrimary)), headLength + str1length, strResult.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssBuilder.setSpan(new TextClick(this, 0), headLength, headLength + str1length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssBuilder.setSpan(new TextClick(this, 1), strResult.length() - str1length, strResult.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        protocol.setText(ssBuilder);
        // LinkMovementMethod is required for the TextClick spans to receive taps; the transparent
        // highlight hides the tap flash.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        protocol.setHighlightColor(Color.TRANSPARENT);

    }


    /**
     * Single-select list for the subject dialog. checkValue holds the pending choice, which
     * becomes subjectData only when the dialog's Sure button is pressed.
     */
    public class DialogSubjectSelectAdapter extends ListBaseAdapter<AllSubjectBean.DataBean> {
        private AllSubjectBean.DataBean checkValue;

        public DialogSubjectSelectAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            TextView txtTilte = (TextView) holder.getView(R.id.txt_tilte);
            ImageView icCheck = (ImageView)holder.getView(R.id.ic_check);
            final AllSubjectBean.DataBean itemData = getDataList().get(position);
            txtTilte.setText(itemData.getName() + "");
            // Matching by id rather than by object lets a subject confirmed from an earlier fetch
            // show as checked in a freshly fetched list.
            icCheck.setSelected(checkValue != null && checkValue.getId() == itemData.getId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单选
                    if(icCheck.isSelected()){
                        checkValue = null;
                        notifyDataSetChanged();
                    }else {
                        checkValue = itemData;
                        notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select;
        }

    }

    DialogSubjectSelectAdapter dialogSubjectSelectAdapter;

    private void showSubject(){

        // The subject list is fetched again on every tap of the subject row, and the dialog opens
        // only after the response arrives.
        OkHttpUtils.get().setPath("/api/cate/subject").build()
                .execute(new AppGenericsCallback<AllSubjectBean>(false,true) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMessage) {
                        super.onAfter(id, errCode, errMessage);
                    }

                    @Override
                    public void onResponse(AllSubjectBean bean, int id) {
                        super.onResponse(bean, id);
                        if (bean.isRequstSuccess()){
                            // An empty subject list shows a toast and opens no dialog.
                            if(bean.getData().size()<1){
                                ShowToast.showToast("暂无可选择的科目，请联系管理员");
                                return;
                            }
                            // Resetting to the confirmed subject discards any tap left unconfirmed
                            // when a previous dialog was cancelled.
                            dialogSubjectSelectAdapter.checkValue = subjectData;
                            dialogSubjectSelectAdapter.setDataList(bean.getData());
                            new DialogBuilder()
                                    .setGravity(Gravity.BOTTOM)
                                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setHeight((int)(AppManager.getRealHeight()*0.4))
                                    .setLayoutId(R.layout.pop_bottom_single_select)
                                    .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                                        @Override
                                        public void initView(final BaseDialog dialog, View view) {

                                            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(RegconfirmActivity.this));
                                            recyclerView.addItemDecoration(new SimpleDividerDecoration(RegconfirmActivity.this).setLastLineShow(false));
                                            recyclerView.setAdapter(dialogSubjectSelectAdapter);
                                            Button btnCancel = (Button)view.findViewById(R.id.bt_cancel);
                                            Button btnSure = (Button)view.findViewById(R.id.bt_sure);
                                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            btnSure.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //  确定
                                                    if(dialogSubjectSelectAdapter.checkValue==null){
                                                        ShowToast.showToast(R.string.empty_select_subject);
                                                    }else {
                                                        subjectData = dialogSubjectSelectAdapter.checkValue;
                                                        txtTitle.setText(subjectData.getName());
                                                        dialog.cancel();
                                                    }

                                                }
                                            });
                                        }
                                    })
                                    .build(RegconfirmActivity.this)
                                    .show();
                        }
                    }
                });
    }


    /**
     * Posts the validated fields; role_id and the id lists are sent as comma-joined strings built
     * by arrToString.
     */
    private void regAccount() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().setPath("/api/user/user_apply");// 注册
        postFormBuilder.addParams("number", number);
        postFormBuilder.addParams("name", name);
        postFormBuilder.addParams("Tpassword", pwd);
        postFormBuilder.addParams("repassword", repeatpwd);
        postFormBuilder.addParams("telphone", phone);
        postFormBuilder.addParams("role_id",arrToString(roleArr));
        // Always true here, because checkReferData rejects sex 0 before calling this method.
        if(sex!=0 ){
            postFormBuilder.addParams("sex",sex);
        }


        // The spinner replaces the submit button while the request is pending, which prevents a
        // second submission; onAfter restores both.
        chrysanthemumView.setVisibility(View.VISIBLE);
        submit.setVisibility(View.GONE);
        // Example: roles {"6","5"} send children_ids, class_ids and subject_ids. The matching
        // extra array must be present whenever its role is chosen, since arrToString reads its
        // length.
        if(Arrays.asList(roleArr).contains("5")){
            postFormBuilder.addParams("children_ids",arrToString(classIdChildArr));
        }
        if(Arrays.asList(roleArr).contains("4")||
                Arrays.asList(roleArr).contains("6")){
            postFormBuilder.addParams("class_ids",arrToString(classIdArr));
        }
        if(Arrays.asList(roleArr).contains("6")){
            postFormBuilder.addParams("subject_ids",subjectId);
        }
        postFormBuilder.build().execute(new AppGenericsCallback<Bean>(false, true) {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMessage) {
                super.onAfter(id, errCode, errMessage);
                // The success path shows the pending-approval toast, clears the task to the login
                // screen and posts REG_RESULT. For NET_err_data only the server message is shown;
                // other codes add nothing here.
                if (errCode == ErrCode.SUCCESS) {
                    ShowToast.showToast("提交成功，等待管理员审核通过后方可使用账号");
                    Intent intent = new Intent(RegconfirmActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    EventBus.getDefault().post(REG_RESULT);
                }else if(errCode==ErrCode.NET_err_data){
                    ShowToast.showToast(errMessage);
                }
                // Runs for every outcome, so after a failure the user can submit again.
                if(chrysanthemumView!=null){
                    chrysanthemumView.setVisibility(View.GONE);
                }
                if(submit!=null){
                    submit.setVisibility(View.VISIBLE);
                }
            }
        });

    }



    //数组转String
    private String arrToString(String[] arr){
        // Joins with commas and drops the trailing one. Example: {"4","6"} gives "4,6"; an empty
        // array gives "".
        StringBuilder result=new StringBuilder();
        for(int i=0,n=arr.length;i<n;i++){
            result.append(arr[i]+",");
        }
        if(result.toString().endsWith(",")){
            result.setLength(result.length()-1);
        }
        return result.toString();
    }

    @Override
    public void checkUserLogin() {

    }
    /**
     * Only positions 0 and 1 change sex. The chosen text is shown in the sex row either way, and
     * the dialog closes.
     */
    private void showSex() {
        new BottomViewDialog(this)
                .setDataList(getResources().getStringArray(R.array.sex))
                .setOnItemClickListener(
                        new BottomViewDialog.OnItemClickListener() {
                            @Override
                            public void onItemListener(int position, String text, BaseDialog dialog) {
                                switch (position) {
                                    case 0:
                                        sex =1;
                                        break;
                                    case 1:
                                        sex = 2;
                                        break;
                                }
                                if(txtSex != null){
                                    txtSex.setText(text);
                                }
                                dialog.cancel();
                            }
                        })
                .show();
    }

}
