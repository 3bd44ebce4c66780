/*
 * Lets the user send a reason for joining a group. The group id comes from the "groupId" intent
 * extra. Tapping the bar's right text checks that the trimmed reason is not empty, then posts the
 * group, the current user, the reason and two fixed codes. Only a successful reply sets RESULT_OK
 * and leaves the screen.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.widget.LimitScrollEditText;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

public class ApplyJoinCircleGroupActivity extends BaseBarActivity implements View.OnClickListener {
    LimitScrollEditText applyReasonsContent;
    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default.
     */
    String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_circle_group);
        groupId = getIntent().getStringExtra("groupId");

        viewHolderBar.txtTitle.setText(R.string.bar_title_reason);
        viewHolderBar.txtRight.setText(R.string.refer);

        applyReasonsContent = findViewById(R.id.applyReasonsContent);
        // Only the right bar text uses this listener, so onClick does not check which view was
        // tapped.
        viewHolderBar.txtRight.setOnClickListener(this);
    }


    public void onClick(View view) {
       // Trimming first means a reason made only of spaces counts as empty and is rejected.
       String reason = applyReasonsContent.getText().trim();
        if(TextUtils.isEmpty(reason)){
            ShowToast.showToast(R.string.toast_empty_reason);
            return;
        }
        OkHttpUtils.post()
                .setPath("/appapi/group/group_user")
                .addParams("group_id", groupId)
                .addParams("user_id", AppManager.getUserId())
                .addParams("status", 3)
                .addParams("add_type", 1)
                .addParams("comment", reason)
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // On any other code the screen stays open with the reason intact, so the
                        // user can submit again; setResult comes before back() so the caller
                        // receives RESULT_OK.
                        if(errCode == ErrCode.SUCCESS){
                            setResult(RESULT_OK);
                            back();
                        }
                    }
                });

    }
}
