/*
 * Lets the user pick one of four schedule types, numbered 1 to 4, and returns the choice to the
 * caller. onCreate reads the current type from the "data" int extra, with 1 as the default, and
 * marks it with setCheck. It then shows or hides rows according to the role name from AppManager.
 * Row clicks go through setCheck, which keeps scheduleType and the selected icon in step. Confirm
 * returns scheduleType, while the back icon and the back key return -1, all under RESULT_OK.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppManager;

public class SelectScheduleTypeActivity extends BaseBarActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_menu)
    TextView txtMenu;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.ic_check_0)
    ImageView icCheck0;
    @BindView(R.id.ic_check_1)
    ImageView icCheck1;
    @BindView(R.id.ic_check_2)
    ImageView icCheck2;
    @BindView(R.id.ic_check_3)
    ImageView icCheck3;
    @BindView(R.id.ll_check_0)
    LinearLayout llCheck0;
    @BindView(R.id.ll_check_1)
    LinearLayout llCheck1;
    @BindView(R.id.ll_check_2)
    LinearLayout llCheck2;
    @BindView(R.id.ll_check_3)
    LinearLayout llCheck3;

    String publicFlag = "";
    /**
     * Types are 1-based, unlike the 0-based row and icon names: row ll_check_0 and icon ic_check_0
     * stand for type 1.
     */
    int scheduleType = 1;

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_schedule_type);
        ButterKnife.bind(this);
        txtTitle.setText("选择日程类型");
        txtMenu.setText("确认");
        // A value outside 1..4 passes through setCheck with no effect, so it stays in scheduleType
        // with no icon selected, and confirm returns it unchanged.
        scheduleType = getIntent().getIntExtra("data", 1);
        setCheck(scheduleType);
        // The role checks below use contains and run in order, so a role name that holds several
        // of the strings takes the first branch it matches. The first two branches show all four
        // rows, the third hides the last row, and any other role sees only the first. Hiding a row
        // does not change scheduleType, so a passed-in type whose row is hidden stays selected and
        // is what confirm returns.
        Log.i(TAG, "onCreate: "+AppManager.getUserRoleName());
        // Available schedule types depend on the user's role
        if (AppManager.getUserRoleName().contains("超级管理员")) {
            llCheck0.setVisibility(View.VISIBLE);
            llCheck1.setVisibility(View.VISIBLE);
            llCheck2.setVisibility(View.VISIBLE);
            llCheck3.setVisibility(View.VISIBLE);
        } else if (AppManager.getUserRoleName().contains("后台管理员")) {
            llCheck0.setVisibility(View.VISIBLE);
            llCheck1.setVisibility(View.VISIBLE);
            llCheck2.setVisibility(View.VISIBLE);
            llCheck3.setVisibility(View.VISIBLE);
        } else if (AppManager.getUserRoleName().contains("教师")) {
            llCheck0.setVisibility(View.VISIBLE);
            llCheck1.setVisibility(View.VISIBLE);
            llCheck2.setVisibility(View.VISIBLE);
            llCheck3.setVisibility(View.GONE);
        } else {
            llCheck0.setVisibility(View.VISIBLE);
            llCheck1.setVisibility(View.GONE);
            llCheck2.setVisibility(View.GONE);
            llCheck3.setVisibility(View.GONE);
        }


    }

    /**
     * Selects icon type-1 and stores type in scheduleType. Each branch clears the other three
     * icons, so at most one icon is selected; any value other than 1..4 changes nothing.
     */
    public void setCheck(int type) {
        if (type == 1) {
            icCheck0.setSelected(true);
            icCheck1.setSelected(false);
            icCheck2.setSelected(false);
            icCheck3.setSelected(false);
            scheduleType = 1;
        }
        if (type == 2) {
            icCheck0.setSelected(false);
            icCheck1.setSelected(true);
            icCheck2.setSelected(false);
            icCheck3.setSelected(false);
            scheduleType = 2;
        }
        if (type == 3) {
            icCheck0.setSelected(false);
            icCheck1.setSelected(false);
            icCheck2.setSelected(true);
            icCheck3.setSelected(false);
            scheduleType = 3;
        }
        if (type == 4) {
            icCheck0.setSelected(false);
            icCheck1.setSelected(false);
            icCheck2.setSelected(false);
            icCheck3.setSelected(true);
            scheduleType = 4;
        }
    }

    private void submit() {
        Intent intent = new Intent();
        intent.putExtra("data", scheduleType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * -1 lies outside 1..4, so the caller can tell a cancel apart from any type even though the
     * result code is RESULT_OK.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", -1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.img_back, R.id.txt_menu, R.id.ll_check_0, R.id.ll_check_1, R.id.ll_check_2, R.id.ll_check_3})
    public void onViewClicked(View view) {
        // Row n maps to type n+1; for example, a click on ll_check_2 calls setCheck(3).
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
            case R.id.ll_check_0:
                setCheck(1);
                break;
            case R.id.ll_check_1:
                setCheck(2);
                break;
            case R.id.ll_check_2:
                setCheck(3);
                break;
            case R.id.ll_check_3:
                setCheck(4);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes through back() so the -1 result is set, and returning true keeps the
        // default handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
