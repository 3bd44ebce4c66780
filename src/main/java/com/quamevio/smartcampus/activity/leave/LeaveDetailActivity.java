package com.quamevio.smartcampus.activity.leave;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.LeaveDetailBeans;
import com.quamevio.smartcampus.bean.event.EventLeave;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.bumptech.glide.Glide;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Filename:
 * LeaveDetailActivity
 * <p>
 *
 */
public class LeaveDetailActivity extends BaseBarActivity {
    private int leaveId;
    LeaveDetailBeans leaveDetailBeans;//数据bean

    ImageView avatar,//头像
            status;//"图标样式
    TextView name;//姓名
    LinearLayout btnsLl;
    Button left,//按钮左
            right;//按钮右
    RecyclerView detailList;//列表
    private boolean isRefuse =false;//是否是拒绝，拒绝将添加一个拒绝理由选项
    private boolean isApprovalModel=false;//是否是管理模式，普通模式下登陆教师和管理员不受此限制（无按钮）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        viewHolderBar.txtTitle.setText("请假详情");

        Intent intent = getIntent();
        leaveId = intent.getIntExtra("leaveId",0);
        isApprovalModel = intent.getBooleanExtra("isApprovalModel",isApprovalModel);
        L.i(TAG,"LEAVE ID:"+leaveId);
        initView();
        requestData();

    }

    /**
     * 初始化UI
     */
    public void initView() {
        avatar = findViewById(R.id.leavedetail_avatar);
        status = findViewById(R.id.leavedetail_status);
        name = findViewById(R.id.leavedetail_name);
        btnsLl = findViewById(R.id.btns_ll);
        left = findViewById(R.id.leavedetail_leftbtn);
        right = findViewById(R.id.leavedetail_rightbtn);
        detailList = findViewById(R.id.leavedetail_list);
        btnsLl.setVisibility(View.GONE);//默认不显示按钮
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailList.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用边界弹跳

        right.setTextColor(Color.argb(0xff,0x3b,0x83,0xe7));
    }

    /**
     * 拒绝文本输入对话框
     *
     * @param status
     */
    private void showRefuseDialog(final int status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.refusedialog_layout);
        final Dialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            final EditText edittext = dialog.findViewById(R.id.refusedialog_edt);
            dialog.findViewById(R.id.refusedialog_cancel)
                    .setOnClickListener((v)->{
                        dialog.dismiss();
                    });
            dialog.findViewById(R.id.refusedialog_ok)
                    .setOnClickListener((v)->{

                        if (!TextUtils.isEmpty(edittext.getText().toString().trim())){
                            dialog.dismiss();
                            OkHttpUtils.put()
                                    .setPath("/appapi/leave/leave")
                                    .addParams("status",status)
                                    .addParams("leaveid",leaveDetailBeans.getId())
                                    .addParams("reason_content",edittext.getText().toString())/*拒绝理由*/
                                    .build()
                                    .execute(new AppGenericsCallback<Bean>() {
                                        @Override
                                        public void onAfter(int id, ErrCode e, String errMsg) {
                                            super.onAfter(id, e, errMsg);
                                        }

                                        @Override
                                        public void onResponse(Bean response, int id) {
                                            super.onResponse(response, id);
                                            if (response.isRequstSuccess()){
                                                ShowToast.showToast("审批成功");
                                                requestData();
                                                EventBus.getDefault().post(new EventLeave());
                                            }else {
                                                ShowToast.showToast("审批失败："+response.getMsg());
                                            }

                                        }
                                    });
                        }else {
                            ShowToast.showToast("请输入拒绝理由！");
                        }

                    });
        });

        dialog.show();
    }


    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get()
                .setPath("/appapi/leave/leave")
                .addParams("leaveid",leaveId)
                .build()
                .execute(new AppGenericsCallback<DataBean<LeaveDetailBeans>>() {
                    @Override
                    public void onAfter(int id, ErrCode e, String errMsg) {
                        super.onAfter(id, e, errMsg);
                    }

                    @Override
                    public void onResponse(DataBean<LeaveDetailBeans> response, int id) {
                        super.onResponse(response, id);
                        if (isDestroyed())return;
                        leaveDetailBeans = response.getData();
                        detailList.setAdapter(new LeaveDetailAdapter());
                        refreshUI();

                    }
                });
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        Glide.with(this)
                .applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption())
                .load(GlideUtils.formatImgPath(leaveDetailBeans.getAvatar_path()))
                .into(avatar);
        avatar.setOnClickListener(v->JumpUtils.goUserCenter(this,leaveDetailBeans.getCreate_id()+""));
        name.setOnClickListener(v->JumpUtils.goUserCenter(this,leaveDetailBeans.getCreate_id()+""));
        name.setText(leaveDetailBeans.getName());
        //是否能审批业务判断，该申请的审批人是否是自己
        Role userRoleFactory = new UserRoleFactory().getRole();

        boolean canApprove =AppManager.getUserId() == leaveDetailBeans.getApprove_id() &&
                (userRoleFactory.isTeacher() || userRoleFactory.isAdmin());
        int status1 = leaveDetailBeans.getStatus();
        switch (status1){
            // 0-草稿；1-已通过；2-待审核；3-已拒绝；4-已撤销
            case 1://已通过
                status.setImageResource(R.drawable.qingjia_icon_yitongguo_defalut);
                btnsLl.setVisibility(View.GONE);
                break;
            case 2://待审核
                status.setImageResource(R.drawable.qingjia_icon_daishenhe_defalut);
                //判断模式是上面：审批模式，只有审批人和老师可以操作；否则：普通用户，申请人可以撤销申请
                if (isApprovalModel){
                    if (canApprove){
                        btnsLl.setVisibility(View.VISIBLE);
                        right.setText("通过");
                        left.setTextColor(Color.argb(0xff,0xd5,0x00,0x4d));
                        left.setText("拒绝");
                        right.setOnClickListener(new ApprovalClick(1));
                        left.setOnClickListener(new ApprovalClick(3));
                    }
                }else {
                    btnsLl.setVisibility(View.VISIBLE);
                    left.setVisibility(View.GONE);
                    right.setText("撤销申请");
                    right.setOnClickListener((v)->{
                        showRevokeDialog();
                    });
                }

                break;
            case 3://已拒绝
                isRefuse =true;
                status.setImageResource(R.drawable.qingjia_icon_yijujue_defalut);
                initReApply();//重新申请菜单
                break;
            case 4://已撤销
                status.setImageResource(R.drawable.qingjia_icon_yichexiao_defalut);
                btnsLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 已拒绝：重新申请按钮设
     *
     */
    private void initReApply() {
        if (isApprovalModel){
            btnsLl.setVisibility(View.GONE);
        }else {
            btnsLl.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
            right.setText("重新申请");
            right.setOnClickListener(v->{
                if (leaveDetailBeans!=null){
                    Intent intent1 = new Intent(LeaveDetailActivity.this, LeaveApplyActivity.class);
                    intent1.putExtra("leaveId",leaveDetailBeans.getId());//id不为0，属于重新申请
                    intent1.putExtra("isReApply",true);

                    startActivityForResult(intent1,3770);
                }
            });
        }
    }

    private void showRevokeDialog(){
        TipDialogUtil tipDialogUtil = new TipDialogUtil( this);
        tipDialogUtil.setButtonColor(0xff3B83E7,0xff666666);
        tipDialogUtil.DialogBuilder("确定撤销申请吗？","",obj->{
            OkHttpUtils.put()
                    .setPath("/appapi/leave/leave")
                    .addParams("status",4)/*4代表撤销*/
                    .addParams("leaveid",leaveDetailBeans.getId())
                    .build()
                    .execute(new AppGenericsCallback<Bean>() {
                        @Override
                        public void onAfter(int id, ErrCode e, String errMsg) {
                            super.onAfter(id, e, errMsg);
                            tipDialogUtil.dismiss();
                        }

                        @Override
                        public void onResponse(Bean response, int id) {
                            super.onResponse(response, id);
                            ShowToast.showToast("撤销成功！");
                            status.setImageResource(R.drawable.qingjia_icon_yichexiao_defalut);
                            btnsLl.setVisibility(View.GONE);
                            EventBus.getDefault().post(new EventLeave(leaveDetailBeans.getId()+"",4));
                        }
                    });
        });
        tipDialogUtil.show();
    }

    /**
     * 页面跳转回调
     *
     * @param requestCode
     * @param resultCode  3770
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == LeaveApplyActivity.REAPPLY_LEAVE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //li的ViewHolder
    class LeaveDetailViewHolder extends RecyclerView.ViewHolder {
        TextView title,//标题
                content;//内容
        ImageView img;//附图


        public LeaveDetailViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.leavedetail_listtitle);
            content = itemView.findViewById(R.id.leavedetail_listcontent);
            img = itemView.findViewById(R.id.leavedetail_img);
            line = itemView.findViewById(com.keyboard.view.R.id.line);
        }

        View line;
    }

    class LeaveDetailAdapter extends RecyclerView.Adapter {
        private static final int TYPE_NORMAL = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new LeaveDetailViewHolder(LayoutInflater.from(LeaveDetailActivity.this).inflate(R.layout.leavedetail_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            String title = "";
            String content = "";

            int adapterPosition = viewHolder.getAdapterPosition();

            switch (adapterPosition){
                case 0:
                    switch (leaveDetailBeans.getLeave_style()){
                        // 请假类型 0 事假 1 病假 2 婚假 3 丧假 4 其他
                        case 0:
                            content="事假";
                            break;
                        case 1:
                            content="病假";
                            break;
                        case 2:
                            content="婚假";
                            break;
                        case 3:
                            content="丧假";
                            break;
                        case 4:
                            content="其他";
                            break;
                    }
                    title="请假类型";
                    break;
                case 1:
                    title="开始时间";
                    content=leaveDetailBeans.getStart_time();
                    break;
                case 2:
                    title="结束时间";
                    content=leaveDetailBeans.getEnd_time();
                    break;
                case 3:
                    title="审批人";
                    content=leaveDetailBeans.getApprove_name();
                    break;
                case 4:
                    title="请假理由";
                    content=leaveDetailBeans.getContent();
                    if (leaveDetailBeans.getPicture().size()!=0){
                        ((LeaveDetailViewHolder) viewHolder).img.setVisibility(View.VISIBLE);
                        ((LeaveDetailViewHolder) viewHolder).img.setOnClickListener((v)->{
                            JumpUtils.goImgPreview(LeaveDetailActivity.this,GlideUtils.formatImgPath(leaveDetailBeans.getPicture().get(0)));
                        });
                        Glide.with(LeaveDetailActivity.this)
                                .applyDefaultRequestOptions(GlideUtils.getPictureDefaultOption())
                                .load(GlideUtils.formatImgPath(leaveDetailBeans.getPicture().get(0)))
                                .into(((LeaveDetailViewHolder) viewHolder).img);
                    }
                    ((LeaveDetailViewHolder) viewHolder).title.setText(leaveDetailBeans.getContent());
                    //将最后一个分隔线隐藏
                    if (viewHolder.getAdapterPosition()==getItemCount()-1){
                        ((LeaveDetailViewHolder) viewHolder).line.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    title="拒绝理由";
                    content=leaveDetailBeans.getReason_content();
                    //将最后一个分隔线隐藏
                    if (viewHolder.getAdapterPosition()==getItemCount()-1){
                        ((LeaveDetailViewHolder) viewHolder).line.setVisibility(View.GONE);
                    }
                    break;
            }

            ((LeaveDetailViewHolder) viewHolder).title.setText(title);
            ((LeaveDetailViewHolder) viewHolder).content.setText(content);
        }



        @Override
        public int getItemCount() {
            return isRefuse?6:5;
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_NORMAL;
        }
    }

    /**
     * 按钮功能点击事件
     */
    class ApprovalClick implements View.OnClickListener{
        int status = 0;

        public ApprovalClick(int status) {
            this.status = status;
        }

        @Override
        public void onClick(View view) {
            if (status == 3){
                showRefuseDialog(status);
            }else {
                OkHttpUtils.put()
                        .setPath("/appapi/leave/leave")
                        .addParams("status",status)
                        .addParams("leaveid",leaveDetailBeans.getId())
                        .build()
                        .execute(new AppGenericsCallback<Bean>() {
                            @Override
                            public void onAfter(int id, ErrCode e, String errMsg) {
                                super.onAfter(id, e, errMsg);
                            }

                            @Override
                            public void onResponse(Bean response, int id) {
                                super.onResponse(response, id);
                                if (response.isRequstSuccess()){
                                    ShowToast.showToast("审批成功");
                                    requestData();
                                    EventBus.getDefault().post(new EventLeave());
                                }else {
                                    ShowToast.showToast("审批失败："+response.getMsg());
                                }

                            }
                        });
            }

        }
    }
}
