/*
 * Creates a new diary entry from a title, a body and a visibility choice and posts it to the
 * server, using the same layout as EditDiary. homeMore switches the visibility label. save reads
 * that label back, picking authority 0 for 私密日记 and 1 for anything else. save checks the title and
 * then the body before sending, and the screen closes only after a reply with code 200.
 */
package com.quamevio.smartcampus.activity.mydiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import okhttp3.Request;

public class EditNewDiary extends AppCompatActivity {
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


    /**
     * The activity itself, kept for building the popup and for finishing the screen from the
     * network callback.
     */
    private Activity mContext;
    /**
     * Read once in onCreate and sent as create_id with each new entry.
     */
    private int userId;
    private UserDiaryBean userDiaryBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_edit_new_diary);
        ButterKnife.bind(this);

        mContext = this;
        userId = AppManager.getUserId();
    }

    /**
     * Builds an explicit intent with no extras, because this screen starts from an empty form.
     */
    public static Intent initIntent(Context context) {
        return new Intent(context, EditNewDiary.class);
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
     * 保存新增日记
     */
    private void save() {
        // Trimmed, so a title or body made only of spaces counts as empty in the checks below.
        String name = etDiaryTitle.getText().toString().trim();
        int status;

        // Any label other than exactly 私密日记 is sent as authority 1.
        if(tvDiaryStatus.getText().toString().equals("私密日记")){
            status = 0;
        }else{
            status = 1;
        }

        String content = etDiaryContent.getText().toString().trim();

        // The title is checked before the body. With both empty, only the title prompt appears and
        // nothing is sent.
        if (name == null || name.equals("")) {
            ShowToast.showToast("请输入日志标题");
        } else if (content == null || content.equals("")) {
            ShowToast.showToast("日志内容不能为空");
        } else {
            OkHttpUtils
                    .post()
                    .setPath("/appapi/resource/my_journal")
                    .addParams("create_id",userId)
                    .addParams("name", name)
                    .addParams("profile", content)
                    .addParams("authority", status)
                    .build()
                    .execute(new AppGenericsCallback<Bean>() {
                        @Override
                        public void onResponse(Bean response, int id) {
                            super.onResponse(response, id);
                            // The reply code is a string that must parse as an integer. Only 200
                            // finishes the screen; otherwise the failure toast shows and the typed
                            // text stays for another try.
                            if (Integer.parseInt(response.getCode()) == 200) {
                                ShowToast.showToast("日记保存成功！");
                                mContext.finish();
                            } else {
                                ShowToast.showToast("添加失败！");
                            }
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }
                    });
        }
    }


    /**
     * 设置日记状态
     */
    public void homeMore(Context context, View view) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_diary_detail_status, null);
        // The last argument makes the popup focusable, so it takes input while open and back
        // dismisses it.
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
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        int x = -235;
        int y = -30;
        // Drops below ivEditStatus, moved 235 pixels left and 30 pixels up from that position.
        pw.showAsDropDown(view, x, y);
        // Runs on every dismissal, whether from a choice, an outside tap or back, and swaps the
        // xiala drawable back in. The shangla drawable set just below marks the popup as open.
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
