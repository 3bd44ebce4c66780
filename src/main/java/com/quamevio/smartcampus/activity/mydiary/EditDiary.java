/*
 * Edits an existing diary entry that arrives as JSON in the intent and sends the changes back to
 * the server. onCreate binds the views, then fills the title, the content and the visibility label
 * from the parsed UserDiaryBean. The label is the only state that homeMore's popup and save share:
 * 私密日记 stands for authority 0 and any other text for 1. Saving sends a PUT to
 * /appapi/resource/my_journal and closes the screen only when the reply code is 200.
 */
package com.quamevio.smartcampus.activity.mydiary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import okhttp3.Request;

public class EditDiary extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.cc_title)
    ConstraintLayout ccTitle;
    @BindView(R.id.cc_edit_diary_title)
    ConstraintLayout ccEditDiaryTitle;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.tv_diary_type)
    TextView tvDiaryType;
    @BindView(R.id.tv_diary_status)
    TextView tvDiaryStatus;
    @BindView(R.id.iv_edit_status)
    ImageView ivEditStatus;
    @BindView(R.id.cc_edit_status)
    ConstraintLayout ccEditStatus;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.cc_diary_content)
    ConstraintLayout ccDiaryContent;
    @BindView(R.id.et_diary_title)
    EditText etDiaryTitle;
    @BindView(R.id.et_diary_content)
    TextInputEditText etDiaryContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Assigned in onCreate only after initData has run, so initData must not use it. It is the
     * activity used to build the popup and to finish the screen from the network callback.
     */
    private Activity mContext;
    private int userId;

    /**
     * The entry being edited. Its id is what save sends to identify the record, so it must be
     * parsed before any save.
     */
    private UserDiaryBean userDiaryBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_edit_new_diary);
        // Binding has to happen before initData, which writes into the bound views.
        ButterKnife.bind(this);
        initData();

        mContext = this;
        userId = AppManager.getUserId();
    }

    private void initData(){
        tvTitle.setText("编辑日志");
        // Expects the intent extra userDiaryBean to hold the entry serialized as JSON, which
        // fastjson maps back to a UserDiaryBean.
        userDiaryBean = JSONObject.parseObject(getIntent().getStringExtra("userDiaryBean"), UserDiaryBean.class);
        etDiaryTitle.setText(userDiaryBean.getName());
        etDiaryContent.setText(userDiaryBean.getProfile());

        // Only authority 0 shows as private. Any other value, for example 2, shows as 公开日记, so an
        // unedited save sends it back as 1.
        if(userDiaryBean.getAuthority() == 0){
            tvDiaryStatus.setText("私密日记");
        }else{
            tvDiaryStatus.setText("公开日记");
        }
    }

    @OnClick({R.id.iv_back, R.id.cc_edit_status,R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cc_edit_status:
                homeMore(mContext, ivEditStatus);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * 保存修改后的日记
     */
    private void save() {
        String name = etDiaryTitle.getText().toString().trim();
        int status;

        // Visibility is read back from the label text, so this string must match exactly the one
        // written by initData and homeMore.
        if(tvDiaryStatus.getText().toString().equals("私密日记")){
            status = 0;
        }else{
            status = 1;
        }

        String content = etDiaryContent.getText().toString().trim();

        OkHttpUtils
                .put()
                .setPath("/appapi/resource/my_journal")
                .addParams("id",userDiaryBean.getId())
                .addParams("name", name)
                .addParams("profile", content)
                .addParams("authority", status)
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        // The reply code arrives as a string and must parse as an integer. Only
                        // 200 counts as success; any other code keeps the screen open with the
                        // failure toast.
                        if (Integer.parseInt(response.getCode()) == 200) {
                            ShowToast.showToast("修改成功！");
                            mContext.finish();
                        } else {
                            ShowToast.showToast("修改失败！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }


    /**
     * 设置日记状态
     */
    public void homeMore(Context context, View view) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_diary_detail_status, null);
        // The last argument makes the popup focusable, so it takes input while shown and the back
        // key dismisses it before the activity sees it.
        PopupWindow pw = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        inflate.findViewById(R.id.fl_make_private).setOnClickListener((v) -> {//设为私密
            tvDiaryStatus.setText("私密日记");
            pw.dismiss();
        });

        inflate.findViewById(R.id.fl_make_public).setOnClickListener((v) -> {//设为公开
            tvDiaryStatus.setText("公开日记");
            pw.dismiss();
        });

        pw.setContentView(inflate);
        // Setting a background drawable together with outside touch lets a tap outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        int x = -235;
        int y = -30;
        // Anchored below the given view, then shifted 235 pixels left and 30 pixels up from that
        // drop-down position.
        pw.showAsDropDown(view, x, y);
        // Registered after showing, which is enough because it only has to be in place before
        // dismissal. It restores the xiala drawable however the popup closes: by a choice, an
        // outside tap or back.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //改变显示的按钮图片为正常状态
                ivEditStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.zhongxin_icon_xiala_defalut));
            }
        });
        //修改ImageView的显示效果为已点击
        ivEditStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.zhongxin_icon_shangla_defalut));
    }

}
